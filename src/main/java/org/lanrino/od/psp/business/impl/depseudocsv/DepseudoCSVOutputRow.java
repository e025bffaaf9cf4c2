/*
 * Result row of the CSV de-pseudonymisation. It holds the two pseudonyms from the input, the
 * pseudonymisation procedure, and the resolved IK/BS number and site ID, followed by the extra
 * input fields unchanged. getRow builds the data line and getCSVHeaderAtAll builds the title line;
 * both put the extra columns in the same order after the fixed part.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.shared.BaseProcessedRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVColumnOutput;

public class DepseudoCSVOutputRow extends BaseProcessedRow implements BaseOutputRow {

    /**
     * Enthaelt die Zusatz-CSV-Header ohne Standard, falls vorhanden
     */
    private final DepseudoCSVCSVHeader csvHeader;

    private final List<String> nonprocessedDataFields;

    public final String ikBsPseudonym;

    public final String stoIdPseudonym;

    public final PseudonymisationProcedure pseudonymisationProcedure;

    public final String ikBs;

    public final String stoId;

    /**
     * Line number of the input row, passed in by the processor from the input index.
     */
    public final long index;

    public DepseudoCSVOutputRow(
            final DepseudoCSVInputRow inputRow,
            final PseudonymisationProcedure pseudonymisationProcedure,
            final String ikBs,
            final String stoId,
            final long index ) {
        // Builds its own header object from a copy of the input row's titles; filtering again
        // removes nothing further, because the input header was already filtered by the same
        // standard titles.
        this.csvHeader = createCsvHeader( inputRow );
        // Shares the input row's list rather than copying it.
        this.nonprocessedDataFields = inputRow.nonProcessedDataFields;

        this.ikBsPseudonym = inputRow.ikBsPseudonym;
        this.stoIdPseudonym = inputRow.stoIdPseudonym;
        this.ikBs = ikBs;
        this.stoId = stoId;
        this.pseudonymisationProcedure = pseudonymisationProcedure;

        this.index = index;
    }

    @Override
    public List<String> getRow() {
        final List<String> result = new ArrayList<>();
        // Null values become empty strings so every data line has the same fixed part; for
        // example, a row with a null site pseudonym gets "" in the second and fifth positions,
        // since stoId then stays null too.
        result.add( ikBsPseudonym != null ? ikBsPseudonym : "" );
        result.add( stoIdPseudonym != null ? stoIdPseudonym : "" );
        result.add( pseudonymisationProcedure != null ? pseudonymisationProcedure.toString() : "" );
        result.add( ikBs != null ? ikBs : "" );
        result.add( stoId != null ? stoId : "" );
        // Appends one extra field per extra title, by position; with two extra titles, extra
        // fields 0 and 1 follow the five fixed values.
        for ( int i = 0; i < csvHeader.header.size(); i++ ) {
            result.add( nonprocessedDataFields.get( i ) );
        }
        return result;
    }

    @Override
    public List<String> getCSVHeaderAtAll() {
        final List<String> result = new ArrayList<>();
        // Standard output titles come first, then the extra titles, in the same order getRow uses
        // for the values.
        result.addAll( Arrays.asList( DepseudoCSVColumnOutput.getHeader() ) );
        result.addAll( csvHeader.header );
        return result;
    }

    public DepseudoCSVCSVHeader getAdditionalCSVHeader() {
        return csvHeader;
    }

    /*
     * ---------------------------- private methods ----------------------------
     *
     */

    private DepseudoCSVCSVHeader createCsvHeader( final DepseudoCSVInputRow inputRow ) {
        final List<String> result = new ArrayList<>( inputRow.csvHeader.header );
        return new DepseudoCSVCSVHeader( result );
    }

    /*
     * --------------------------- overwrites ----------------------------------------
     *
     */

    @Override
    public final String toString() {
        return ToStringBuilder.reflectionToString( this, ToStringStyle.SHORT_PREFIX_STYLE );
    }
}
