/*
 * Holds one parsed data row of the pseudonymisation input: its procedure, its two identifiers, the
 * values of any extra columns, and its line number in the file. It also implements BaseOutputRow,
 * so the same object type can be handled as an output row.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;

public class PseudoInputRow implements BaseInputRow, BaseOutputRow {

  /**
   * The reader passes the same PseudoCSVHeader instance to every row of a file; these fields are
   * protected so PseudoOutputRow can read them.
   */
  protected final PseudoCSVHeader csvHeader;

  protected final List<String> nonProcessedDataFields;

  /**
   * Null when the procedure column was blank or unknown; the reader records an error in both
   * cases.
   */
  public final PseudonymisationProcedure pseudonymisationProcedure;

  public final String ikBs;
  public final String stoId;

  /**
   * Line number in the file, starting at 2 for the first data row; used in validation error
   * messages.
   */
  public final long index;

  public PseudoInputRow(final PseudoCSVHeader csvHeader, final PseudonymisationProcedure pseudonymisationProcedure, final String ikBs, final String stoId, final List<String> nonProcessedDataFields, final long index) {

    this.csvHeader = csvHeader;
    this.pseudonymisationProcedure = pseudonymisationProcedure;
    this.ikBs = ikBs;
    this.stoId = stoId;
    this.nonProcessedDataFields = nonProcessedDataFields;
    this.index = index;
  }

  @Override
  public final String toString() {

    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
