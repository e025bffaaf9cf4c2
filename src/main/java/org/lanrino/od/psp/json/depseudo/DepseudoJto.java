package org.lanrino.od.psp.json.depseudo;

import org.lanrino.od.psp.json.header.HeaderJto;

/**
 * DTO providing the <b>header</b> (including {@link org.lanrino.od.psp.json.header.HeaderValueJto} and the concrete depseudo payload.
 */
public class DepseudoJto extends HeaderJto {

	/**
	 * DepseudoPayloadJtoChecksumProvider computes this payload's checksum from its rows alone.
	 */
	public DepseudoPayloadJto payload;

	@Override public String toString() {
		return "DepseudoJto{" +
				"payload=" + payload +
				"} " + super.toString();
	}
}
