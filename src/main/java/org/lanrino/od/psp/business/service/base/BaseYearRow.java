package org.lanrino.od.psp.business.service.base;

/**
 * This is implemented by rows that carry a specification year. checkYearsInRowsIsUnique relies on
 * it.
 */
public interface BaseYearRow {
    /**
     * @return Specification Year.
     */
    Integer getYear();
}
