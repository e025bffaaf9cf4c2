/*
 * Resolves the pseudonyms of each input row with a Depseudonymisator built once per call from the
 * certificate context and the keystore password. It produces one output row per input row, in the
 * same order. Resolved identifiers that do not match the configured IK/BS or site ID patterns are
 * only logged and are still written. The row's pseudonymisation procedure comes from the IK/BS
 * result if there is one, otherwise from the site ID result.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.beans.DepseudonymTO;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepseudoCSVProcessor {

    private static final Logger LOG = LoggerFactory.getLogger( DepseudoCSVProcessor.class );

    /**
     * The patterns come from Config and serve only for the format warnings below.
     */
    private static final String IK_OR_BS_REGEX = Config.IKBS_PATTERN_STRING;

    private static final String STO_ID_REGEX = Config.STOID_PATTERN_STRING;

    /**
     * De-pseudonymisiert die IK/BS- und Standort-Pseudonyme der Eingabezeilen und
     * gibt eine Liste von DepseudoCSVOutputRow zurueck.
     *
     * @param certCtx  {@link CertCtx}
     * @param password String
     * @param rows     Liste von {@link DepseudoCSVInputRow}
     * @return Liste von {@link DepseudoCSVOutputRow}
     * @throws PspApiException  Fehler der PSP-API
     * @throws BusinessException Alle Fehler
     */
    public List<DepseudoCSVOutputRow> depseudonymiseInput(
            final CertCtx certCtx,
            final String password,
            final List<DepseudoCSVInputRow> rows ) throws PspApiException, BusinessException {
        final List<BusinessError> errors = new ArrayList<>();
        // Built once, before the loop, and reused for every row.
        final Depseudonymisator depseudonymisator = ProcessorSupport.getDepseudonymisator( certCtx, password );
        final List<DepseudoCSVOutputRow> outputRows = new ArrayList<>();
        for ( final DepseudoCSVInputRow inputRow : rows ) {
            final String ikBsPseudonym = inputRow.ikBsPseudonym;
            DepseudonymTO ikBsDepseudonymTO = null;
            String ikBs = null;
            // A null pseudonym is not sent to the de-pseudonymiser, leaving ikBs and its result
            // null; the reader accepts rows where one of the two pseudonyms is blank.
            if ( Objects.nonNull( ikBsPseudonym ) ) {
                ikBsDepseudonymTO = depseudonymisator.depseudonymise( ikBsPseudonym );
                if ( Objects.nonNull( ikBsDepseudonymTO ) ) {
                    ikBs = ikBsDepseudonymTO.getIdentifier();
                    // A format mismatch or a null identifier only logs a warning; the value is
                    // still passed to the output row.
                    if ( Objects.isNull( ikBs ) || !ikBs.matches( IK_OR_BS_REGEX ) ) {
                        LOG.warn( "Die depseudonymisierte IK- oder BS-Nummer {} entspricht nicht dem erwarteten Format {}", ikBs, IK_OR_BS_REGEX );
                    }
                }
            }
            final String stoIdPseudonym = inputRow.stoIdPseudonym;
            DepseudonymTO stoIdDepseudonymTO = null;
            String stoId = null;
            // Handled the same way as IK/BS: skipped when null, and logged but kept when the
            // format differs.
            if ( Objects.nonNull( stoIdPseudonym ) ) {
                stoIdDepseudonymTO = depseudonymisator.depseudonymise( stoIdPseudonym );
                if ( Objects.nonNull( stoIdDepseudonymTO ) ) {
                    stoId = stoIdDepseudonymTO.getIdentifier();
                    if ( Objects.isNull( stoId ) || !stoId.matches( STO_ID_REGEX ) ) {
                        LOG.warn( "Die depseudonymisierte Standort-Id {} entspricht nicht dem erwarteten Format {}", stoId, STO_ID_REGEX );
                    }
                }
            }
            // Choice of procedure: when both results are present the IK/BS procedure is used, with
            // a warning if the site ID's procedure differs; when only one is present, that one is
            // used; when neither is present it stays null and is written as an empty field.
            PseudonymisationProcedure pseudonymisationProcedure = null;
            if ( Objects.nonNull( ikBsDepseudonymTO ) ) {
                pseudonymisationProcedure = ikBsDepseudonymTO.getPseudonymisationProcedure();
                if ( Objects.nonNull( stoIdDepseudonymTO ) && !ikBsDepseudonymTO.getPseudonymisationProcedure().equals( stoIdDepseudonymTO.getPseudonymisationProcedure() ) ) {
                    LOG.warn( "Die Pseudonymisierungsverfahren von StoId '{}' und IkBs '{}' in Zeile {} sind verschieden. In die Ausgabedatei wird nur das "
                            + "IkBs-Pseudonymisierungsverfahren \u00fcbernommen.", stoIdDepseudonymTO.getPseudonymisationProcedure(), ikBsDepseudonymTO.getPseudonymisationProcedure(), inputRow.index );
                }
            } else if ( Objects.nonNull( stoIdDepseudonymTO ) ) {
                pseudonymisationProcedure = stoIdDepseudonymTO.getPseudonymisationProcedure();
            }
            // The input index is passed on so that output rows keep the CSV line number.
            outputRows.add( new DepseudoCSVOutputRow( inputRow, pseudonymisationProcedure, ikBs, stoId, inputRow.index ) );
        }
        if ( ListUtils.isNotEmpty( errors ) ) {
            throw new BusinessException( errors );
        }
        return outputRows;
    }

}
