/*
 * Immutable batch input for pseudonymiseLAnrList, pairing one lAnr with the procedure to apply to
 * it; it has no toString override.
 */
package org.lanrino.od.psp.api.beans;

import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class PseudonymLAnrInputTO {
	private final PseudonymisationProcedure procedure;
	private final String lAnr;

	public PseudonymLAnrInputTO(PseudonymisationProcedure procedure, String lAnr) {
		this.procedure = procedure;
		this.lAnr = lAnr;
	}

	public PseudonymisationProcedure getProcedure() {
		return procedure;
	}

	public String getlAnr() {
		return lAnr;
	}
}
