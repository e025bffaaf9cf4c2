/*
 * Mapping payload that adds mapping rows to the shared year, collection point and region fields.
 */
package org.lanrino.od.psp.json.mapping;

import java.util.List;

import org.lanrino.od.psp.json.BaseMappingPayloadJto;

/**
 * DTO providing the <b>payload data values.</b>
 */
public class MappingPayloadJto extends BaseMappingPayloadJto {

    /**
     * Sorted in place by MappingPayloadJtoChecksumProvider and then checksummed together with the
     * year.
     */
    public List<MappingRowJto> rows;

    @Override
    public String toString() {
        return "MappingPayloadJto{" +
                "specificationYear =" + specificationYear +
                ", dataCollectionPoint=" + dataCollectionPoint +
                ", region=" + region +
                ", rows=" + rows +
                '}';
    }
}
