/*
 * Defines the two columns of a depseudonymisation input file, each with a zero-based position and
 * a header title, and builds the expected header from them.
 */
package org.lanrino.od.psp.business.service.depseudo;

import java.util.Arrays;
import java.util.Comparator;

public enum DepseudoColumn {
    IKBS_PSEUDONYM(0, "ikbs_pseudonym"),
    STOID_PSEUDONYM(1, "stoid_pseudonym");

    public final Integer index;
    public final String title;

    private DepseudoColumn(final Integer index, final String title) {
        this.index = index;
        this.title = title;
    }

    public static int getNumberOfColumns() {
        // Counts the enum constants, so this is 2 here.
        return (int) Arrays.stream(values()).count();
    }

    public static String[] getHeader() {
        // Sorts by index rather than declaration order, giving ikbs_pseudonym, stoid_pseudonym.
        return Arrays.stream(values())
                .sorted(Comparator.comparing(DepseudoColumn::getIndex))
                .map(DepseudoColumn::getTitle)
                .toArray(String[]::new);
    }

    public Integer getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
