/*
 * Immutable batch result of pseudonymiseLAnrList, holding the procedure, the input lAnr and its
 * pseudonym; it has no toString override.
 */
package org.lanrino.od.psp.api.beans;

import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class PseudonymLAnrOutputTO {
	private final PseudonymisationProcedure procedure;
	private final String lAnr;
	private final String lAnrPseudonym;

	public PseudonymLAnrOutputTO(PseudonymisationProcedure procedure, String lAnr, String lAnrPseudonym) {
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
