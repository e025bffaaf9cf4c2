/*
 * Holds the additional columns of the input header, meaning every name left after the standard
 * column names are removed. The standard names are matched ignoring case, and each matching entry
 * is removed. A null list leaves the header null.
 */
package org.lanrino.od.psp.business.impl.pseudolanr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrColumn;

/**
 * Klasse zur Verarbeitung der nichtverarbeiteten Daten (Stringliste) aus der Input Datei des Pseudonymisierung-Arztnummern Features
 */
public class PseudoLAnrCSVHeader {

    final List<String> header;

    public PseudoLAnrCSVHeader(List<String> csvHeader) {

        if (Objects.nonNull(csvHeader)) {
            // Removals work on this copy, so the caller's header list is not changed.
            this.header = new ArrayList<>(csvHeader);
            this.removeStandardHeader();
        } else {
            this.header = null;
        }
    }

    public Integer getHeaderCount() {
        // Number of additional columns that each data row must carry after the standard ones.
        return header.size();
    }

    public List<String> getHeader() {
        return header;
    }

    private void removeStandardHeader() {
        Arrays.asList(PseudoLAnrColumn.getHeader()).forEach(this::removeSingleHeader); // NOSONAR
    }

    private void removeSingleHeader(String headerCandidate) {
        // Iterating over a copy lets header.remove run without modifying the list being looped
        // over. Every entry matching the candidate goes: for a candidate "X", both "x" and "X" are
        // removed.
        ArrayList<String> headerCopy = new ArrayList<>(header);
        headerCopy.forEach(h -> {
            if (headerCandidate.equalsIgnoreCase(h)) {
                header.remove(h);
            }
        });
    }

    @Override
    public String toString() {
        return (ToStringBuilder.reflectionToString(
                this,
                ToStringStyle.SHORT_PREFIX_STYLE));
    }
}
