/*
 * Mutable pair of input and output row counts; the no-argument constructor leaves both at zero,
 * which is what the service mock returns.
 */
package org.lanrino.od.psp.business.service.zertifikatswechsel;

import org.lanrino.od.psp.business.service.base.BaseResult;

public class ZertifikatswechselResult implements BaseResult {

    public int numberOfInputRows;
    public int numberOfOutputRows;

    public ZertifikatswechselResult() {
    }

    public ZertifikatswechselResult(int numberOfInputRows, int numberOfOutputRows) {
        this.numberOfInputRows = numberOfInputRows;
        this.numberOfOutputRows = numberOfOutputRows;
    }
}
