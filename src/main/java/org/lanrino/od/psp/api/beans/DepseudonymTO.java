/*
 * Immutable result of a single depseudonymise call, pairing the returned identifier with the
 * procedure under which it was pseudonymised.
 */
package org.lanrino.od.psp.api.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;

public class DepseudonymTO {
	private final String identifier;
	private final PseudonymisationProcedure pseudonymisationProcedure;

	public DepseudonymTO(String identifier, PseudonymisationProcedure pseudonymisationProcedure) {
		this.identifier = identifier;
		this.pseudonymisationProcedure = pseudonymisationProcedure;
	}

	/**
	 * Final, so subclasses cannot change it; prints the simple class name with both fields via
	 * reflection.
	 */
	@Override
	public final String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public String getIdentifier() {
		return identifier;
	}

	public PseudonymisationProcedure getPseudonymisationProcedure() {
		return pseudonymisationProcedure;
	}
}
