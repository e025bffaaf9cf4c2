/*
 * Wires the Positivliste feature into the shared use-case template, with PositivlisteRow as both
 * the input and the output row type. Each hook delegates to one of four helpers held in fields.
 * The reader parses the input CSV for the requested year, and the validator checks rows against
 * the certificate's data collection point. The processor expands, deduplicates, pseudonymises and
 * sorts, and the writer emits the output file and a receipt. The certificate context built from
 * the certificate file supplies the data collection point for validation and the material for
 * pseudonymisation.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.ApiUseCaseTemplate;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteParam;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteResult;
import org.lanrino.od.psp.json.enums.PspFeature;

public class PositivlisteApiUseCase
        extends ApiUseCaseTemplate<PositivlisteParam, PositivlisteResult, PositivlisteRow, PositivlisteRow> {

    private final PositivlisteReader positivlisteReader = new PositivlisteReader();
    private final PositivlisteValidator positivlisteValidator = new PositivlisteValidator();
    private final PositivlisteProcessor positivlisteProcessor = new PositivlisteProcessor();
    private final PositivlisteWriter positivlisteWriter = new PositivlisteWriter();

    @Override
    protected String getUseCaseName() {
        return PspFeature.POSITIVLISTE.getFeatureName();
    }

    /**
     * Builds a validated identity from the certificate file and pairs it with the same path; a
     * failure while reading or validating the certificate surfaces as PspApiException.
     */
    @Override
    protected CertCtx getCertificateContext(final PositivlisteParam featureParam) throws PspApiException {
        final var certificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(
                featureParam.getCertificateFilePath());
        return new CertCtx(featureParam.getCertificateFilePath(), certificateIdentity);
    }

    /**
     * Only the certificate path is checked here, through requireRealFile with the German label for
     * the error text; the input file path is not checked by this method. The errors are copied
     * into a new ArrayList, so the caller gets a list it can add to.
     */
    @Override
    protected List<BusinessError> validateParams(final PositivlisteParam featureParam) {
        return new ArrayList<>(BusinessServicePreconditions.requireRealFile(featureParam.getCertificateFilePath(),
                "Zertifikatsdatei"));
    }

    @Override
    protected void validateCertificateContext(final CertCtx certCtx) throws BusinessException {
        // Noch keine Validierung notwendig
    }

    @Override
    protected List<PositivlisteRow> readInput(final PositivlisteParam featureParam) throws BusinessException {
        return this.positivlisteReader.readInput(featureParam.getInputFilePath(), featureParam.getYear());
    }

    @Override
    protected void validateInput(final CertCtx certCtx, final List<PositivlisteRow> inputRows)
            throws BusinessException {
        positivlisteValidator.validateInput(certCtx.getDataCollectionPoint(), inputRows);
    }

    /**
     * Expansion must run before deduplication: an expand row can produce the same year, procedure,
     * ikBs and stoId as a row listed explicitly, and only after expansion can that duplicate be
     * folded into one row.
     */
    @Override
    protected List<PositivlisteRow> preprocessInput(final CertCtx certCtx,
            final List<PositivlisteRow> validatedRows) {
        final List<PositivlisteRow> expandedRows = positivlisteProcessor.expandInput(validatedRows);
        return positivlisteProcessor.deduplicateInput(expandedRows);
    }

    /**
     * Pseudonymisation works from the certificate context; a PspApiException from any row aborts
     * the whole batch.
     */
    @Override
    protected List<PositivlisteRow> computeOutput(final CertCtx certCtx,
            final List<PositivlisteRow> dedupedRows) throws PspApiException {
        return positivlisteProcessor.pseudonymiseInput(certCtx, dedupedRows);
    }

    @Override
    protected List<PositivlisteRow> sortOutput(final List<PositivlisteRow> executedRows) {
        return this.positivlisteProcessor.sortOutput(executedRows);
    }

    @Override
    protected void writeOutput(final Path outputDirPath, final String filenameToBeWithoutExtension,
            final LocalDateTime executionTimeStamp, final List<PositivlisteRow> rows,
            final CertificateIdentityTO certificateIdentityTO) {
        this.positivlisteWriter.writeOutput(
                outputDirPath,
                filenameToBeWithoutExtension,
                executionTimeStamp,
                rows,
                certificateIdentityTO);
    }

    @Override
    protected void writeReceipt(final Path outputDirPath, final String filenameToBeWithoutExtension,
            final List<PositivlisteRow> rows) throws BusinessException {
        this.positivlisteWriter.writeReceipt(
                outputDirPath,
                filenameToBeWithoutExtension,
                rows
        );
    }

    /**
     * Reports the row counts before and after processing. Expansion and deduplication mean the
     * second count can be larger or smaller than the first; for example, one expand row turning
     * into three rows raises it by two.
     */
    @Override
    protected PositivlisteResult assembleResult(final List<PositivlisteRow> inputRows,
            final List<PositivlisteRow> pseudomisedRows) {
        return new PositivlisteResult(inputRows.size(), pseudomisedRows.size());
    }

}
