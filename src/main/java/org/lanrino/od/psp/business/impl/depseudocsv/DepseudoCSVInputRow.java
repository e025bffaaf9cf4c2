/*
 * One data row of the input CSV: the two pseudonyms to resolve, the extra fields that pass through
 * unchanged, and the file line number. Rows read from one file all share the same header object,
 * whose title count matches the number of extra fields.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.base.BaseInputRow;

public class DepseudoCSVInputRow implements BaseInputRow {

    protected final DepseudoCSVCSVHeader csvHeader;

    /**
     * Values of the extra columns in header order, stored as the list given.
     */
    protected final List<String> nonProcessedDataFields;

    public final String ikBsPseudonym;

    public final String stoIdPseudonym;

    public final long index;

    /*
     * --------------------------------public---------------------------------
     *
     * constructor
     *
     */

    public DepseudoCSVInputRow(
            final DepseudoCSVCSVHeader csvHeader,
            final String ikBsPseudonym,
            final String stoIdPseudonym,
            final List<String> nonProcessedDataFields,
            final long index ) {
        this.csvHeader = csvHeader;
        this.nonProcessedDataFields = nonProcessedDataFields;
        this.ikBsPseudonym = ikBsPseudonym;
        this.stoIdPseudonym = stoIdPseudonym;
        this.index = index;
    }

    /*
     * ------------------------------- overwrites -----------------------------
     *
     */

    @Override
    public final String toString() {
        return ToStringBuilder.reflectionToString( this, ToStringStyle.SHORT_PREFIX_STYLE );
    }

}
