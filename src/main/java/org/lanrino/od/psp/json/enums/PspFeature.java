package org.lanrino.od.psp.json.enums;

/**
 * Variant for the description of the PSP feature
 */
public enum PspFeature {

	/**
	 * Feature name
	 */
	DEPSEUDO("depseudo"),

	/**
	 * Feature name
	 */
	MAPPING("mapping"),

	/**
	 * Feature name
	 */
	PSEUDO("pseudo"),

	/**
	 * Feature name
	 */
	PSEUDOLANR("pseudoLAnr"),

	/**
	 * Feature name
	 */
	DEPSEUDOLANR("depseudoLAnr"),

	/**
	 * Feature name
	 */
	DEPSEUDOCSV("depseudoCSV"),

	/**
	 * Feature name
	 */
	POSITIVLISTE("positivliste"),

	/**
	 * Feature name
	 */
	ZERTIFIKATSWECHSEL("zertifikatswechsel");

	/**
	 * The feature name differs in case from the constant, e.g. PSEUDOLANR has "pseudoLAnr", so
	 * name() cannot stand in for featureName.
	 */
	PspFeature(final String featureName) {
		this.featureName = featureName;
	}
	public final String featureName;

	public String getFeatureName() {
		return featureName;
	}
}
