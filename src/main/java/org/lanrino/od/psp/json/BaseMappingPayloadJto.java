/*
 * Shared payload fields for mapping data: specification year, data collection point and region.
 */
package org.lanrino.od.psp.json;

import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;

public class BaseMappingPayloadJto implements PayloadJto {

    public int specificationYear ;
    public DataCollectionPoint dataCollectionPoint;
    public Region region;
}
