/*
 * Checks parsed Positivliste rows against the certificate's data collection point and throws every
 * error from every row together in one BusinessException. For each row it checks the procedure,
 * then ikBs and stoId through the shared ValidatorSupport checks.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Directive;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.ValidatorSupport;

public class PositivlisteValidator {

    /**
     * Row numbers in errors come from the row index, which is the CSV line. No exception is thrown
     * when errors stays empty, including for an empty row list.
     */
    public void validateInput(final DataCollectionPoint dataCollectionPoint,
            final List<PositivlisteRow> inputRows) throws BusinessException {
        final List<BusinessError> errors = new ArrayList<>();

        for (final PositivlisteRow inputRow : inputRows) {
            final String rowNumberString = Long.toString(inputRow.index);

            errors.addAll(validatePseudonymisationProcedure(
                    dataCollectionPoint,
                    inputRow.pseudonymisationProcedure,
                    inputRow.year,
                    inputRow.expand,
                    rowNumberString));
            errors.addAll(ValidatorSupport.validateIkBs(inputRow.ikBs, rowNumberString));
            errors.addAll(ValidatorSupport.validateStoId(dataCollectionPoint, inputRow.stoId, rowNumberString));
        }

        if (ListUtils.isNotEmpty(errors)) {
            throw new BusinessException(errors);
        }
    }

    /**
     * Rows with expand set skip all procedure checks, because expansion picks their procedures
     * later. For other rows the checks run in order and the first failure is the only error
     * returned: missing procedure, directive not DEQS, year before the procedure's sinceYear, and
     * for KV a procedure with no KV-relevant recording module. For example, a row year Y with a
     * procedure whose sinceYear is Y+1 yields the not-allowed-for-year error with the procedure
     * name, row and year.
     */
    private List<BusinessError> validatePseudonymisationProcedure(
            final DataCollectionPoint dataCollectionPoint,
            final PseudonymisationProcedure procedure,
            final Integer year,
            final boolean expand,
            final String rowNumber) {
        if (!expand) {
            if (Objects.isNull(procedure)) {
                return Collections.singletonList(new BusinessError(
                        BusinessErrorIds.VALIDATION_PSEUDONYMISATION_PROCEDURE_EMPTY,
                        rowNumber));
            }

            if (!procedure.getDirective().equals(Directive.DEQS)) {
                return Collections.singletonList(new BusinessError(
                        BusinessErrorIds.VALIDATION_PSEUDONYMISATION_PROCEDURE_DIRECTIVE_NOT_DEQS,
                        rowNumber));
            }

            // A null year skips this check instead of failing.
            if (Objects.nonNull(year) && year < procedure.getSinceYear()) {
                final String yearString = year.toString();
                return Collections.singletonList(new BusinessError(
                        BusinessErrorIds.VALIDATION_PSEUDONYMISATION_PROCEDURE_NOT_ALLOWED_FOR_YEAR,
                        procedure.name(),
                        rowNumber,
                        yearString));
            }

            if (DataCollectionPoint.KV == dataCollectionPoint && !isOneModuleKvRelevant(procedure)) {
                return Collections.singletonList(new BusinessError(
                        BusinessErrorIds.VALIDATION_PSEUDONYMISATION_PROCEDURE_NOT_ALLOWED_FOR_KV,
                        procedure.name(),
                        rowNumber));
            }
        }
        return Collections.emptyList();
    }

    /**
     * True when at least one recording module that names this procedure is KV relevant; a
     * procedure linked to no module gives false.
     */
    private boolean isOneModuleKvRelevant(final PseudonymisationProcedure procedure) {
        return Arrays.stream(RecordingModule.values())
                .filter(r -> r.pseudonymisationProcedure == procedure)
                .anyMatch(RecordingModule::isKvRelevant);
    }

}
