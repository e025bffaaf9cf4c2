/*
 * Defines the layout of the LAnr CSV input file, which has a single column at position 0. The
 * static helpers derive the column count and the header row from the constants.
 */
package org.lanrino.od.psp.business.service.depseudolanr;

import java.util.Arrays;
import java.util.Comparator;

/**
 * einheitliche Datei-Anlage für die CSV-Eingangsdatei
 */

public enum DepseudoLAnrColumn {
    LANR_PSEUDONYM(0, "lanr_pseudonym");

    public final Integer index;
    public final String title;

    DepseudoLAnrColumn(final Integer index, final String title) {
        this.index = index;
        this.title = title;
    }

    public static int getNumberOfColumns() {
        return (int) Arrays.stream(DepseudoLAnrColumn.values()).count();
    }

    public static String[] getHeader(){
        // Sorting by index keeps the header in position order; with only one constant, the header
        // is just [lanr_pseudonym].
        return Arrays.stream(DepseudoLAnrColumn.values()).sorted(Comparator.comparing(DepseudoLAnrColumn::getIndex)).map(DepseudoLAnrColumn::getTitle).toArray(String[]::new);
    }
    public Integer getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
