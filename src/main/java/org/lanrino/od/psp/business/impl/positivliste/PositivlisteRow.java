/*
 * Holds one Positivliste entry as an immutable value that travels from reading through to output.
 * Fields are public final and set once in the constructor; index is the source CSV line, and
 * expand marks a row to be replaced by one row per procedure. No equals or hashCode is defined, so
 * deduplication builds its own key from the fields.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.base.BaseYearRow;

public class PositivlisteRow implements BaseInputRow, BaseOutputRow, BaseYearRow {

    public final Integer year;
    public final PseudonymisationProcedure pseudonymisationProcedure;
    public final String ikBs;
    public final String stoId;
    public final long index;
    public final boolean expand;

    public PositivlisteRow(final Integer year,
                           final PseudonymisationProcedure pseudonymisationProcedure,
                           final String ikBs,
                           final String stoId,
                           final long index,
                           final boolean expand) {
        this.year = year;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.ikBs = ikBs;
        this.stoId = stoId;
        this.index = index;
        this.expand = expand;
    }


    @Override
    public Integer getYear() {
        return this.year;
    }


    /**
     * Being final, the string form that sortOutput compares cannot be altered by subclasses. The
     * field order year, procedure, ikBs, stoId, index, expand sets the sort priority.
     */
    @Override
    public final String toString() {
        return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE)
                .append(year)
                .append(pseudonymisationProcedure)
                .append(ikBs)
                .append(stoId)
                .append(index)
                .append(expand)
                .toString();
    }

}
