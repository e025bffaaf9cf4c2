/*
 * Adds a list of mapping rows to the year, data collection point and region that it inherits from
 * the base mapping payload.
 */
package org.lanrino.od.psp.json.mapping.v1_0;

import java.util.List;

import org.lanrino.od.psp.json.BaseMappingPayloadJto;

public class MappingPayloadJto extends BaseMappingPayloadJto {
    /**
     * The mapping checksum provider sorts this list in place.
     */
    public List<MappingRowJto> rows;

    @Override
    public String toString() {
        return "MappingPayloadJto{"
                + "specificationYear =" + specificationYear
                + ", dataCollectionPoint=" + dataCollectionPoint
                + ", region=" + region
                + ", rows=" + rows
                + "}";
    }
}
