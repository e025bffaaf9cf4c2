/*
 * Supplies the hooks that ApiUseCaseTemplate calls for the certificate change feature. Parameters
 * are checked for two real certificate files, and the certificate context is built from the new
 * one. Input rows are read for the given year and validated against the data collection point,
 * then expanded, deduplicated and pseudonymised with both old and new certificate before output
 * and receipt files are written. The two certificate paths are instance state:
 * getCertificateContext stores them and computeOutput reads them, so the first must run before the
 * second on the same instance.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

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
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselParam;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselResult;
import org.lanrino.od.psp.json.enums.PspFeature;

public class ZertifikatswechselApiUseCase extends ApiUseCaseTemplate<ZertifikatswechselParam, ZertifikatswechselResult,
		ZertifikatswechselInputRow, ZertifikatswechselOutputRow> {

	/**
	 * Null until getCertificateContext runs; since computeOutput gets no parameter object, these
	 * fields are its only source for the paths, and each instance holds the paths of one run.
	 */
	private Path oldCertificateFilePath;
	private Path newCertificateFilePath;

	private final ZertifikatswechselReader		zertifikatswechselReader		= new ZertifikatswechselReader();
	private final ZertifikatswechselValidator	zertifikatswechselValidator		= new ZertifikatswechselValidator();
	private final ZertifikatswechselProcessor	zertifikatswechselProcessor		= new ZertifikatswechselProcessor();
	private final ZertifikatswechselWriter		zertifikatswechselWriter		= new ZertifikatswechselWriter();


	@Override
	protected String getUseCaseName() {
		return PspFeature.ZERTIFIKATSWECHSEL.getFeatureName();
	}

	@Override
	protected CertCtx getCertificateContext(ZertifikatswechselParam featureParam) throws PspApiException {
		this.oldCertificateFilePath = featureParam.getOldCertificateFilePath();
		this.newCertificateFilePath = featureParam.getNewCertificateFilePath();
		// Identity and context come from the new certificate, so the data collection point checked
		// and used later belongs to the new certificate, not the old one.
		CertificateIdentity certificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(featureParam.getNewCertificateFilePath());
		return new CertCtx(featureParam.getNewCertificateFilePath(), certificateIdentity);
	}

	@Override
	protected List<BusinessError> validateParams(ZertifikatswechselParam featureParam) {
		List<BusinessError> errors = new ArrayList<>();
		// Both checks always run and their errors are merged, so a caller learns about problems
		// with both files in one pass rather than only the first.
		errors.addAll(BusinessServicePreconditions.requireRealFile(featureParam.getOldCertificateFilePath(), "Alte Zertifikatsdatei"));
		errors.addAll(BusinessServicePreconditions.requireRealFile(featureParam.getNewCertificateFilePath(), "Neue Zertifikatsdatei"));
		return errors;
	}

	@Override
	protected void validateCertificateContext(CertCtx certCtx) throws BusinessException {
		// Dateneingangsstelle LQS ist nicht erlaubt.
		if (DataCollectionPoint.LQS == certCtx.getCertificateIdentityTO().getDataCollectionPoint()) {
			// Only data collection point LQS is rejected; every other point passes this check
			// unchanged.
			throw new BusinessException(BusinessErrorIds.ZERTIFIKATSWECHSEL_LQS_NOT_ALLOWED);
		}
	}

	@Override
	protected List<ZertifikatswechselInputRow> readInput(ZertifikatswechselParam featureParam) throws BusinessException {
		// The year from the parameters is handed to the reader along with the input file, so rows
		// are read for that survey year.
		return zertifikatswechselReader.readInput(featureParam.getInputFilePath(), featureParam.getYear());
	}

	@Override
	protected void validateInput(CertCtx certCtx, List<ZertifikatswechselInputRow> inputRows) throws BusinessException {
		zertifikatswechselValidator.validateInput(certCtx.getDataCollectionPoint(), inputRows);
	}

	@Override
	protected List<ZertifikatswechselInputRow> preprocessInput(CertCtx certCtx,
			List<ZertifikatswechselInputRow> validatedRows) {
		// Expansion depends on the data collection point of the new certificate's identity.
		DataCollectionPoint dataCollectionPoint = certCtx.getCertificateIdentityTO().getDataCollectionPoint();
		List<ZertifikatswechselInputRow> expandedRows = zertifikatswechselProcessor.expandInput(dataCollectionPoint, validatedRows);
		// Deduplication runs on the expanded list, so duplicates created by expansion are removed
		// as well as those already in the input.
		return zertifikatswechselProcessor.deduplicateInput(expandedRows);
	}

	@Override
	protected List<ZertifikatswechselOutputRow> computeOutput(CertCtx certCtx, List<ZertifikatswechselInputRow> dedupedRows) throws PspApiException {
		// The paths stored by getCertificateContext are used here, which is why that hook has to
		// come first.
		return zertifikatswechselProcessor.pseudonymiseInput(oldCertificateFilePath, newCertificateFilePath, dedupedRows);
	}

	@Override
	protected List<ZertifikatswechselOutputRow> sortOutput(List<ZertifikatswechselOutputRow> executedRows) {
		// keine spezifische Sortierung für Zertifikatswechsel erforderlich.
		return executedRows;
	}

	@Override
	protected void writeOutput(Path outputDirPath, String filenameToBeWithoutExtension, LocalDateTime executionTimeStamp,
								  List<ZertifikatswechselOutputRow> rows, CertificateIdentityTO certificateIdentityTo) {
		// Unlike writeReceipt, this declares no checked exception, so any failure from the writer
		// cannot be a BusinessException.
		zertifikatswechselWriter.writeOutput(outputDirPath, filenameToBeWithoutExtension, executionTimeStamp, rows, certificateIdentityTo);
	}

	@Override
	protected void writeReceipt(Path outputDirPath, String filenameToBeWithoutExtension, List<ZertifikatswechselInputRow> rows) throws BusinessException {
		zertifikatswechselWriter.writeReceipt(outputDirPath, filenameToBeWithoutExtension, rows);
	}

	@Override
	protected ZertifikatswechselResult assembleResult(List<ZertifikatswechselInputRow> inputRows, List<ZertifikatswechselOutputRow> outputRows) {
		// The counts are just the sizes of the two lists the template passes in, so inputs and
		// outputs can differ after expansion and deduplication.
		return new ZertifikatswechselResult(inputRows.size(), outputRows.size());
	}


}
