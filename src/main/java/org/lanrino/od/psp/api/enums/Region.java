/*
 * Lists the regions a certificate identity can name, each constant carrying its German display
 * label. The constant name is the short code used on input, and valueOfOptional turns such a code
 * into a constant without throwing, so callers can report an unknown code as their own error.
 */
package org.lanrino.od.psp.api.enums;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum Region {

    BW("Baden-Württemberg"),
    BA("Bayern"),
    BE("Berlin"),
    BB("Brandenburg"),
    HB("Bremen"),
    HH("Hamburg"),
    HE("Hessen"),
    MV("Mecklenburg-Vorpommern"),
    NI("Niedersachsen"),
    NO("Nordrhein"),
    NW("Nordrhein-Westfalen"),
    WL("Westfalen-Lippe"),
    RP("Rheinland-Pfalz"),
    SL("Saarland"),
    SN("Sachsen"),
    ST("Sachsen-Anhalt"),
    SH("Schleswig-Holstein"),
    TH("Thüringen");

    /**
     * Public and final, so it can be read directly as well as through getLabel; it is the readable
     * name shown to users, not the code that is parsed.
     */
    public final String label;

    Region(final String label) {
        this.label = label;
    }

    /**
     * Matches the constant name, not the label, after trimming and ignoring case. A null string
     * yields empty.
     */
    public static Optional<Region> valueOfOptional(final String regionString) {
        if (Objects.nonNull(regionString)) {
            // The input is trimmed once per constant and compared to the name only, so " nw "
            // finds NW, while the label "Nordrhein-Westfalen" finds nothing and yields empty.
            return Arrays.stream(values())
                    .filter(region -> regionString.trim().equalsIgnoreCase(region.name()))
                    .findFirst();
        }
        return Optional.empty();
    }

    public String getLabel() {
        return label;
    }

}
