/*
 * Wraps a positivliste payload together with the inherited header fields; toString prints the
 * payload first and then the header's text.
 */
package org.lanrino.od.psp.json.positivliste.v1_0;

import org.lanrino.od.psp.json.header.HeaderJto;

public class PositivlisteJto extends HeaderJto {
    public PositivlistePayloadJto payload;

    @Override
    public String toString() {
        return "PositivlisteJto{"
                + "payload=" + payload
                + "} " + super.toString();
    }
}
