/*
 * Immutable carrier for one parsed data row. It holds the pseudonym, the extra-column values in
 * header order, the shared header that describes them, and the row's line number in the input
 * file.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.base.BaseInputRow;

public class DepseudoLAnrInputRow implements BaseInputRow{

    /**
     * One instance is shared by all rows of a file; output rows copy its list rather than keep it.
     */
    protected final DepseudoLAnrCSVHeader csvHeader;
    protected final List<String> nonProcessedDataFields;
    public final String lAnrPseudonym;
    public final long index; // Zeilenindex
    
    public DepseudoLAnrInputRow(DepseudoLAnrCSVHeader csvHeader, String lAnrPseudonym, List<String> nonProcessedDataFields, long index) {
        this.csvHeader = csvHeader;
        this.nonProcessedDataFields = nonProcessedDataFields;
        this.lAnrPseudonym = lAnrPseudonym;
        this.index = index;
    }
    
    @Override
    public final String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
