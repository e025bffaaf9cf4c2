/*
 * Computes a checksum over a depseudo payload's rows only, so the year, data collection point and
 * region have no effect on the result.
 */
package org.lanrino.od.psp.json.depseudo.v1_0;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

/**
 * Dies ist ein Hilfsobjekt, um Prüfsummen von DepseudoRowJto oder dessen Listen zu berechnen.
 */
public final class DepseudoPayloadJtoChecksumProvider {

    private DepseudoPayloadJtoChecksumProvider() {
    }

    public static long getChecksum(final DepseudoPayloadJto depseudoPayloadJto) {
        Objects.requireNonNull(depseudoPayloadJto);

        if (depseudoPayloadJto.rows != null) {
            // Sorting by each row's text makes the checksum independent of row order, but it
            // reorders the caller's list, and an unmodifiable list would throw here.
            depseudoPayloadJto.rows.sort(Comparator.comparing(DepseudoRowJto::toString));
        }

        // When rows is null the base is the text "null", and an empty list gives "[]".
        final String checksumBase = String.valueOf(depseudoPayloadJto.rows);
        return PspChecksumUtil.getChecksum(checksumBase);
    }
}
