/*
 * Positivliste payload holding year, collection point, region and rows; only the year and rows
 * feed PositivlistePayloadJtoChecksumProvider.
 */
package org.lanrino.od.psp.json.positivliste;

import java.util.List;

import org.lanrino.od.psp.json.PayloadJto;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;

public class PositivlistePayloadJto implements PayloadJto {

	public int specificationYear;
	public DataCollectionPoint dataCollectionPoint;
	public Region region;
	/**
	 * May be null, and the checksum provider then hashes the year followed by "null".
	 */
	public List<PositivlisteRowJto> rows;

	@Override public String toString() {
		return "PositivlistePayloadJto{" +
				"specificationYear =" + specificationYear +
				", dataCollectionPoint=" + dataCollectionPoint +
				", region=" + region +
				", rows=" + rows +
				'}';
	}
}
