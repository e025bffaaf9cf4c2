/*
 * Runs depseudonymisation of lAnr pseudonyms by filling in the hooks of ApiUseCaseTemplate. The
 * keystore supplies the certificate context, and the reader turns the input CSV into rows. The
 * processor then depseudonymises those rows using the keystore password, and the writer stores the
 * result under the input file's name. Two fields carry state between hooks: computeOutput needs
 * the password that getCertificateContext stores, and writeOutput needs the input file name that
 * validateParams stores. Those two hooks must therefore run before the hooks that read the fields.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.ApiUseCaseTemplate;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.impl.utils.FileNameUtils;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrParam;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrResult;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.impl.APIBuilder;
import org.lanrino.od.psp.json.enums.PspFeature;

/**
 * Diese Klasse setzt den Anwendungsfall zur Depseudonymisierung von lebenslangen Arztnummern mithilfe der PSP-API um.
 *
 */
public class DepseudoLAnrApiUseCase
    extends ApiUseCaseTemplate<DepseudoLAnrParam, DepseudoLAnrResult, DepseudoLAnrInputRow, DepseudoLAnrOutputRow> {

    /**
     * Set in getCertificateContext and read in computeOutput. It stays null until the certificate
     * context has been built.
     */
    private String password;
    private final DepseudoLAnrReader depseudoLAnrReader = new DepseudoLAnrReader();
    private final DepseudoLAnrProcessor depseudoLAnrProcessor = new DepseudoLAnrProcessor();
    private final DepseudoLAnrWriter depseudoCSVWriter = new DepseudoLAnrWriter();
    /**
     * Taken from the input path in validateParams and passed by writeOutput as the output file
     * name.
     */
    private String inputFileNameWithoutExtension;
    
    @Override
    protected String getUseCaseName() {
        return PspFeature.DEPSEUDOLANR.getFeatureName();
    }
    
    /**
     * Reads the certificate and key pair from the keystore using the supplied password, and
     * try-with-resources closes the stream even when reading fails. Only the X.509 certificate
     * goes into the returned context, wrapped as an unvalidated identity. Storing the password is
     * a side effect that the depseudonymisation step depends on.
     */
    @Override
    protected CertCtx getCertificateContext(DepseudoLAnrParam featureParam) throws PspApiException, IOException {
        password = featureParam.getPassword();
        APIBuilder apiBuilder = new APIBuilder();
        KeyManagement keyManagement = apiBuilder.getKeyManagement();
        CertificateWithPrivateKeyTO certificateWithPrivateKeyTO;
        try (InputStream inputStream = Files.newInputStream(featureParam.getKeyStoreFilePath())) {
            certificateWithPrivateKeyTO =
                keyManagement.readCertificateWithKeyPairFromKeyStore(inputStream, password);
        }
        CertificateIdentity certificateIdentity =
            CertificateIdentity.createUnvalidatedCertificateIdentity(certificateWithPrivateKeyTO.getX509Certificate());
        return new CertCtx(featureParam.getKeyStoreFilePath(), certificateIdentity);
    }

    @Override
    protected List<BusinessError> validateParams(DepseudoLAnrParam featureParam) {
    	// The input file name is recorded before any validation result is returned, so it is set
    	// even when errors are reported.
    	inputFileNameWithoutExtension = FileNameUtils.getFileNameWithoutExtension(featureParam.getInputFilePath());
        // Only the keystore path is checked here. Wrapping the result in a new ArrayList makes the
        // returned list mutable.
        return new ArrayList<>(BusinessServicePreconditions.requireRealFile(featureParam.getKeyStoreFilePath(), "Keystoredatei"));
    }

    @Override
    protected void validateCertificateContext(CertCtx certCtx) {
        // does nothing
    }

    @Override
    protected List<DepseudoLAnrInputRow> readInput(DepseudoLAnrParam featureParam) throws BusinessException {
    	return depseudoLAnrReader.readInput(featureParam.getInputFilePath());
    }

    @Override
    protected void validateInput(CertCtx certCtx, List<DepseudoLAnrInputRow> inputRows) throws BusinessException {
        // does nothing
    }

    @Override
    protected List<DepseudoLAnrInputRow> preprocessInput(CertCtx certCtx, List<DepseudoLAnrInputRow> validatedRows) {
        // Rows pass through unchanged and no deduplication happens, so a repeated pseudonym is
        // depseudonymised once per occurrence.
        return validatedRows;
    }
    
    @Override
    protected List<DepseudoLAnrOutputRow> computeOutput(CertCtx certCtx, List<DepseudoLAnrInputRow> dedupedRows)
        throws PspApiException, BusinessException {
    	// Uses the password stored by getCertificateContext. If that hook has not run yet, the
    	// password is null here.
    	return depseudoLAnrProcessor.depseudonymiseInput(certCtx, password, dedupedRows);
    }

    @Override
    protected List<DepseudoLAnrOutputRow> sortOutput(List<DepseudoLAnrOutputRow> executedRows) {
        // Output keeps the processor's order, which is the input order.
        return executedRows;
    }

    @Override
    protected void writeOutput(Path outputDirPath, String filenameToBeWithoutExtension,
        LocalDateTime executionTimeStamp, List<DepseudoLAnrOutputRow> rows,
        CertificateIdentityTO certificateIdentityTO) throws BusinessException {
        // The file name is the one captured from the input path in validateParams. The
        // filenameToBeWithoutExtension and certificateIdentityTO arguments do not affect what is
        // written.
        depseudoCSVWriter.writeOutput(outputDirPath, inputFileNameWithoutExtension, executionTimeStamp, rows);
    }

    @Override
    protected void writeReceipt(Path outputDirPath, String filenameToBeWithoutExtension,
        List<DepseudoLAnrInputRow> rows) throws BusinessException {

    }

    @Override
    protected DepseudoLAnrResult assembleResult(List<DepseudoLAnrInputRow> inputRows,
        List<DepseudoLAnrOutputRow> depseudomisedRows) {
        // The processor emits exactly one output row per input row, so both counts are equal
        // whenever this point is reached.
        return new DepseudoLAnrResult(inputRows.size(), depseudomisedRows.size());
    }

}
