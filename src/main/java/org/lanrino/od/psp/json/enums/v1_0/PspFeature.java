/*
 * Names the PSP features and pairs each one with a feature name string whose case may differ from
 * the constant's.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum PspFeature {
    DEPSEUDO("depseudo"),
    MAPPING("mapping"),
    PSEUDO("pseudo"),
    PSEUDOLANR("pseudoLAnr"),
    DEPSEUDOLANR("depseudoLAnr"),
    DEPSEUDOCSV("depseudoCSV"),
    POSITIVLISTE("positivliste"),
    ZERTIFIKATSWECHSEL("zertifikatswechsel");

    /**
     * This field is public and final, and getFeatureName returns the same value; for example,
     * PSEUDOLANR gives pseudoLAnr.
     */
    public final String featureName;

    PspFeature(final String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureName() {
        return featureName;
    }
}
