/*
 * Holds one depseudo payload as public fields: a calendar year, a data collection point, a region
 * and the rows, with a toString that lists all four.
 */
package org.lanrino.od.psp.json.depseudo.v1_0;

import java.util.List;

import org.lanrino.od.psp.json.PayloadJto;
import org.lanrino.od.psp.json.enums.v1_0.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.v1_0.Region;

public class DepseudoPayloadJto implements PayloadJto {
    public int depseudoKalenderjahr;
    public DataCollectionPoint dataCollectionPoint;
    public Region region;
    /**
     * The checksum provider sorts this list in place, so after a checksum is taken its order may
     * differ from the order it was filled in.
     */
    public List<DepseudoRowJto> rows;

    @Override
    public String toString() {
        return "DepseudoPayloadJto{"
                + "depseudoKalenderjahr=" + depseudoKalenderjahr
                + ", dataCollectionPoint=" + dataCollectionPoint
                + ", region=" + region
                + ", rows=" + rows
                + "}";
    }
}
