/*
 * Defines the three-column layout of the LAnr CSV output file, pairing each title with a
 * zero-based position. The pseudonym column keeps the input file's title at position 0.
 */
package org.lanrino.od.psp.business.service.depseudolanr;

import java.util.Arrays;
import java.util.Comparator;

/**
 * einheitliche Datei-Anlage für die CSV-Ausgangsdatei
 */

public enum DepseudoLAnrColumnOutput {
    LANR_PSEUDONYM("lanr_pseudonym", 0),
    PROCEDURE("pseudonymisierungsverfahren", 1),
    IKBS("lanr_kennung", 2);

    public final String title;
    public final int index;

    DepseudoLAnrColumnOutput(final String title, final int index) {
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
        return (int) Arrays.stream(DepseudoLAnrColumnOutput.values()).count();
    }

    public static String[] getHeader() {
        // Titles are sorted by index, giving [lanr_pseudonym, pseudonymisierungsverfahren,
        // lanr_kennung]; getNumberOfColumns returns 3, which matches these positions.
        return Arrays.stream(DepseudoLAnrColumnOutput.values()).sorted(Comparator.comparing(DepseudoLAnrColumnOutput::getIndex)).map(DepseudoLAnrColumnOutput::getTitle).toArray(String[]::new);
    }
}
