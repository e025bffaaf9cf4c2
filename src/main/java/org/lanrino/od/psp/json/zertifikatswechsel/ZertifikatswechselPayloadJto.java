/*
 * Holds the rows of a certificate change, plus the specification year, data collection point and
 * region inherited from the base payload.
 */
package org.lanrino.od.psp.json.zertifikatswechsel;

import java.util.List;

import org.lanrino.od.psp.json.BaseMappingPayloadJto;

public class ZertifikatswechselPayloadJto
		extends BaseMappingPayloadJto {

	/**
	 * May be null. The checksum provider sorts this list in place.
	 */
	public List<ZertifikatswechselRowJto> rows;

	@Override
	public String toString() {
		return "ZertifikatswechselPayloadJto{" +
				"specificationYear =" + specificationYear +
				", dataCollectionPoint=" + dataCollectionPoint +
				", region=" + region +
				", rows=" + rows +
				'}';
	}

}
