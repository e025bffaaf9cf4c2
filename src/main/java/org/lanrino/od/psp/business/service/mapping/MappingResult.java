/*
 * Carries the input and output row counts of one mapping run in public mutable fields. The
 * no-argument constructor leaves both counts at zero.
 */
package org.lanrino.od.psp.business.service.mapping;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result class for the Mapping operation.
 */
public class MappingResult implements BaseResult {

    public int numberOfInputRows;
    public int numberOfOutputRows;

    public MappingResult() {}

    public MappingResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
}
