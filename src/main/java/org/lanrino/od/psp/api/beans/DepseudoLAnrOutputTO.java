/*
 * Immutable batch result of depseudonymiseLAnrList, pairing the returned lAnr with the pseudonym
 * it belongs to and the procedure reported for it; it has no toString override.
 */
package org.lanrino.od.psp.api.beans;

import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class DepseudoLAnrOutputTO {
	private final PseudonymisationProcedure procedure;
	private final String lAnr;
	private final String lAnrPseudonym;

	public DepseudoLAnrOutputTO(PseudonymisationProcedure procedure, String lAnr, String lAnrPseudonym) {
		this.procedure = procedure;
		this.lAnr = lAnr;
		this.lAnrPseudonym = lAnrPseudonym;
	}

	public PseudonymisationProcedure getProcedure() {
		return procedure;
	}

	public String getlAnr() {
		return lAnr;
	}

	public String getlAnrPseudonym() {
		return lAnrPseudonym;
	}
}
