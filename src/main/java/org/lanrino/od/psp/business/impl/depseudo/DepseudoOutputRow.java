package org.lanrino.od.psp.business.impl.depseudo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;

/**
 * Denotes a row in the depseudo output, that is the output file.
 * Opposed to the input row, this output row generally also contains IK and/or BS,
 * and Standort-ID identifiers, which are depseudonymised.
 * Not all rows in the input have all depseudonymised values (some might be missing)
 * <pre>
 * ikBsPseudonym                The input pseudonymised IK or BS number (unchanged)
 * stoIdPseudonym               The input pseudonymised Standort-ID (unchanged)
 * ikBs                         The depseudonymised IK or BS number
 * stoId                        The depseudonymised Standort-ID
 * pseudonymisationProcedure    The Pseudonymisationsverfahren, derived from the depseudonymised IK or BS and Standort-ID.
 *                              Null when neither depseudonymised IK, nor BS, nor Standort-ID were found.
 * index                        The index of the row in the source input file.
 * </pre>
 */
public class DepseudoOutputRow implements BaseOutputRow {

    public final String ikBsPseudonym;
    public final String stoIdPseudonym;
    /**
     * Null when the input pseudonym was null or the depseudonymisator returned no result for it. A
     * value failing the nine-digit check is still stored.
     */
    public final String ikBs;
    /**
     * Same rules as ikBs, but the check is "77" followed by four digits.
     */
    public final String stoId;
    /**
     * Also null when neither pseudonym yielded a result. Rows whose two procedures differ never
     * leave DepseudoProcessor, because it throws.
     */
    public final PseudonymisationProcedure pseudonymisationProcedure;
    public final long index;

    public DepseudoOutputRow(final String ikBsPseudonym, final String stoIdPseudonym,
                             final String ikBs, final String stoId,
                             final PseudonymisationProcedure pseudonymisationProcedure, final long index) {
        this.ikBsPseudonym = ikBsPseudonym;
        this.stoIdPseudonym = stoIdPseudonym;
        this.ikBs = ikBs;
        this.stoId = stoId;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.index = index;
    }

    @Override
    public final String toString() {
        // Unlike the input row, this also prints the depseudonymised identifiers.
        return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE).append(ikBsPseudonym).append(stoIdPseudonym)
                .append(ikBs).append(stoId).append(pseudonymisationProcedure).append(index).toString();
    }
}
