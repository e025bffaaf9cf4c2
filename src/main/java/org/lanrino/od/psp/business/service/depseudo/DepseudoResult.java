package org.lanrino.od.psp.business.service.depseudo;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result data structure of a depseudonymisation operation.
 *
 */
public class DepseudoResult implements BaseResult {
    //#region  fields
    public  int numberOfInputRows;
    /**
     * These fields are public and mutable, so they can be set after construction.
     */
    public  int numberOfOutputRows;
    //#endregion
    //#region  constructors
    public DepseudoResult() {
    }

    /**
     * Holds the rows read and the rows written. The no-argument constructor leaves both at zero.
     */
    public DepseudoResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
    //#endregion
}
