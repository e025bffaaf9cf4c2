/*
 * One positivliste row naming a procedure, a year and identifiers.
 */
package org.lanrino.od.psp.json.positivliste;

import org.lanrino.od.psp.json.enums.PseudonymisationProcedure;

/**
 * DTO providing the <b>payload data row</b>.
 */
public class PositivlisteRowJto {

	public Integer sourceRowIndex;
	public PseudonymisationProcedure pseudonymisationProcedure;
	public Integer specificationYear;
	public String ikBs;
	public String stoId;

	/**
	 * Sort key and checksum text for PositivlistePayloadJtoChecksumProvider, so the prefix and
	 * field order here must stay fixed to keep checksums stable.
	 */
	@Override public String toString() {
		return "MappingRowJto{" +
				"sourceRowIndex=" + sourceRowIndex +
				", specificationYear =" + specificationYear +
				", pseudonymisationProcedure=" + pseudonymisationProcedure +
				", ikBs='" + ikBs + '\'' +
				", stoId='" + stoId + '\'' +
				'}';
	}
}
