/*
 * Holds a positivliste payload as public fields: a specification year, a data collection point, a
 * region and the rows, which the checksum provider reads.
 */
package org.lanrino.od.psp.json.positivliste.v1_0;

import java.util.List;

import org.lanrino.od.psp.json.PayloadJto;
import org.lanrino.od.psp.json.enums.v1_0.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.v1_0.Region;

public class PositivlistePayloadJto implements PayloadJto {
    /**
     * Because this is a primitive int, an unset year is 0 and enters the checksum as 0.
     */
    public int specificationYear;
    public DataCollectionPoint dataCollectionPoint;
    public Region region;
    public List<PositivlisteRowJto> rows;

    @Override
    public String toString() {
        return "PositivlistePayloadJto{"
                + "specificationYear =" + specificationYear
                + ", dataCollectionPoint=" + dataCollectionPoint
                + ", region=" + region
                + ", rows=" + rows
                + "}";
    }
}
