/*
 * Depseudonymises the input rows with a single Depseudonymisator built from the certificate
 * context and password, producing one output row per input row in input order. For each row the
 * IK/BS and Standort-ID pseudonyms are resolved independently, and a format mismatch in a resolved
 * value is only logged. A procedure whose directive is not DEQS, or two differing procedures, adds
 * an error tagged with the row index. Errors from all rows are gathered and thrown together at the
 * end, so the output list is returned only when no row produced an error.
 */
package org.lanrino.od.psp.business.impl.depseudo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.beans.DepseudonymTO;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.Directive;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepseudoProcessor {

    private static final Logger LOG = LoggerFactory.getLogger(DepseudoProcessor.class);

    public List<DepseudoOutputRow> depseudonymiseInput(final CertCtx certCtx, final String password,
            final List<DepseudoInputRow> inputRows) throws PspApiException, BusinessException {
        final List<BusinessError> errors = new ArrayList<>();
        final Depseudonymisator depseudonymisator = ProcessorSupport.getDepseudonymisator(certCtx, password);
        final List<DepseudoOutputRow> outputRows = new ArrayList<>();

        for (final DepseudoInputRow inputRow : inputRows) {
            // Get Ik or Bs
            final String ikBsPseudonym = inputRow.ikBsPseudonym;
            DepseudonymTO ikBsDepseudonymTO = null;
            String ikBs = null;
            // A null pseudonym is skipped, and a null result from depseudonymise adds no error; in
            // both cases ikBs stays null in the output row.
            if (Objects.nonNull(ikBsPseudonym)) {
                ikBsDepseudonymTO = depseudonymisator.depseudonymise(ikBsPseudonym);
                if (Objects.nonNull(ikBsDepseudonymTO)) {
                    ikBs = ikBsDepseudonymTO.getIdentifier();
                    // The check also covers a null identifier; the value is written to the output
                    // whether or not it matches.
                    if (Objects.isNull(ikBs) || !ikBs.matches(Config.IKBS_PATTERN_STRING)) {
                        LOG.warn("Die depseudonymisierte IK- oder BS-Nummer {} entspricht nicht dem erwarteten Format {}", ikBs, Config.IKBS_PATTERN_STRING);
                    }
                    // This check runs for every resolved pseudonym, so a row with both pseudonyms
                    // under a non-DEQS procedure gets at least two errors.
                    if (!ikBsDepseudonymTO.getPseudonymisationProcedure().getDirective().equals(Directive.DEQS)) {
                        errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_PROCESSOR_IKBS_PROCEDURE_NOT_FOR_DEQS, String.valueOf(inputRow.index)));
                    }
                }
            }
            // Get StoId
            final String stoIdPseudonym = inputRow.stoIdPseudonym;
            DepseudonymTO stoIdDepseudonymTO = null;
            String stoId = null;
            if (Objects.nonNull(stoIdPseudonym)) {
                stoIdDepseudonymTO = depseudonymisator.depseudonymise(stoIdPseudonym);
                if (Objects.nonNull(stoIdDepseudonymTO)) {
                    stoId = stoIdDepseudonymTO.getIdentifier();
                    if (Objects.isNull(stoId) || !stoId.matches(Config.STOID_PATTERN_STRING)) {
                        LOG.warn("Die depseudonymisierte Standort-Id {} entspricht nicht dem erwarteten Format {}", stoId, Config.STOID_PATTERN_STRING);
                    }
                    if (!stoIdDepseudonymTO.getPseudonymisationProcedure().getDirective().equals(Directive.DEQS)) {
                        errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_PROCESSOR_STOID_PROCEDURE_NOT_FOR_DEQS, String.valueOf(inputRow.index)));
                    }
                }
            }

            // Determine pseudonymisationProcedure
            PseudonymisationProcedure pseudonymisationProcedure = null;
            // Example: IK/BS resolves under procedure P and the Standort-ID is absent or
            // unresolved, giving P; both resolve under P, giving P; they resolve under P and Q,
            // adding an error and leaving null; only the Standort-ID resolves, giving its
            // procedure; neither resolves, leaving null.
            if (Objects.nonNull(ikBsDepseudonymTO)) {
                if (Objects.isNull(stoIdDepseudonymTO)) {
                    pseudonymisationProcedure = ikBsDepseudonymTO.getPseudonymisationProcedure();
                } else {
                    if (ikBsDepseudonymTO.getPseudonymisationProcedure().equals(stoIdDepseudonymTO.getPseudonymisationProcedure())) {
                        pseudonymisationProcedure = ikBsDepseudonymTO.getPseudonymisationProcedure();
                    } else {
                        errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_PROCESSOR_PROCEDURES_NOT_EQUAL, String.valueOf(inputRow.index)));
                    }
                }
            } else {
                if (Objects.nonNull(stoIdDepseudonymTO)) {
                    pseudonymisationProcedure = stoIdDepseudonymTO.getPseudonymisationProcedure();
                }
            }
            // The row is added even after an error was recorded for it, but the whole list is
            // discarded if the exception below is thrown.
            outputRows.add(new DepseudoOutputRow(ikBsPseudonym, stoIdPseudonym, ikBs, stoId, pseudonymisationProcedure, inputRow.index));
        }
        if (ListUtils.isNotEmpty(errors)) {
            throw new BusinessException(errors);
        }
        return outputRows;
    }
}
