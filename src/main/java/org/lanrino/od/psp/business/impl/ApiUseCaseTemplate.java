/*
 * Runs one file-based use case as a fixed sequence and leaves each step to a subclass: check
 * parameters, load and check a certificate context, read, check and preprocess input rows, compute
 * and sort output rows, then write an output file and a receipt and build the result. execute
 * drives that order and hands the same CertCtx to every step that needs it. The raw input rows are
 * kept for logging, the receipt and the result, while only the preprocessed rows go into
 * computeOutput. A PspApiException or IOException from a step inside the try is turned into a
 * BusinessException carrying its message; a BusinessException passes through unchanged.
 */
package org.lanrino.od.psp.business.impl;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.impl.jto.NamingSupport;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.base.BaseParams;
import org.lanrino.od.psp.business.service.base.BaseResult;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ApiUseCaseTemplate<
        P extends BaseParams,
        R extends BaseResult,
        I extends BaseInputRow,
        O extends BaseOutputRow> {

    //////////////////////////////////////////////////////////////////////////////////
    // Konstanten ////////////////////////////////////////////////////////////////////

    private static final Logger LOGGER = LoggerFactory.getLogger(ApiUseCaseTemplate.class);

    //////////////////////////////////////////////////////////////////////////////////
    // Felder ////////////////////////////////////////////////////////////////////////

    private final NamingSupport namingSupport;

    //////////////////////////////////////////////////////////////////////////////////
    // Konstruktoren /////////////////////////////////////////////////////////////////

    public ApiUseCaseTemplate() {
        // Builds the base name that the output file and the receipt share in execute.
        namingSupport = new NamingSupport();
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Definitionen der Abstraktion //////////////////////////////////////////////////

    // instance methods //////////////////////////////////////////////////////////////

    protected abstract String getUseCaseName();
    protected abstract CertCtx getCertificateContext(P featureParam) throws PspApiException, IOException;

    /**
     * Must return a list, empty when the parameters are fine; a null return raises a
     * NullPointerException in checkAtomicParamPreconditions.
     */
    protected abstract List<BusinessError> validateParams(P featureParam);
    protected abstract void validateCertificateContext(CertCtx certCtx) throws BusinessException;

    protected abstract List<I> readInput(P featureParam) throws BusinessException;
    protected abstract void validateInput(CertCtx certCtx, List<I> inputRows) throws BusinessException;
    /**
     * Its return value, not the list passed in, is what computeOutput receives.
     */
    protected abstract List<I> preprocessInput(CertCtx certCtx, List<I> inputRows) throws BusinessException;

    protected abstract List<O> computeOutput(CertCtx certCtx, List<I> inputRows) throws PspApiException, BusinessException;
    protected abstract List<O> sortOutput(List<O> executedRows);
    protected abstract void writeOutput(
            Path outputDirPath,
            String fileNameToBe,
            LocalDateTime executionTimestamp,
            List<O> outputRows,
            CertificateIdentityTO certificateIdentityTO) throws BusinessException;

    /**
     * Gets the unpreprocessed input rows and the same base file name as writeOutput.
     */
    protected abstract void writeReceipt(
            Path outputDirPath,
            String fileNameToBe,
            List<I> inputRows) throws BusinessException;
    protected abstract R assembleResult(List<I> inputRows, List<O> outputRows);

    //////////////////////////////////////////////////////////////////////////////////
    // Implementierung der Abstraktion ///////////////////////////////////////////////

    // instance methods //////////////////////////////////////////////////////////////

    public R execute(P featureParam) throws BusinessException {

        // Runs before any certificate or input file is read, so all parameter errors are reported
        // together in one BusinessException.
        checkAtomicParamPreconditions(featureParam);

        Path inputFilePath = featureParam.getInputFilePath();
        Path outputDirPath = featureParam.getOutputDirPath();

        try {
            CertCtx certCtx = getCertificateContext(featureParam);
            validateCertificateContext(certCtx);

            List<I> inputRows = readInput(featureParam);
            validateInput(certCtx, inputRows);

            // The raw inputRows stay in use after this step: the log count, the receipt and
            // assembleResult all see them, not the preprocessed list.
            List<I> validatedRows = preprocessInput(certCtx, inputRows);
            List<O> executedRows = computeOutput(certCtx, validatedRows);
            List<O> outputRows = sortOutput(executedRows);

            LOGGER.info("Eingabezeilen: {}.", inputRows.size());
            LOGGER.info("Ausgabezeilen: {}.", outputRows.size());

            // Taken once, so the generated file name and the timestamp passed to writeOutput carry
            // the same value.
            LocalDateTime executionTimestamp = LocalDateTime.now();

            String fileNameToBe = namingSupport.generateOutputFileNameWithoutExtension(
                    inputFilePath, getUseCaseName(), executionTimestamp);
            writeOutput(outputDirPath, fileNameToBe, executionTimestamp, outputRows, certCtx.getCertificateIdentityTO());
            // Called only after writeOutput returns; if writing the output throws, no receipt is
            // written.
            writeReceipt(outputDirPath, fileNameToBe, inputRows);

            LOGGER.info("Verarbeitung erfolgreich beendet.");
            return assembleResult(inputRows, outputRows);
        } catch (PspApiException | IOException exception) {
            // Only the message is passed on to the BusinessException; for a PspApiException that
            // is the filled-in template from getMessage.
            String message = exception.getMessage();
            throw new BusinessException(BusinessErrorIds.PSP_API_ERROR, message);
        }
    }

    private void checkAtomicParamPreconditions(P featureParam) throws BusinessException {
        // General checks come first in the combined list, then the subclass's own errors, so every
        // failure is reported at once rather than stopping at the first.
        List<BusinessError> allAtomicPreconditionsErrorCollector = checkGeneralPreconditions(featureParam);
        List<BusinessError> allAtomicPreconditionsErrorsFromBelow = validateParams(featureParam);
        Objects.requireNonNull(allAtomicPreconditionsErrorsFromBelow,
                "Die konkrete Impl muss mindestens eine leere Liste liefern");
        allAtomicPreconditionsErrorCollector.addAll(allAtomicPreconditionsErrorsFromBelow);
        // An empty list means every check passed and execute continues.
        if (!allAtomicPreconditionsErrorCollector.isEmpty()) {
            throw new BusinessException(allAtomicPreconditionsErrorCollector);
        }
    }

    private List<BusinessError> checkGeneralPreconditions(P featureParam) {
        // The capacity is a hint only; the list grows if the precondition helpers report more
        // errors.
        List<BusinessError> generalErrors = new ArrayList<>(3);

        generalErrors.addAll(BusinessServicePreconditions.requireRealFile(
                featureParam.getInputFilePath(), "CSV-Datei"));
        generalErrors.addAll(BusinessServicePreconditions.requireRealDirectory(
                featureParam.getOutputDirPath(), "Ausgabeverzeichnis"));

        return generalErrors;
    }

}
