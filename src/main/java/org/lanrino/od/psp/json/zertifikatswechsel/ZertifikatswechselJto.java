/*
 * Holds a certificate-change payload next to the inherited header; its string form appends the
 * header's own text after the payload.
 */
package org.lanrino.od.psp.json.zertifikatswechsel;

import org.lanrino.od.psp.json.header.HeaderJto;

public class ZertifikatswechselJto extends HeaderJto {

	public ZertifikatswechselPayloadJto payload;

	@Override
	public String toString() {
		return "ZertifikatswechselJto{" +
				"payload=" + payload +
				"} " + super.toString();
	}

}
