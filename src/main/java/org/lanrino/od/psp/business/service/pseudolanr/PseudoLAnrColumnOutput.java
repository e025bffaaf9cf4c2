package org.lanrino.od.psp.business.service.pseudolanr;

import java.util.Arrays;
import java.util.Comparator;

/**
 * PseudoLANR Use Case Output columns
 *
 */
public enum PseudoLAnrColumnOutput {
    /**
     * index 0
     */
    PROCEDURE("pseudonymisierungsverfahren", 0), // index 0
    /**
     * index 1
     */
    LANR("lanr_kennung", 1), // index 1
    /**
     * index 2
     */
    LANR_PSEUDONYM("lanr_pseudonym", 2); // index 2

    public final String title;
    public final int index;

    /**
     * Constructor
     * 
     * @param title
     * @param index
     */
    PseudoLAnrColumnOutput(final String title, final int index) {
        this.title = title;
        this.index = index;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the number of input columns.
     * 
     * @return Number of Input Columns
     */
    public static int getNumberOfColumns() {
        // Counts PseudoLAnrColumn, so this returns 2, the input column count, though getHeader
        // here returns 3 titles.
        return (int) Arrays.stream(PseudoLAnrColumn.values()).count();
    }

    /**
     * 
     * @return Header for CSV with Input and Output fields
     */
    public static String[] getHeader() {
        // Sorting by index fixes the header as procedure, LANR, pseudonym, whatever the
        // declaration order.
        return Arrays.stream(PseudoLAnrColumnOutput.values()).//
                sorted(Comparator.comparing(PseudoLAnrColumnOutput::getIndex)).//
                map(PseudoLAnrColumnOutput::getTitle).//
                toArray(String[]::new);
    }
}
