/*
 * Header plus positivliste payload; toString appends the header text after the payload.
 */
package org.lanrino.od.psp.json.positivliste;

import org.lanrino.od.psp.json.header.HeaderJto;

public class PositivlisteJto extends HeaderJto {

	public PositivlistePayloadJto payload;

	@Override public String toString() {
		return "PositivlisteJto{" +
				"payload=" + payload +
				"} " + super.toString();
	}
}
