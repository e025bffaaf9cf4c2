package org.lanrino.od.psp.json.mapping;

import org.lanrino.od.psp.json.header.HeaderJto;

/**
 * DTO providing the <b>header</b> (including {@link org.lanrino.od.psp.json.header.HeaderValueJto} and the concrete mapping payload.
 */
public class MappingJto extends HeaderJto {
	/**
	 * MappingPayloadJtoChecksumProvider builds the checksum from specificationYear plus the sorted
	 * rows' text.
	 */
	public MappingPayloadJto payload;

	@Override public String toString() {
		return "MappingJto{" +
				"payload=" + payload +
				"} " + super.toString();
	}
}
