/*
 * Runs the pseudonymisation of doctor numbers (LANR) as a set of steps plugged into
 * ApiUseCaseTemplate. It builds a certificate context from the certificate file and accepts only
 * certificates whose data collection point is KV. Input rows pass through the reader, validator
 * and processor, then go to the writer unchanged in order. validateParams stores the input file
 * name in a field that writeOutput reads, so validateParams must run before writeOutput on the
 * same instance.
 */
package org.lanrino.od.psp.business.impl.pseudolanr;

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
import org.lanrino.od.psp.business.impl.utils.FileNameUtils;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrParam;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrResult;
import org.lanrino.od.psp.json.enums.PspFeature;

/**
 * Hauptklasse des UseCases {@link PspFeature#PSEUDOLANR}
 */
public class PseudoLAnrApiUseCase
		extends ApiUseCaseTemplate<PseudoLAnrParam, PseudoLAnrResult, PseudoLAnrInputRow, PseudoLAnrOutputRow> {
	/*
	 * Building blocks
	 */
	private final PseudoLAnrReader pseudoLAnrReader = new PseudoLAnrReader();
	private final PseudoLAnrValidator pseudoLAnrValidator = new PseudoLAnrValidator();
	private final PseudoLAnrProcessor pseudoLAnrProcessor = new PseudoLAnrProcessor();
	private final PseudoLAnrWriter pseudoLAnrWriter = new PseudoLAnrWriter();

	/**
	 * Hilfsvariable für die Berechnung des Output-Dateinamens
	 */
	private String inputFileNameWithoutExtension;

	@Override
	protected String getUseCaseName() {
		return PspFeature.PSEUDOLANR.getFeatureName();
	}

	@Override
	protected CertCtx getCertificateContext(PseudoLAnrParam featureParam)
			throws PspApiException {

		// The same certificate path goes to the identity factory and into the context. A failure
		// while creating the identity propagates as PspApiException.
		CertificateIdentity certificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(
				featureParam.getCertificateFilePath() // NOSONAR
		);
		return new CertCtx(featureParam.getCertificateFilePath(),certificateIdentity);
	}

	@Override
	protected List<BusinessError> validateParams(
			PseudoLAnrParam featureParam) {

		// Stored here because writeOutput names the output after the input file through this field
		// and does not use its filenameToBeWithoutExtension parameter.
		this.inputFileNameWithoutExtension = FileNameUtils.getFileNameWithoutExtension(
				featureParam.getInputFilePath() // NOSONAR
		);
		// Only the certificate file is checked as a real file here. Wrapping the result in a new
		// ArrayList gives the caller a mutable list.
		return new ArrayList<>(
				BusinessServicePreconditions.requireRealFile(
						featureParam.getCertificateFilePath(), "Zertifikatsdatei"
				)
		);
	}

	@Override
	protected void validateCertificateContext(CertCtx certCtx)
			throws BusinessException {
		DataCollectionPoint dataCollectionPoint = certCtx.getCertificateIdentity().getDataCollectionPoint();
		// Any other value, including null, fails this check, because KV.equals(null) is false.
		if(!DataCollectionPoint.KV.equals(dataCollectionPoint)) {
			// Transfer an die KVen nicht möglich
			throw new BusinessException(BusinessErrorIds.PSEUDO_LANR_VALIDATION_DATA_COLLECTION_POINT_NOT_KV);
		}
	}

	@Override
	protected List<PseudoLAnrInputRow> readInput(PseudoLAnrParam featureParam)
			throws BusinessException {

		// The reader throws for an empty file, a file with only a header, or rows with reader
		// errors.
		return pseudoLAnrReader.readInput(featureParam.getInputFilePath());
	}

	@Override
	protected void validateInput(CertCtx certCtx, List<PseudoLAnrInputRow> inputRows)
			throws BusinessException {
		// Only the LANR format is checked per row. All failures are gathered and thrown together
		// in one BusinessException.
		pseudoLAnrValidator.validateInput(inputRows);
	}

	@Override
	protected List<PseudoLAnrInputRow> preprocessInput(CertCtx certCtx, List<PseudoLAnrInputRow> validatedRows) {
		// No preprocessing takes place, so the validated rows are used as they are.
		return validatedRows;
	}

	@Override
	protected List<PseudoLAnrOutputRow> computeOutput(CertCtx certCtx, List<PseudoLAnrInputRow> validatedRows)
			throws PspApiException {
		// The processor produces one output row per input row, in input order.
		return pseudoLAnrProcessor.pseudonymiseInput(certCtx, validatedRows);
	}

	@Override
	protected List<PseudoLAnrOutputRow> sortOutput(List<PseudoLAnrOutputRow> executedRows) {
		// No sorting is done, so the output keeps the input order.
		return executedRows;
	}

	@Override
	protected void writeOutput(Path outputDirPath, String filenameToBeWithoutExtension,
			LocalDateTime executionTimeStamp, List<PseudoLAnrOutputRow> rows,
			CertificateIdentityTO certificateIdentityTO)
			throws BusinessException {
		pseudoLAnrWriter.writeOutput(outputDirPath, inputFileNameWithoutExtension, executionTimeStamp, rows);
	}

	@Override
	protected void writeReceipt(Path outputDirPath, String filenameToBeWithoutExtension,
			List<PseudoLAnrInputRow> rows)
			throws BusinessException {
		// Kein Quittungsbeleg für dieses Feature
	}

	@Override
	protected PseudoLAnrResult assembleResult(List<PseudoLAnrInputRow> inputRows, List<PseudoLAnrOutputRow> pseudomisedRows) {
		// The result reports how many rows were read and how many were pseudonymised.
		return new PseudoLAnrResult(inputRows.size(), pseudomisedRows.size());
	}

}
