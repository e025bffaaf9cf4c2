/*
 * Result row of one depseudonymisation, combining the input row's pseudonym and extra fields with
 * the procedure and lAnr returned by the API. getRow and getCSVHeaderAtAll must produce matching
 * sequences. Both give the three output columns first, followed by the extra columns in input
 * order.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.shared.BaseProcessedRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrColumnOutput;

/**
 * Die Klasse enthält eine Ausgabezeile der Depseudonymisierung von lebenslangen Arztnummern.
 */
public class DepseudoLAnrOutputRow extends BaseProcessedRow implements BaseOutputRow {
    private final DepseudoLAnrCSVHeader csvHeader;
    private final List<String> nonprocessedDataFields;
    public final String lAnrPseudonym;
    public final PseudonymisationProcedure pseudonymisationProcedure;
    public final String lAnr;
    public final long index;


    public DepseudoLAnrOutputRow(DepseudoLAnrInputRow inputRow, PseudonymisationProcedure pseudonymisationProcedure, String lAnr, long index) {
        // Builds its own header from a copy, so the output row does not share the input row's
        // header list.
        this.csvHeader = createCsvHeader(inputRow);
        this.nonprocessedDataFields = inputRow.nonProcessedDataFields;
        this.lAnrPseudonym = inputRow.lAnrPseudonym;
        this.lAnr = lAnr;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.index = index;
    }
    
	@Override
	public List<String> getRow() {
    	// Nulls become empty strings. An unresolved pseudonym "P" with one extra field "n"
    	// therefore yields ["P", "", "", "n"].
    	List<String> result = new ArrayList<>();
    	result.add(this.lAnrPseudonym != null ? this.lAnrPseudonym : "");
    	result.add(this.pseudonymisationProcedure != null ? this.pseudonymisationProcedure.toString() : "");
    	result.add(this.lAnr != null ? this.lAnr : "");
    	// The number of extra values is the header size, and the reader creates exactly that many
    	// fields per row.
    	for (int i = 0; i < csvHeader.header.size(); i++) {
    	    result.add(nonprocessedDataFields.get(i));
    	}
        return result;
	}	
    

	@Override
    public List<String> getCSVHeaderAtAll() {
        List<String> result = new ArrayList<>();
        // Titles appear in the same order as the values from getRow.
        result.addAll(Arrays.asList(DepseudoLAnrColumnOutput.getHeader()));
        result.addAll(csvHeader.header);
        return result;
    }
    
    public DepseudoLAnrCSVHeader getAdditionalCSVHeader() {
    	return csvHeader;
    }
	
    private DepseudoLAnrCSVHeader createCsvHeader(DepseudoLAnrInputRow inputRow) {
        // The constructor runs the standard-title removal again on an already stripped list, which
        // finds nothing more to remove.
        List<String> result = new ArrayList<>(inputRow.csvHeader.header);
        return new DepseudoLAnrCSVHeader(result);
	}
	
    @Override
    public final String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
