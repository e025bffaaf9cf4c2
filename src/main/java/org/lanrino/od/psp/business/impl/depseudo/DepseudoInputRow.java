package org.lanrino.od.psp.business.impl.depseudo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.service.base.BaseInputRow;

/**
 * Denotes a row in the depseudo input.
 * <pre>
 * ikBsPseudonym    A pseudonymised IK or BS number
 * stoIdPseudonym   A pseudonymised Standort-ID
 * index            The index of the row in the source input file.
 * </pre>
 */
public class DepseudoInputRow implements BaseInputRow {
    public final String ikBsPseudonym;
    public final String stoIdPseudonym;
    public final PseudonymisationProcedure pseudonymisationProcedure;
    /**
     * This is the row number in the source file as set by DepseudoReader. The header is row 1, so
     * the first data row has index 2.
     */
    public final long index;

    /**
     * This constructor leaves the procedure null, and DepseudoReader builds rows only this way.
     */
    public DepseudoInputRow(final String ikBsPseudonym, final String stoIdPseudonym, final long index) {
        this.ikBsPseudonym = ikBsPseudonym;
        this.stoIdPseudonym = stoIdPseudonym;
        this.pseudonymisationProcedure = null;
        this.index = index;
    }

    public DepseudoInputRow(final String ikBsPseudonym, final String stoIdPseudonym, final  PseudonymisationProcedure pseudonymisationProcedure, final long index)
    {
        this.ikBsPseudonym = ikBsPseudonym;
        this.stoIdPseudonym = stoIdPseudonym;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.index = index;
    }

    @Override
    public final String toString() {
        // Only values are printed, without field names, e.g. "[p1,p2,<null>,2]".
        return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE).append(ikBsPseudonym).append(stoIdPseudonym)
                .append(pseudonymisationProcedure).append(index).toString();
    }
}
