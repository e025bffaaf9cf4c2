/*
 * Immutable batch input for pseudonymiseList, carrying an ikBs and a stoId plus the procedure to
 * apply to this entry alone.
 */
package org.lanrino.od.psp.api.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class PseudonymInputTO {
	private final PseudonymisationProcedure procedure;
	private final String ikBs;
	private final String stoId;

	public PseudonymInputTO(PseudonymisationProcedure procedure, String ikBs, String stoId) {
		this.procedure = procedure;
		this.ikBs = ikBs;
		this.stoId = stoId;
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

	/**
	 * Prints the simple class name and all fields, the cleartext ikBs and stoId included.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
