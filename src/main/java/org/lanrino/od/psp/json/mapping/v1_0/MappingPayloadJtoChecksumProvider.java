/*
 * Computes a checksum over a mapping payload's specification year and its rows, which are sorted
 * by their text so that row order does not matter.
 */
package org.lanrino.od.psp.json.mapping.v1_0;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

/**
 * Dies ist ein Hilfsobjekt, um Prüfsummen von MappingPayloadJto oder dessen komponenten zu berechnen.
 */
public final class MappingPayloadJtoChecksumProvider {

    private MappingPayloadJtoChecksumProvider() {
    }

    public static long getChecksum(final MappingPayloadJto mappingPayloadJto) {
        Objects.requireNonNull(mappingPayloadJto);

        if (mappingPayloadJto.rows != null) {
            // This sort changes the order of the caller's own list.
            mappingPayloadJto.rows.sort(Comparator.comparing(MappingRowJto::toString));
        }

        // The year is written directly before the list text; for example, 2023 with one row gives
        // "2023[MappingRowJto{...}]", and null rows give "2023null".
        final String checksumBase = "" + mappingPayloadJto.specificationYear + mappingPayloadJto.rows;
        return PspChecksumUtil.getChecksum(checksumBase);
    }
}
