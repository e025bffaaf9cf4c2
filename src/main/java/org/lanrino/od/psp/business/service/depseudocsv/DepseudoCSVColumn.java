/*
 * Defines the column layout of the CSV input file. Each constant pairs a zero-based column
 * position with its header title, and the static helpers derive the column count and the header
 * row from these constants.
 */
package org.lanrino.od.psp.business.service.depseudocsv;

import java.util.Arrays;
import java.util.Comparator;

/**
 * einheitliche Datei-Anlage für die CSV-Eingangsdatei
 */

public enum DepseudoCSVColumn {
    IKBS_PSEUDONYM(0, "ikbs_pseudonym"),
    STOID_PSEUDONYM(1, "stoid_pseudonym");

    public final Integer index;
    public final String title;

    DepseudoCSVColumn(final Integer index, final String title) {
        this.index = index;
        this.title = title;
    }

    public static int getNumberOfColumns() {
        return (int) Arrays.stream(DepseudoCSVColumn.values()).count();
    }

    public static String[] getHeader(){
        // Sorting by index makes the header follow the column positions rather than declaration
        // order, giving [ikbs_pseudonym, stoid_pseudonym].
        return Arrays.stream(DepseudoCSVColumn.values()).sorted(Comparator.comparing(DepseudoCSVColumn::getIndex)).map(DepseudoCSVColumn::getTitle).toArray(String[]::new);
    }
    public Integer getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
