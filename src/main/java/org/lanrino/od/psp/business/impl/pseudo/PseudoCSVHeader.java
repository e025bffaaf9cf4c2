/*
 * Keeps the header columns of a pseudonymisation CSV whose names are not among the standard
 * PseudoColumn names, compared case-insensitively. The reader and the output rows use its size and
 * order to place the extra data values after the standard columns.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.business.service.pseudo.PseudoColumn;

// Additional CSV header columns beyond the standard pseudonymisation columns.
public class PseudoCSVHeader {

  /**
   * Package-private so PseudoOutputRow can read it directly; it is null when the constructor got
   * null, and getHeaderCount then throws NullPointerException.
   */
  final List<String> header;

  public PseudoCSVHeader(final List<String> csvHeader) {

    if (Objects.nonNull(csvHeader)) {
      this.header = new ArrayList<>(csvHeader); // defensive copy
      removeStandardHeader();
    } else {
      this.header = null;
    }
  }

  public Integer getHeaderCount() {

    return this.header.size();
  }

  public List<String> getHeader() {

    return this.header;
  }

  private void removeStandardHeader() {

    Arrays.asList(PseudoColumn.getHeader()).forEach(this::removeSingleHeader);
  }

  private void removeSingleHeader(final String headerCandidate) {

    // Iterates over a copy, because removing from the list being iterated would throw
    // ConcurrentModificationException; remove(h) drops the first entry equal to h for each match.
    final ArrayList<String> header2 = new ArrayList<>(this.header);
    header2.forEach(h -> {
      if (headerCandidate.equalsIgnoreCase(h)) {
        this.header.remove(h);
      }
    });
  }

  @Override
  public String toString() {

    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
