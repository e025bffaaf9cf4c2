package org.lanrino.od.psp.json.enums;

/**
 * Variant for the description of the region.
 */

public enum Region {

	/** Baden-Württemberg. */
	BW,
	/** Bayern. */
	BA,
	/** Berlin. */
	BE,
	/** Brandenburg. */
	BB,
	/** Bremen. */
	HB,
	/** Hamburg. */
	HH,
	/** Hessen. */
	HE,
	/** Mecklenburg-Vorpommern. */
	MV,
	/** Niedersachsen. */
	NI,
	/** Nordrhein. */
	NO,
	/**
	 * NO, NW and WL are three distinct values, so code matching one of them does not match the
	 * others.
	 */
	NW,
	/** Westfalen-Lippe. */
	WL,
	/** Rheinland-Pfalz. */
	RP,
	/** Saarland. */
	SL,
	/** Sachsen. */
	SN,
	/** Sachsen-Anhalt. */
	ST,
	/** Schleswig-Holstein. */
	SH,
	/** Thüringen. */
	TH
}
