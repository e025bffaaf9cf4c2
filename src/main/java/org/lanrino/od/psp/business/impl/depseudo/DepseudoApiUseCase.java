/*
 * Runs depseudonymisation as a set of hooks of ApiUseCaseTemplate. It opens the key store to
 * derive the certificate context and rejects certificates of data collection point KV. It then
 * hands reading, validation, depseudonymisation and writing to four helper objects. The password
 * from the parameters is kept in a field between getCertificateContext and computeOutput, so an
 * instance holds state from one run, and computeOutput needs getCertificateContext to have run
 * before it on the same instance. Input reaches computeOutput unchanged and output keeps input
 * order, since the preprocessing and sorting hooks return their list as given.
 */
package org.lanrino.od.psp.business.impl.depseudo;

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
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.ApiUseCaseTemplate;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.service.depseudo.DepseudoParam;
import org.lanrino.od.psp.business.service.depseudo.DepseudoResult;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.impl.APIBuilder;
import org.lanrino.od.psp.json.enums.PspFeature;

/**
 * The use case implementation for depseudonymisation.
 */
public class DepseudoApiUseCase extends ApiUseCaseTemplate<DepseudoParam, DepseudoResult, DepseudoInputRow, DepseudoOutputRow> {

    /**
     * Set by getCertificateContext and read by computeOutput; it is null until the first call, and
     * each later call overwrites it, so runs sharing one instance use whichever password was set
     * last.
     */
    private String password;
    /**
     * One instance of each helper per use case; the hooks below forward their work to these.
     */
    private final DepseudoReader depseudoReader = new DepseudoReader();
    private final DepseudoValidator depseudoValidator = new DepseudoValidator();
    private final DepseudoProcessor depseudoProcessor = new DepseudoProcessor();
    private final DepseudoWriter depseudoWriter = new DepseudoWriter();

    @Override
    protected String getUseCaseName() {
        return PspFeature.DEPSEUDO.getFeatureName();
    }

    @Override
    protected CertCtx getCertificateContext(final DepseudoParam featureParam) throws PspApiException, IOException {
        password = featureParam.getPassword();

        final APIBuilder apiBuilder = new APIBuilder();
        final KeyManagement keyManagement = apiBuilder.getKeyManagement();

        final CertificateWithPrivateKeyTO certificateWithPrivateKeyTO;
        // Try-with-resources closes the stream even when reading the key pair fails; exceptions
        // from opening or reading propagate, as the method declares PspApiException and
        // IOException.
        try (final InputStream inputStream = Files.newInputStream(featureParam.getKeyStoreFilePath())) {
            certificateWithPrivateKeyTO = keyManagement.readCertificateWithKeyPairFromKeyStore(inputStream, password);
        }

        // Only the certificate goes into the identity, which is created unvalidated; the private
        // key read alongside it is not stored in the CertCtx.
        final CertificateIdentity certificateIdentity = CertificateIdentity.createUnvalidatedCertificateIdentity(certificateWithPrivateKeyTO.getX509Certificate());
        return new CertCtx(featureParam.getKeyStoreFilePath(), certificateIdentity);
    }

    @Override
    protected List<BusinessError> validateParams(final DepseudoParam featureParam) {
        // Copied into a new ArrayList, so the caller gets a list it can modify whatever kind of
        // collection requireRealFile returns.
        return new ArrayList<>(BusinessServicePreconditions.requireRealFile(featureParam.getKeyStoreFilePath(), "Zertifikatsdatei"));
    }

    @Override
    protected void validateCertificateContext(final CertCtx certCtx) throws BusinessException {
        // Certificates of the data collection point KV are not supported.
        if (DataCollectionPoint.KV == certCtx.getCertificateIdentityTO().getDataCollectionPoint()) {
            throw new BusinessException(BusinessErrorIds.DATA_COLLECTION_POINT_KV_NOT_SUPPORTED);
        }
    }

    @Override
    protected List<DepseudoInputRow> readInput(final DepseudoParam featureParam) throws BusinessException {
        return depseudoReader.readInput(featureParam.getInputFilePath());
    }

    @Override
    protected void validateInput(final CertCtx certCtx, final List<DepseudoInputRow> inputRows) throws BusinessException {
        depseudoValidator.validateInput(inputRows);
    }

    @Override
    protected List<DepseudoInputRow> preprocessInput(final CertCtx certCtx, final List<DepseudoInputRow> validatedRows) {
        // No deduplication or other step happens here, so computeOutput receives the validated
        // rows as read, duplicates included, and depseudonymises each of them.
        return validatedRows;
    }

    @Override
    protected List<DepseudoOutputRow> computeOutput(final CertCtx certCtx, final List<DepseudoInputRow> dedupedRows) throws PspApiException, BusinessException {
        return depseudoProcessor.depseudonymiseInput(certCtx, password, dedupedRows);
    }

    @Override
    protected List<DepseudoOutputRow> sortOutput(final List<DepseudoOutputRow> executedRows) {
        // DepseudoProcessor already emits one row per input row in input order, so returning the
        // list as is keeps the output in source-file order.
        return executedRows;
    }

    @Override
    protected void writeOutput(final Path outputDirPath, final String filenameToBeWithoutExtension, final LocalDateTime executionTimeStamp,
            final List<DepseudoOutputRow> rows, final CertificateIdentityTO certificateIdentityTO) {
        depseudoWriter.writeOutput(outputDirPath, filenameToBeWithoutExtension, executionTimeStamp, rows, certificateIdentityTO);
    }

    @Override
    protected void writeReceipt(final Path outputDirPath, final String filenameToBeWithoutExtension, final List<DepseudoInputRow> rows)
            throws BusinessException {
        // The receipt is built from the input rows, not from the depseudonymised output.
        depseudoWriter.writeReceipt(outputDirPath, filenameToBeWithoutExtension, rows);
    }

    @Override
    protected DepseudoResult assembleResult(final List<DepseudoInputRow> inputRows, final List<DepseudoOutputRow> depseudomisedRows) {
        // Counts read rows and output rows; with output from DepseudoProcessor, which throws
        // rather than dropping rows, the two counts are equal.
        return new DepseudoResult(inputRows.size(), depseudomisedRows.size());
    }
}
