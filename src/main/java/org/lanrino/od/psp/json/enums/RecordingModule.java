package org.lanrino.od.psp.json.enums;

/**
 * Enumeration all data recording modules according to §136 SGB V
 */
public enum RecordingModule {

	/**
	 * valid
	 */
	MOD_09_1("09/1"),

	/**
	 * valid
	 */
	MOD_09_2("09/2"),

	/**
	 * valid
	 */
	MOD_09_3("09/3"),

	/**
	 * valid
	 */
	MOD_09_4("09/4"),

	/**
	 * valid
	 */
	MOD_09_5("09/5"),

	/**
	 * valid
	 */
	MOD_09_6("09/6"),

	/**
	 * valid
	 */
	MOD_10_2("10/2"),

	/**
	 * valid
	 */
	MOD_15_1("15/1"),

	/**
	 * valid
	 */
	MOD_16_1("16/1"),

	/**
	 * valid
	 */
	MOD_17_1("17/1"),

	/**
	 * valid
	 */
	MOD_18_1("18/1"),

	/**
	 * valid
	 */
	PNEU("PNEU"),

	/**
	 * valid
	 */
	HEP("HEP"),

	/**
	 * valid
	 */
	KEP("KEP"),

	/**
	 * valid
	 */
	DEK("DEK"),

	/**
	 * valid
	 */
	NEO("NEO"),

	/**
	 * valid
	 */
	HCH("HCH"),

	/**
	 * valid
	 */
	HTXM("HTXM"),

	/**
	 * valid
	 */
	LLS("LLS"),

	/**
	 * valid
	 */
	LTX("LTX"),

	/**
	 * valid
	 */
	LUTX("LUTX"),

	/**
	 * valid
	 */
	NLS("NLS"),

	/**
	 * valid
	 */
	PNTX("PNTX"),

	/**
	 * valid
	 */
	PCI("PCI"),

	/**
	 * valid
	 */
	CHE("CHE"),

	/**
	 * valid
	 */
	DIAL("DIAL"),

	/**
	 * valid
	 */
	APSY("APSY"),

	/**
	 * valid
	 */
	SEP("SEP");

	/**
	 * the label of a data recording modules
	 */
	public final String label;

	/**
	 * Numbered modules have labels containing a slash, which constant names cannot hold, e.g.
	 * MOD_09_1 has label "09/1". Look those up by label, not by name(). For all other modules the
	 * label equals the constant name.
	 */
	RecordingModule(final String label) {
		this.label = label;
	}
}
