/*
 * Wraps a depseudo payload together with the inherited header fields; toString prints the payload
 * first and then the header's own text.
 */
package org.lanrino.od.psp.json.depseudo.v1_0;

import org.lanrino.od.psp.json.header.HeaderJto;

public class DepseudoJto extends HeaderJto {
    public DepseudoPayloadJto payload;

    @Override
    public String toString() {
        return "DepseudoJto{"
                + "payload=" + payload
                + "} "
                + super.toString();
    }
}
