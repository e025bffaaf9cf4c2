/*
 * Holds the extra column titles of a de-pseudonymisation CSV header. These are the titles left
 * after removing each one that matches a standard DepseudoCSVColumn title, ignoring case. Their
 * count sets how many trailing fields each data row carries.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVColumn;

public class DepseudoCSVCSVHeader {

    /**
     * Enthält gefiltert den Zusatz-CSV-Header
     */
    final List<String> header;

    public DepseudoCSVCSVHeader( final List<String> csvHeader ) {
        if ( Objects.nonNull( csvHeader ) ) {
            // Copies the list so that removing standard titles leaves the caller's header
            // untouched; a null header leaves the field null.
            this.header = new ArrayList<>( csvHeader );
            removeStandardHeader();
        } else {
            this.header = null;
        }
    }

    public Integer getHeaderCount() {
        return header.size();
    }

    public List<String> getHeader() {
        return header;
    }

    // ============================ private methods ============================

    /**
     * Entfernt Header, welche schon im Standard-Header vorhanden sind.
     */
    private void removeStandardHeader() {
        Arrays.asList( DepseudoCSVColumn.getHeader() ).forEach( this::removeSingleHeader );
    }

    /**
     * 
     * @param headerCandidate der zu löschende Header
     */
    private void removeSingleHeader( final String headerCandidate ) {
        // Iterates over a copy because removing from header while iterating it would throw
        // ConcurrentModificationException; for example, [x, Note] with a standard title X becomes
        // [Note], so the count is 1.
        final ArrayList<String> header2 = new ArrayList<>( header );
        header2.forEach( h -> {
            if ( headerCandidate.equalsIgnoreCase( h ) ) {
                header.remove( h );
            }
        } );
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this, ToStringStyle.SHORT_PREFIX_STYLE );
    }

}
