/*
 * Immutable batch input for depseudonymiseList that pairs an ikBs pseudonym with a stoId
 * pseudonym.
 */
package org.lanrino.od.psp.api.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DepseudoInputTO {
	private final String ikBsPseudonym;
	private final String stoIdPseudonym;

	public DepseudoInputTO(String ikBsPseudonym, String stoIdPseudonym) {
		this.ikBsPseudonym = ikBsPseudonym;
		this.stoIdPseudonym = stoIdPseudonym;
	}

	public String getIkBsPseudonym() {
		return ikBsPseudonym;
	}

	public String getStoIdPseudonym() {
		return stoIdPseudonym;
	}

	/**
	 * SHORT_PREFIX_STYLE prints the simple class name and fields, for example
	 * DepseudoInputTO[ikBsPseudonym=a,stoIdPseudonym=b].
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
