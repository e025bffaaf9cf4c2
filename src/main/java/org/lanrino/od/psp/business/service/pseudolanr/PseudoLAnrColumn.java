package org.lanrino.od.psp.business.service.pseudolanr;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

/**
 * Input Columns for PseudoLANR Use Case
 *
 */
public enum PseudoLAnrColumn {

    /**
     * Titles and indices equal the first two constants of PseudoLAnrColumnOutput.
     */
    PROCEDURE("pseudonymisierungsverfahren", 0), LANR("lanr_kennung", 1);

    public final String title;
    public final int index;

    PseudoLAnrColumn(final String title, final int index) {
        this.title = title;
        this.index = index;
    }

    /**
     * Returns the number of columns.
     * 
     * @return Number of Columns
     */
    public static int getNumberOfColumns() {
        return (int) Arrays.stream(PseudoLAnrColumn.values()).count();
    }

    /**
     * Header for CSV with the Input fields
     * 
     * @return Header for CSV with the Input fields
     */
    public static String[] getHeader() {
        return Arrays.stream(PseudoLAnrColumn.values()).//
                sorted(Comparator.comparing(PseudoLAnrColumn::getIndex)).//
                map(PseudoLAnrColumn::getTitle).//
                toArray(String[]::new);
    }

    /**
     * Returns Optional of {@link PseudoLAnrColumnOutput} by comparing title
     * 
     * @param title
     *            Title of Column
     * @return Return instance of PseudoLAnrColumnOutput if found
     */
    public static Optional<PseudoLAnrColumnOutput> valueOfOptional(String title) {
        // A null title gives an empty Optional instead of an exception.
        if (Objects.nonNull(title)) {
            // The lookup runs over PseudoLAnrColumnOutput, so lanr_pseudonym also matches; the
            // title is trimmed and compared ignoring case, e.g. " LANR_Kennung " finds LANR.
            return Arrays.stream(PseudoLAnrColumnOutput.values()).filter(i -> title.trim().equalsIgnoreCase(i.title))
                    .findFirst();
        }
        return Optional.empty();
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
