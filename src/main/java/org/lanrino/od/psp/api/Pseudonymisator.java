/*
 * Declares pseudonymisation under a chosen PseudonymisationProcedure. Single ikBs, stoId or lAnr
 * values each map to one pseudonym string, while the batch methods take input TOs and return
 * output TOs holding both the inputs and their pseudonyms.
 */
package org.lanrino.od.psp.api;

import java.util.List;

import org.lanrino.od.psp.api.beans.PseudonymInputTO;
import org.lanrino.od.psp.api.beans.PseudonymLAnrInputTO;
import org.lanrino.od.psp.api.beans.PseudonymLAnrOutputTO;
import org.lanrino.od.psp.api.beans.PseudonymOutputTO;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;

public interface Pseudonymisator {
	String pseudonymiseIKBS(String ikBs, PseudonymisationProcedure procedure) throws PspApiException;

	String pseudonymiseStoId(String stoId, PseudonymisationProcedure procedure) throws PspApiException;

	String pseudonymiseLAnr(String lAnr, PseudonymisationProcedure procedure) throws PspApiException;

	/**
	 * Each PseudonymInputTO carries its own procedure, so one list can mix procedures.
	 */
	List<PseudonymOutputTO> pseudonymiseList(List<PseudonymInputTO> inputs) throws PspApiException;

	List<PseudonymLAnrOutputTO> pseudonymiseLAnrList(List<PseudonymLAnrInputTO> inputs) throws PspApiException;
}
