package org.lanrino.od.psp.business.service.pseudolanr;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result for PseudoLANR Use Case
 *
 */
public class PseudoLAnrResult implements BaseResult {
    /**
     * 
     * Number of Rows in Input File
     */
    public int numberOfInputRows;

    /**
     * Number of Rows in Output File
     */
    public int numberOfOutputRows;

    /**
     * Default Constructor
     */
    public PseudoLAnrResult() {
        // Both counts stay 0 until the public fields are assigned.
        ;
    }

    /**
     * Constructor with params
     * 
     * @param numberOfInputRows
     * @param numberOfOutputRows
     */
    public PseudoLAnrResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
}
