/*
 * Runs the CSV de-pseudonymisation feature by filling in the steps of ApiUseCaseTemplate. The
 * certificate context is read from a password-protected keystore. DepseudoCSVReader parses the
 * input CSV, DepseudoCSVProcessor resolves each row's pseudonyms, and DepseudoCSVWriter writes the
 * rows. Two fields carry state between hooks of one run: the password set in getCertificateContext
 * is needed by computeOutput, and the input base name set in validateParams is needed by
 * writeOutput, so those hooks must run first. The validation, preprocessing, sorting and receipt
 * hooks either pass the data through unchanged or do nothing.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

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
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVParam;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVResult;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.impl.APIBuilder;
import org.lanrino.od.psp.json.enums.PspFeature;

public class DepseudoCSVApiUseCase
        extends
            ApiUseCaseTemplate<DepseudoCSVParam, DepseudoCSVResult, DepseudoCSVInputRow, DepseudoCSVOutputRow> {

    /**
     * wird gesetzt aus der featureParam zum Erstellen des Depseudonymisators
     */
    private String password;

    private final DepseudoCSVReader depseudoCSVReader = new DepseudoCSVReader();

    private final DepseudoCSVProcessor depseudoCSVProcessor = new DepseudoCSVProcessor();

    private final DepseudoCSVWriter depseudoCSVWriter = new DepseudoCSVWriter();

    /**
     * Base name of the input file, captured in validateParams; writeOutput names the output after
     * it rather than after the name the template passes in.
     */
    private String inputFileNameWithoutExtension;

    /*
     * --------------------------------protected------------------------------
     *
     */

    @Override
    protected String getUseCaseName() {
        return PspFeature.DEPSEUDOCSV.getFeatureName();
    }

    @Override
    protected CertCtx getCertificateContext( final DepseudoCSVParam featureParam ) throws PspApiException, IOException {
        // Kept in a field because computeOutput needs the same password to build the
        // de-pseudonymiser; it stays null until this hook has run.
        password = featureParam.getPassword();

        final APIBuilder apiBuilder = new APIBuilder();
        final KeyManagement keyManagement = apiBuilder.getKeyManagement();

        final CertificateWithPrivateKeyTO certificateWithPrivateKeyTO;
        // Try-with-resources closes the keystore stream once the certificate and key pair are
        // read, also when reading fails and the exception propagates to the caller.
        try ( final InputStream inputStream = Files.newInputStream( featureParam.getKeyStoreFilePath() ) ) {
            certificateWithPrivateKeyTO = keyManagement.readCertificateWithKeyPairFromKeyStore( inputStream, password );
        }
        // Only the X.509 certificate is used for the identity, which is built unvalidated;
        // validateCertificateContext below adds no check either.
        final CertificateIdentity certificateIdentity = CertificateIdentity.createUnvalidatedCertificateIdentity( certificateWithPrivateKeyTO.getX509Certificate() );

        return new CertCtx( featureParam.getKeyStoreFilePath(), certificateIdentity );
    }

    @Override
    protected List<BusinessError> validateParams( final DepseudoCSVParam featureParam ) {
        // This assignment is a side effect that writeOutput relies on; it is set here even though
        // only the keystore file is checked, and the returned list is a mutable copy of the
        // check's errors.
        inputFileNameWithoutExtension = FileNameUtils.getFileNameWithoutExtension( featureParam.getInputFilePath() );

        return new ArrayList<>(
                BusinessServicePreconditions.requireRealFile( featureParam.getKeyStoreFilePath(), "Keystoredatei" ) );
    }

    @Override
    protected void validateCertificateContext( final CertCtx certCtx ) {
    }

    @Override
    protected List<DepseudoCSVInputRow> readInput( final DepseudoCSVParam featureParam ) throws BusinessException {
        return depseudoCSVReader.readInput( featureParam.getInputFilePath() );
    }

    @Override
    protected void validateInput( final CertCtx certCtx, final List<DepseudoCSVInputRow> inputRows ) throws BusinessException {
    }

    @Override
    protected List<DepseudoCSVInputRow> preprocessInput( final CertCtx certCtx, final List<DepseudoCSVInputRow> inputRows ) {
        return inputRows;
    }

    @Override
    protected List<DepseudoCSVOutputRow> computeOutput( final CertCtx certCtx, final List<DepseudoCSVInputRow> inputRows ) throws PspApiException, BusinessException {
        // Uses the password stored by getCertificateContext, so that hook must have run before
        // this one.
        return depseudoCSVProcessor.depseudonymiseInput( certCtx, password, inputRows );
    }

    @Override
    protected List<DepseudoCSVOutputRow> sortOutput( final List<DepseudoCSVOutputRow> executedRows ) {
        // Output stays in input order, since the processor emits one row per input row in reading
        // order.
        return executedRows;
    }

    @Override
    protected void writeOutput( final Path outputDirPath, final String filenameToBeWithoutExtension, // NOSONAR not a lambda
            final LocalDateTime executionTimeStamp, final List<DepseudoCSVOutputRow> outputInRows, final CertificateIdentityTO certIdentityTO ) throws BusinessException {
        // filenameToBeWithoutExtension is not used; the output is named from the input base name
        // captured in validateParams.
        depseudoCSVWriter.writeOutput( outputDirPath, inputFileNameWithoutExtension, executionTimeStamp, outputInRows );
    }

    @Override
    protected void writeReceipt( final Path outputDirPath, final String filenameToBeWithoutExtension, final List<DepseudoCSVInputRow> inputRows ) throws BusinessException {
    }

    @Override
    protected DepseudoCSVResult assembleResult( final List<DepseudoCSVInputRow> inputRows, final List<DepseudoCSVOutputRow> processedRows ) {
        // Counts of read and produced rows; since the processor makes exactly one output row per
        // input row, both counts are equal whenever computeOutput returns.
        return new DepseudoCSVResult( inputRows.size(), processedRows.size() );
    }

}
