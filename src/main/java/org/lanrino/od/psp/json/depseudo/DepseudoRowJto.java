/*
 * One depseudo row pairing pseudonyms with plain identifiers for a pseudonymisation procedure.
 */
package org.lanrino.od.psp.json.depseudo;

import org.lanrino.od.psp.json.enums.PseudonymisationProcedure;

/**
 * DTO providing the <b>payload data row</b>.
 */
public class DepseudoRowJto {
	public Integer sourceRowIndex;
	public String ikBsPseudonym;
	public String stoIdPseudonym;
	public String ikBs;
	public String stoId;
	public PseudonymisationProcedure pseudonymisationProcedure;

	/**
	 * This text is the sort key and checksum input in DepseudoPayloadJtoChecksumProvider, so
	 * changing it changes checksums.
	 */
	@Override public String toString() {
		return "DepseudoRowJto{" +
				"sourceRowIndex=" + sourceRowIndex +
				", ikBsPseudonym=" + ikBsPseudonym + '\'' +
				", stoIdPseudonym=" + stoIdPseudonym + '\'' +
				", ikBs =" + ikBs + '\'' +
				", stoId='" + stoId + '\'' +
				", pseudonymisationProcedure=" + pseudonymisationProcedure +
				'}';
	}
}
