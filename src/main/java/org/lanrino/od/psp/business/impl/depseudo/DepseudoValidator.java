/*
 * Rejects input rows that carry a pseudonymisation procedure whose directive is not DEQS, adding
 * one error per such row tagged with its index. All errors are thrown together after every row has
 * been checked, and rows with no procedure pass.
 */
package org.lanrino.od.psp.business.impl.depseudo;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.enums.Directive;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;

public class DepseudoValidator {

    public void validateInput(final List<DepseudoInputRow> inputRows) throws BusinessException {
        final List<BusinessError> errors = new ArrayList<>();
        for (final DepseudoInputRow inputRow : inputRows) {
            final String rowNumber = Long.toString(inputRow.index);
            final PseudonymisationProcedure procedure = inputRow.pseudonymisationProcedure;
            if (procedure != null && procedure.getDirective() != Directive.DEQS) {
                errors.add(new BusinessError(
                        BusinessErrorIds.VALIDATION_PSEUDONYMISATION_PROCEDURE_DIRECTIVE_NOT_DEQS, rowNumber));
            }
        }
        // Nothing is thrown for an empty list or when every row passes, and the method then simply
        // returns.
        if (ListUtils.isNotEmpty(errors)) {
            throw new BusinessException(errors);
        }
    }
}
