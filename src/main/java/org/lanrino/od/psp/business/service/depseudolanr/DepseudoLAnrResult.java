/*
 * Carries the input and output row counts of one LAnr de-pseudo run in public mutable fields. The
 * no-argument constructor leaves both counts at zero, and either can also be assigned directly.
 */
package org.lanrino.od.psp.business.service.depseudolanr;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result class for the De-pseudo LAnr operation.
 */

public class DepseudoLAnrResult implements BaseResult {

    public int numberOfInputRows;
    public int numberOfOutputRows;

    public DepseudoLAnrResult() {
    }

    public DepseudoLAnrResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
}
