/*
 * Carries the input and output row counts of one de-pseudo CSV run in public mutable fields. The
 * no-argument constructor leaves both counts at zero, and either can also be assigned directly.
 */
package org.lanrino.od.psp.business.service.depseudocsv;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result class for the De-pseudo CSV operation.
 */

public class DepseudoCSVResult implements BaseResult {

    public int numberOfInputRows;
    public int numberOfOutputRows;

    public DepseudoCSVResult() {
    }

    public DepseudoCSVResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
}
