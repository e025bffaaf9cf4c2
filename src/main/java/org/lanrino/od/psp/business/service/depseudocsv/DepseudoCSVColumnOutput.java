/*
 * Defines the five-column layout of the CSV output file, pairing each title with a zero-based
 * position. The two pseudonym columns keep the same titles and positions as in the input layout,
 * and three further columns follow them.
 */
package org.lanrino.od.psp.business.service.depseudocsv;

import java.util.Arrays;
import java.util.Comparator;

/**
 * einheitliche Datei-Anlage für die CSV-Ausgangsdatei
 */

public enum DepseudoCSVColumnOutput {
    IKBS_PSEUDONYM("ikbs_pseudonym", 0),
    STOID_PSEUDONYM("stoid_pseudonym", 1),
    PROCEDURE("pseudonymisierungsverfahren", 2),
    IKBS("ikbs_kennung", 3),
    STOID("stoid_kennung", 4);

    public final String title;
    public final int index;

    DepseudoCSVColumnOutput(final String title, final int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public static int getNumberOfColumns() {
        // Counts the constants, which gives 5 here; this agrees with the indices 0 to 4 only while
        // those indices stay contiguous.
        return (int) Arrays.stream(DepseudoCSVColumnOutput.values()).count();
    }

    public static String[] getHeader() {
        // Titles are sorted by index, so the header lists positions 0 to 4 in order, starting with
        // ikbs_pseudonym and ending with stoid_kennung.
        return Arrays.stream(DepseudoCSVColumnOutput.values()).sorted(Comparator.comparing(DepseudoCSVColumnOutput::getIndex)).map(DepseudoCSVColumnOutput::getTitle).toArray(String[]::new);
    }
}
