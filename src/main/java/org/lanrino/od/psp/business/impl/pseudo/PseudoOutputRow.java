/*
 * Combines an input row with its two pseudonyms and renders the result as a CSV line. getRow emits
 * the procedure, both identifiers and both pseudonyms, writing an empty string for each null,
 * followed by the extra column values. getCSVHeaderAtAll emits the matching header: the
 * PseudoColumnOutput names followed by the extra column names. Both read the same extra header,
 * which keeps values and names aligned.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.shared.BaseProcessedRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.pseudo.PseudoColumnOutput;

public class PseudoOutputRow extends BaseProcessedRow implements BaseOutputRow {

  private final PseudoCSVHeader csvHeader;

  private final List<String> nonProcessedDataFields = new ArrayList<>();

  public final PseudonymisationProcedure pseudonymisationProcedure;

  public final String ikBs;
  public final String stoId;

  public final String ikBsPseudonym;
  public final String stoIdPseudonym;

  public final long index;

  public PseudoOutputRow(final PseudoInputRow inputRow, final String ikBsPseudonym, final String stoIdPseudonym) {

    // Builds its own PseudoCSVHeader from a copy of the input row's header; since standard names
    // were already removed there, running the removal again leaves the list unchanged.
    this.csvHeader = createCsvHeader(inputRow);
    this.pseudonymisationProcedure = inputRow.pseudonymisationProcedure;
    this.ikBs = inputRow.ikBs;
    this.stoId = inputRow.stoId;
    this.ikBsPseudonym = ikBsPseudonym;
    this.stoIdPseudonym = stoIdPseudonym;
    this.index = inputRow.index;
    setNonProcessedDataFields(inputRow);
  }

  @Override
  public List<String> getRow() {

    final List<String> result = new ArrayList<>();

    // getCSVHeaderAtAll pairs these values with PseudoColumnOutput.getHeader(), so their order has
    // to follow that header.
    result.add(this.pseudonymisationProcedure != null ? this.pseudonymisationProcedure.toString() : "");
    result.add(this.ikBs != null ? this.ikBs : "");
    result.add(this.stoId != null ? this.stoId : "");
    result.add(this.ikBsPseudonym != null ? this.ikBsPseudonym : "");
    result.add(this.stoIdPseudonym != null ? this.stoIdPseudonym : "");

    // non-processed data columns
    for (int i = 0; i < this.csvHeader.header.size(); i++) {
      result.add(this.nonProcessedDataFields.get(i));
    }

    return result;
  }

  public PseudoCSVHeader getAdditionalCSVHeader() {

    return this.csvHeader;
  }

  @Override
  public List<String> getCSVHeaderAtAll() {

    final List<String> result = new ArrayList<>();

    result.addAll(Arrays.asList(PseudoColumnOutput.getHeader()));
    result.addAll(this.csvHeader.header);

    return result;
  }

  // Adds the non-processed data columns of the input row to the output.
  private void setNonProcessedDataFields(final PseudoInputRow inputRow) {

    this.nonProcessedDataFields.addAll(inputRow.nonProcessedDataFields);
  }

  private PseudoCSVHeader createCsvHeader(final PseudoInputRow inputRow) {

    final List<String> result = new ArrayList<>(inputRow.csvHeader.header);
    return new PseudoCSVHeader(result);
  }

  @Override
  public final String toString() {

    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
