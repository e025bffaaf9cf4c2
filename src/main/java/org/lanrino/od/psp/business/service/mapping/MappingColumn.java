/*
 * Defines the seven-column layout of the mapping file and resolves header text back to columns.
 * Lookups trim the given title and compare it case-insensitively with each constant's title,
 * returning the first match or an empty Optional.
 */
package org.lanrino.od.psp.business.service.mapping;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

/**
 * einheitliche Datei-Anlage für die Mapping-Datei
 */
public enum MappingColumn {
    TYPE(0, "typ_aenderung"),
    MODULE(1, "modul"),
    OLD_IKBS(2, "ikbs_kennung_alt"),
    OLD_STOID(3, "sto_kennung_alt"),
    NEW_IKBS(4, "ikbs_kennung_neu"),
    NEW_STOID(5, "sto_kennung_neu"),
    CLOSED_SINCE(6, "geschlossen_ab");

    public final Integer index;
    public final String title;

    MappingColumn(final Integer index, final String title) {
        this.index = index;
        this.title = title;
    }

    public static Optional<MappingColumn> valueOfOptional(String mappingColumnTitle) {
        // A null title fails here with a NullPointerException whose message is mappingColumnTitle,
        // before any matching happens. A blank title simply yields an empty Optional.
        Objects.requireNonNull(mappingColumnTitle, "mappingColumnTitle");
        return Arrays.stream(values())
                .filter(mappingColumn -> mappingColumnTitle.trim().equalsIgnoreCase(mappingColumn.getTitle()))
                .findFirst();
    }

    public static Optional<Integer> getIndexFromStringAsOptional(String mappingColumnTitle) {
        Objects.requireNonNull(mappingColumnTitle, "mappingColumnTitle");
        // Uses the same matching as valueOfOptional but yields the index; for example, "
        // Geschlossen_ab " is trimmed, matches CLOSED_SINCE and gives 6.
        return Arrays.stream(values())
                .filter(mappingColumn -> mappingColumnTitle.trim().equalsIgnoreCase(mappingColumn.getTitle()))
                .map(MappingColumn::getIndex)
                .findFirst();
    }

    public static int getNumberOfColumns() {
        return (int) Arrays.stream(MappingColumn.values()).count();
    }

    public static String[] getHeader() {
        // Titles ordered by index give the seven header fields, with typ_aenderung first and
        // geschlossen_ab last.
        return Arrays.stream(MappingColumn.values()).sorted(Comparator.comparing(MappingColumn::getIndex))
                .map(MappingColumn::getTitle).toArray(String[]::new);
    }

    public Integer getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
