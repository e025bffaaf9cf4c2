/*
 * Wraps a mapping payload together with the inherited header fields; toString prints the payload
 * first and then the header's text.
 */
package org.lanrino.od.psp.json.mapping.v1_0;

import org.lanrino.od.psp.json.header.HeaderJto;

public class MappingJto extends HeaderJto {
    public MappingPayloadJto payload;

    @Override
    public String toString() {
        return "MappingJto{"
                + "payload=" + payload
                + "} " + super.toString();
    }
}
