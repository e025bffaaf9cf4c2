/*
 * Runs the mapping feature as hooks of ApiUseCaseTemplate, each handing its step to a helper
 * field. MappingReader loads rows, MappingValidator checks them against the certificate's data
 * collection point, MappingProcessor expands, deduplicates, pseudonymises and sorts them, and
 * MappingWriter writes the output and a receipt. The certificate context built from the
 * parameter's certificate file supplies the collection point for validation and expansion and the
 * context for pseudonymisation. Parameter checks gather errors into a list, so several problems
 * are reported together.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.ApiUseCaseTemplate;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingParam;
import org.lanrino.od.psp.business.service.mapping.MappingResult;
import org.lanrino.od.psp.json.enums.PspFeature;

public class MappingApiUseCase extends ApiUseCaseTemplate<
        MappingParam, MappingResult,
        MappingRow, MappingRow
        > {
    private final MappingReader mappingReader = new MappingReader();
    private final MappingValidator mappingValidator = new MappingValidator();
    private final MappingProcessor mappingProcessor = new MappingProcessor();
    private final MappingWriter mappingWriter = new MappingWriter();

    @Override
    protected String getUseCaseName() {
        return PspFeature.MAPPING.getFeatureName();
    }

    @Override
    protected CertCtx getCertificateContext(MappingParam featureParam) throws PspApiException {
        // createValidatedCertificateIdentity can throw PspApiException, which this hook passes on;
        // the file path is kept alongside the identity.
        CertificateIdentity certificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(featureParam.getCertificateFilePath());
        return new CertCtx(featureParam.getCertificateFilePath(), certificateIdentity);
    }

    @Override
    protected List<BusinessError> validateParams(MappingParam featureParam) {
        ArrayList<BusinessError> errors = new ArrayList<>(BusinessServicePreconditions.requireRealFile(featureParam.getCertificateFilePath(), "Zertifikatsdatei"));

        // Years before 2020 are rejected: 2019 adds MAPPING_VALIDATION_YEAR_WRONG_PARAM_YEAR,
        // while 2020 and later pass, and the error joins any certificate-file errors rather than
        // replacing them.
        if (featureParam.getYear() < MappingConstants.SPECIFICATION_YEAR_2020) {
            errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_YEAR_WRONG_PARAM_YEAR));
        }

        return errors;
    }

    @Override
    protected void validateCertificateContext(CertCtx certCtx) throws BusinessException {
        // no certificate context validation for mapping
    }

    @Override
    protected List<MappingRow> readInput(MappingParam featureParam) throws BusinessException {
        return mappingReader.readInput(featureParam.getInputFilePath(), featureParam.getYear());
    }

    @Override
    protected void validateInput(CertCtx certCtx, List<MappingRow> inputRows) throws BusinessException {
        mappingValidator.validateInput(certCtx.getDataCollectionPoint(), inputRows);
    }

    @Override
    protected List<MappingRow> preprocessInput(CertCtx certCtx, List<MappingRow> validatedRows) throws BusinessException {
        DataCollectionPoint dataCollectionPoint = certCtx.getCertificateIdentityTO().getDataCollectionPoint();
        List<MappingRow> expandedRows = mappingProcessor.expandInput(dataCollectionPoint, validatedRows);
        // Deduplication follows expansion because generated rows can repeat explicit ones. Rows
        // equal in recording module, year, oldIkBs and oldStoId keep only the first, and a group
        // disagreeing on newIkBs or newStoId raises a BusinessException listing the row indexes.
        return mappingProcessor.deduplicateInput(expandedRows);
    }

    @Override
    protected List<MappingRow> computeOutput(CertCtx certCtx, List<MappingRow> dedupedRows) throws PspApiException {
        // Each row's recording module picks its pseudonymisation procedure, and all four id fields
        // are replaced by pseudonyms while the row count stays the same.
        return mappingProcessor.pseudonymiseInput(certCtx, dedupedRows);
    }

    @Override
    protected List<MappingRow> sortOutput(List<MappingRow> executedRows) {
        // Sorts a copy by MappingRow.toString, so the output order depends only on row content.
        return mappingProcessor.sortOutput(executedRows);
    }

    @Override
    protected void writeOutput(
            Path outputDirPath,
            String filenameToBeWithoutExtension,
            LocalDateTime executionTimeStamp,
            List<MappingRow> rows,
            CertificateIdentityTO certificateIdentityTO
    ) {
        mappingWriter.writeOutput(
                outputDirPath,
                filenameToBeWithoutExtension,
                executionTimeStamp,
                rows,
                certificateIdentityTO
        );
    }

    @Override
    protected void writeReceipt(Path outputDirPath, String filenameToBeWithoutExtension, List<MappingRow> rows) throws BusinessException {
        mappingWriter.writeReceipt(
                outputDirPath,
                filenameToBeWithoutExtension,
                rows
        );
    }

    @Override
    protected MappingResult assembleResult(List<MappingRow> inputRows, List<MappingRow> pseudomisedRows) {
        // The two counts can differ because expansion adds rows and deduplication drops them: one
        // plain row plus one expander covering three modules is 2 read rows but up to 4 output
        // rows.
        return new MappingResult(inputRows.size(), pseudomisedRows.size());
    }
}
