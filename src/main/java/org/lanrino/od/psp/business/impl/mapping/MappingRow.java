/*
 * Holds one parsed mapping line as an immutable value: the reader builds it, the validator checks
 * its fields, and the writer turns it into JSON rows and receipt CSV lines. Fields are public and
 * final, so callers read them directly; only the year also has a getter, as an interface override.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.time.LocalDate;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.base.BaseYearRow;
import org.lanrino.od.psp.business.service.mapping.MappingType;

public class MappingRow implements BaseInputRow, BaseOutputRow, BaseYearRow {

  /**
   * Null when the type cell was blank or unknown.
   */
  public final MappingType mappingType;
  public final RecordingModule recordingModule;
  /**
   * Boxed, so it may be null, although rows from MappingReader always carry the caller's int year.
   */
  public final Integer year;
  public final String oldIkBs;
  public final String oldStoId;
  public final String newIkBs;
  public final String newStoId;
  public final LocalDate closedSince;
  /**
   * File line number of the row, counted from 2 after the header; every error message uses it.
   */
  public final long index;
  public final boolean expand;

  public MappingRow(MappingType mappingType, RecordingModule recordingModule, Integer year,
      String oldIkBs, String oldStoId, String newIkBs, String newStoId, LocalDate localDate,
      long index, boolean expand) {

    this.mappingType = mappingType;
    this.recordingModule = recordingModule;
    this.year = year;
    this.oldIkBs = oldIkBs;
    this.oldStoId = oldStoId;
    this.newIkBs = newIkBs;
    this.newStoId = newStoId;
    this.closedSince = localDate;
    this.index = index;
    this.expand = expand;

  }

  @Override
  public Integer getYear() {
    return this.year;
  }

  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }

    // Compares every field by reflection, index included, so two rows with the same data on
    // different lines are not equal.
    return EqualsBuilder.reflectionEquals(this, obj);

  }

  @Override
  public int hashCode() {
    // Reflection over the same fields keeps hashCode consistent with equals.
    return HashCodeBuilder.reflectionHashCode(this);
  }

  @Override
  public final String toString() {
    // Prints values only, with no class or field names, in declaration order.
    return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE)
        .append(this.mappingType)
        .append(this.recordingModule)
        .append(this.year)
        .append(this.oldIkBs)
        .append(this.oldStoId)
        .append(this.newIkBs)
        .append(this.newStoId)
        .append(this.closedSince)
        .append(this.index)
        .append(this.expand)
        .toString();
  }

}
