package org.lanrino.od.psp.business.service.base;

/** Base interface for one row in the input or output files. */
public interface BaseRow {
    /**
     * This is redeclared for documentation only. Object's toString already satisfies it.
     */
    @Override
    public String toString();
}
