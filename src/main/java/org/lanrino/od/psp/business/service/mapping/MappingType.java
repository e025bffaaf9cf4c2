/*
 * Lists the change types of a mapping file, each with a title, and parses them from text.
 */
package org.lanrino.od.psp.business.service.mapping;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * enum representing all possible change types in mapping files
 */
public enum MappingType {
    V("Veränderung"),
    S("Schließung"),
    Z("Zertifikatswechsel");

    public final String title;

    MappingType(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static Optional<MappingType> valueOfOptional(String mappingTypeString) {
        Objects.requireNonNull(mappingTypeString, "mappingTypeString");
        // Matching uses toString, which is the constant name here, not the title. For example, " z
        // " gives Z, whereas "Schließung" gives an empty Optional; a null input throws before any
        // matching.
        return Arrays.stream(values())
                .filter(mappingType -> mappingTypeString.trim().equalsIgnoreCase(mappingType.toString()))
                .findFirst();
    }
}
