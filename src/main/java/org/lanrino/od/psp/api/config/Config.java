/*
 * Holds shared constants: a date pattern, separators and regular-expression strings for
 * identifiers, and a numeric STOID group range. The private constructor keeps the class from being
 * instantiated.
 */
package org.lanrino.od.psp.api.config;

public final class Config {

    private Config() {
    }

    public static final String DATE_FORMAT = "dd.MM.yyyy";

    public static final int NUMBER_OF_PARTS = 2;
    public static final String SEPARATOR = "##";
    public static final String IKBS_SEPARATOR = "$$";
    public static final String IKBS_PATTERN_STRING = "[0-9]{9}";
    public static final String STOID_SEPARATOR = "**";
    public static final String STOID_PATTERN_STRING = "77[0-9]{4}";
    public static final String LANR_SEPARATOR = "**";
    public static final String LANR_PATTERN_STRING = "[0-9]{9}";

    /**
     * This range, 770001 to 770100, is narrower than what STOID_PATTERN_STRING accepts (770000 to
     * 779999).
     */
    public static final int STOID_MIN_NUMBER_GROUP = 770001;
    public static final int STOID_MAX_NUMBER_GROUP = 770100;

}
