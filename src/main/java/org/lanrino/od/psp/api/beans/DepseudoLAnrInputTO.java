/*
 * Immutable batch input for depseudonymiseLAnrList holding one lAnr pseudonym.
 */
package org.lanrino.od.psp.api.beans;

public class DepseudoLAnrInputTO {
	private final String lAnrPseudonym;

	public DepseudoLAnrInputTO(String lAnrPseudonym) {
		this.lAnrPseudonym = lAnrPseudonym;
	}

	public String getlAnrPseudonym() {
		return lAnrPseudonym;
	}
}
