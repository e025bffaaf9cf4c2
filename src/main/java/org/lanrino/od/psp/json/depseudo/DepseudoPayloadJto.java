/*
 * Payload of depseudo data: the calendar year, collection point and region, plus the row list that
 * DepseudoPayloadJtoChecksumProvider sorts and checksums.
 */
package org.lanrino.od.psp.json.depseudo;

import java.util.List;

import org.lanrino.od.psp.json.PayloadJto;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;

/**
 * DTO providing the <b>payload data values.</b>
 */
public class DepseudoPayloadJto implements PayloadJto {
	public int depseudoKalenderjahr;
	public DataCollectionPoint dataCollectionPoint;
	public Region region;
	/**
	 * Only this list enters the depseudo checksum, and it is sorted in place there.
	 */
	public List<DepseudoRowJto> rows;

	@Override public String toString() {
		return "DepseudoPayloadJto{" +
				"depseudoKalenderjahr=" + depseudoKalenderjahr +
				", dataCollectionPoint=" + dataCollectionPoint +
				", region=" + region +
				", rows=" + rows +
				'}';
	}
}
