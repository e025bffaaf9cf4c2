/*
 * Turns input rows into output rows by asking one Depseudonymisator, obtained from the certificate
 * context and keystore password, for the identifier behind each pseudonym. Every input row yields
 * exactly one output row, in the same order and with the same index. Rows whose pseudonym is null
 * or unresolved keep a null lAnr and procedure, which the output row prints as empty cells. An
 * lAnr that does not match the configured pattern is only logged as a warning and is still
 * written.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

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

/**
 * Depseudonymisiert die eingelesenen Zeilen und erzeugt daraus Ausgabezeilen.
 */
public class DepseudoLAnrProcessor {

    private static final Logger LOG = LoggerFactory.getLogger(DepseudoLAnrProcessor.class);

    public List<DepseudoLAnrOutputRow> depseudonymiseInput(CertCtx certCtx, String password,
            List<DepseudoLAnrInputRow> inputRows) throws PspApiException, BusinessException {

        List<BusinessError> errors = new ArrayList<>();
        // Created once per call and reused for every row.
        Depseudonymisator depseudonymisator = ProcessorSupport.getDepseudonymisator(certCtx, password);
        List<DepseudoLAnrOutputRow> outputRows = new ArrayList<>();
        for (DepseudoLAnrInputRow inputRow : inputRows) {
        	String lAnrPseudonym = inputRow.lAnrPseudonym;
        	DepseudonymTO lAnrDepseudonymTO = null;
            String lAnr = null;
            // A null pseudonym makes no API call, so both the result and the procedure stay null.
            if (Objects.nonNull(lAnrPseudonym)) {
            	lAnrDepseudonymTO = depseudonymisator.depseudonymise(lAnrPseudonym);
                if (Objects.nonNull(lAnrDepseudonymTO)) {
                    lAnr = lAnrDepseudonymTO.getIdentifier();
                    // The row is kept even on a mismatch, so a format problem shows up only in the
                    // log and the output, never as a BusinessException.
                    if (Objects.isNull(lAnr) || !lAnr.matches(Config.LANR_PATTERN_STRING)) {
                        LOG.warn("Die depseudonymisierte lebenslange Arztnummer {} entspricht nicht dem erwarteten Format {}", lAnr, Config.LANR_PATTERN_STRING);
                    }
                }
            }
            PseudonymisationProcedure pseudonymisationProcedure = null;
            if(Objects.nonNull(lAnrDepseudonymTO)) {
            	pseudonymisationProcedure = lAnrDepseudonymTO.getPseudonymisationProcedure(); 
            }
            // The input's line number is copied unchanged, so output rows can be traced back to
            // input lines.
            outputRows.add(new DepseudoLAnrOutputRow(inputRow, pseudonymisationProcedure, lAnr, inputRow.index));
        }
        if (ListUtils.isNotEmpty(errors)) {
            throw new BusinessException(errors);
        }
        return outputRows;
    }

}
