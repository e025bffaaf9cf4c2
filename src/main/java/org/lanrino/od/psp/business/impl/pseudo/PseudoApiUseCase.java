/*
 * Implements the pseudonymisation feature as the hooks of ApiUseCaseTemplate. The certificate
 * identity is validated while the CertCtx is built, and parameter validation checks only the
 * certificate file. Rows are read by PseudoReader, format-checked by PseudoValidator,
 * pseudonymised by PseudoProcessor with the certificate context and written by PseudoWriter.
 * Preprocessing and sorting hand rows through unchanged, and no receipt is written. The input
 * file's base name is stored during validateParams and later used as the output name, so
 * validateParams has to run before writeOutput on the same instance.
 */
package org.lanrino.od.psp.business.impl.pseudo;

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
import org.lanrino.od.psp.business.impl.utils.FileNameUtils;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.pseudo.PseudoParam;
import org.lanrino.od.psp.business.service.pseudo.PseudoResult;
import org.lanrino.od.psp.json.enums.PspFeature;

public class PseudoApiUseCase extends ApiUseCaseTemplate<PseudoParam, PseudoResult, PseudoInputRow, PseudoOutputRow> {

  private final PseudoReader pseudoReader = new PseudoReader();
  private final PseudoValidator pseudoValidator = new PseudoValidator();
  private final PseudoProcessor pseudoProcessor = new PseudoProcessor();
  private final PseudoWriter pseudoWriter = new PseudoWriter();
  /**
   * Instance state shared between validateParams and writeOutput; each validateParams call
   * overwrites it, so one instance carries the name of only one run at a time.
   */
  private String inputFileNameWithoutExtension; // input file name, used as output file name in writeOutput

  @Override
  protected String getUseCaseName() {

    return PspFeature.PSEUDO.getFeatureName();
  }

  @Override
  protected CertCtx getCertificateContext(final PseudoParam featureParam) throws PspApiException {

    // The same certificate path serves twice: to build the validated identity and as the path
    // stored in the CertCtx.
    final CertificateIdentity certificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(featureParam.getCertificateFilePath());
    return new CertCtx(featureParam.getCertificateFilePath(), certificateIdentity);
  }

  @Override
  protected List<BusinessError> validateParams(final PseudoParam featureParam) {

    // Side effect inside a validation hook: the output base name is taken from the input path
    // here, before the input file itself is read.
    this.inputFileNameWithoutExtension = FileNameUtils.getFileNameWithoutExtension(featureParam.getInputFilePath());

    // Only the certificate file is checked here, with "Zertifikatsdatei" passed as its label; the
    // result is copied into a mutable ArrayList.
    return new ArrayList<>(BusinessServicePreconditions.requireRealFile(featureParam.getCertificateFilePath(), "Zertifikatsdatei"));
  }

  @Override
  protected void validateCertificateContext(final CertCtx certCtx) {
    // nothing to validate
  }

  @Override
  protected List<PseudoInputRow> readInput(final PseudoParam featureParam) throws BusinessException {

    return this.pseudoReader.readInput(featureParam.getInputFilePath());
  }

  @Override
  protected void validateInput(final CertCtx certCtx, final List<PseudoInputRow> inputRows) throws BusinessException {

    // formale Validität der Input-Daten; liefert ausschließlich Fehler
    this.pseudoValidator.validateInput(inputRows);
  }

  /**
   * Rows go on in reading order; sortOutput below likewise keeps the processor's order.
   */
  @Override
  protected List<PseudoInputRow> preprocessInput(final CertCtx certCtx, final List<PseudoInputRow> validatedRows) {

    return validatedRows;
  }

  @Override
  protected List<PseudoOutputRow> computeOutput(final CertCtx certCtx, final List<PseudoInputRow> validatedRows) throws PspApiException {

    // The certificate context is needed here because the Pseudonymisator is built from it.
    return this.pseudoProcessor.pseudonymiseInput(certCtx, validatedRows);
  }

  @Override
  protected List<PseudoOutputRow> sortOutput(final List<PseudoOutputRow> executedRows) {

    return executedRows;
  }

  @Override
  protected void writeOutput(final Path outputDirPath, final String filenameToBeWithoutExtension,
    final LocalDateTime executionTimeStamp, final List<PseudoOutputRow> rows, final CertificateIdentityTO certificateIdentityTO)
    throws BusinessException {

    // The template's filenameToBeWithoutExtension is ignored; the output is named after the input
    // file's base name stored in validateParams.
    this.pseudoWriter.writeOutput(outputDirPath, this.inputFileNameWithoutExtension, executionTimeStamp, rows);
  }

  @Override
  protected void writeReceipt(final Path outputDirPath, final String filenameToBeWithoutExtension, final List<PseudoInputRow> rows) throws BusinessException {

    // no receipt is written
  }

  @Override
  protected PseudoResult assembleResult(final List<PseudoInputRow> inputRows, final List<PseudoOutputRow> pseudomisedRows) {
    // PseudoProcessor produces one output row per input row, so after a successful run the two
    // counts are equal.
    return new PseudoResult(inputRows.size(), pseudomisedRows.size());
  }
}
