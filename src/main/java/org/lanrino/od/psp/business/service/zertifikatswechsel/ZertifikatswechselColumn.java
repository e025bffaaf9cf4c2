/*
 * Enumerates the columns of a tabular output, each with a numeric position and a header title.
 * getHeader sorts the constants by that position and returns their titles, so header order follows
 * index, not declaration order.
 */
package org.lanrino.od.psp.business.service.zertifikatswechsel;

import java.util.Arrays;
import java.util.Comparator;

public enum ZertifikatswechselColumn {
    MODULE(0, "modul"),
    IKBS(1, "ikbs"),
    STOID(2, "stoid");

    public final Integer index;
    public final String title;

    ZertifikatswechselColumn(final Integer index, final String title) {
        this.index = index;
        this.title = title;
    }

    /**
     * Counts the enum constants, three here, which is the same as values().length.
     */
    public static int getNumberOfColumns() {
        return (int) Arrays.stream(ZertifikatswechselColumn.values()).count();
    }

    public static String[] getHeader() {
        return Arrays.stream(ZertifikatswechselColumn.values()) //
                .sorted(Comparator.comparing(ZertifikatswechselColumn::getIndex)) //
                .map(ZertifikatswechselColumn::getTitle) //
                .toArray(String[]::new);
    }

    public Integer getIndex() {
        return this.index;
    }

    public String getTitle() {
        return this.title;
    }
}
