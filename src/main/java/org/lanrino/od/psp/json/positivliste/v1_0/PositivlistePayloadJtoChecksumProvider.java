/*
 * Computes a checksum over a positivliste payload's year and rows after sorting the rows in place
 * by their text.
 */
package org.lanrino.od.psp.json.positivliste.v1_0;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

/**
 * Dies ist ein Hilfsobjekt, um Prüfsummen von PositivlistePayloadJto oder dessen komponenten zu berechnen.
 */
public final class PositivlistePayloadJtoChecksumProvider {

    private PositivlistePayloadJtoChecksumProvider() {
    }

    public static long getChecksum(final PositivlistePayloadJto positivlistePayloadJto) {
        Objects.requireNonNull(positivlistePayloadJto);

        if (positivlistePayloadJto.rows != null) {
            // Sorting makes the result independent of row order, but it reorders the caller's
            // list.
            positivlistePayloadJto.rows.sort(Comparator.comparing(PositivlisteRowJto::toString));
        }

        // For year 2024 and an empty list the base is "2024[]", and because the data collection
        // point and region are left out, payloads that differ only in those share a checksum.
        final String checksumBase = "" + positivlistePayloadJto.specificationYear
                + positivlistePayloadJto.rows;
        return PspChecksumUtil.getChecksum(checksumBase);
    }
}
