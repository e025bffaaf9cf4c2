/*
 * Holds the extra column titles of an input CSV: the header with every standard column title
 * removed, compared ignoring case. A null header leaves the list null. Row classes in this package
 * read the package-visible header field directly, to size and label their extra fields.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrColumn;

/**
 * Die Klasse stellt die zusätzlichen, nicht zu den Standardspalten gehörenden Header einer CSV-Datei zur Verfügung.
 */
public class DepseudoLAnrCSVHeader {

    final List<String> header;

    public DepseudoLAnrCSVHeader(List<String> csvHeader) {
        if (Objects.nonNull(csvHeader)) {
            // A working copy is used, so removing standard titles never alters the caller's header
            // list.
            this.header = new ArrayList<>(csvHeader);
            removeStandardHeader();
        } else {
            this.header = null;
        }
    }
    
    public Integer getHeaderCount() {
        return this.header.size();
    }

    public List<String> getHeader() {
        return header;
    }

    private void removeStandardHeader() {
        Arrays.asList(DepseudoLAnrColumn.getHeader()).forEach(this::removeSingleHeader);
    }

    private void removeSingleHeader(String headerCandidate) {
        ArrayList<String> headerCopy = new ArrayList<String>(this.header);
        // Iterates over a snapshot, because removing from the list being iterated would throw
        // ConcurrentModificationException. Every entry that equals the candidate ignoring case is
        // removed. For example, candidate "X" applied to ["x", "Note", "X"] leaves ["Note"].
        headerCopy.forEach(h -> {
            if (headerCandidate.equalsIgnoreCase(h)) {
                header.remove(h);
            }
        });
    }
    
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
