package org.lanrino.od.psp.business.service.support;

/**
 * Special Char Definitions
 *
 */
public final class SpecialChars {

	/**
	 * This char is always used as wildcard
	 */
	public static final String EXPANSION_CHAR = "*";

	/**
	 * Every line beginning with this char is considered as comment line and will be ignored in processors
	 */
	public static final String COMMENT_CHAR = "#";


	/**
	 * Hide public constructor because this class is Utility Class
	 */
	private SpecialChars() {
		;
	}

}
