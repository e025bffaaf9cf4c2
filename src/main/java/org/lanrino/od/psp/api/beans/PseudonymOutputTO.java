/*
 * Immutable batch result of pseudonymiseList, holding the procedure, the input ikBs and stoId, and
 * the pseudonym produced for each.
 */
package org.lanrino.od.psp.api.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class PseudonymOutputTO {
	private final PseudonymisationProcedure procedure;
	private final String ikBs;
	private final String stoId;
	private final String ikBsPseudonym;
	private final String stoIdPseudonym;

	/**
	 * All four values are Strings, so the order ikBs, stoId, ikBsPseudonym, stoIdPseudonym must be
	 * kept; swapped arguments still compile.
	 */
	public PseudonymOutputTO(PseudonymisationProcedure procedure, String ikBs, String stoId, String ikBsPseudonym,
			String stoIdPseudonym) {
		this.procedure = procedure;
		this.ikBs = ikBs;
		this.stoId = stoId;
		this.ikBsPseudonym = ikBsPseudonym;
		this.stoIdPseudonym = stoIdPseudonym;
	}

	public PseudonymisationProcedure getProcedure() {
		return procedure;
	}

	public String getIkBs() {
		return ikBs;
	}

	public String getStoId() {
		return stoId;
	}

	public String getIkBsPseudonym() {
		return ikBsPseudonym;
	}

	public String getStoIdPseudonym() {
		return stoIdPseudonym;
	}

	/**
	 * Prints the simple class name and all five fields, cleartext identifiers alongside their
	 * pseudonyms.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
