/*
 * Computes a positivliste checksum from the specification year and the rows sorted by string form,
 * so input row order does not affect it.
 */
package org.lanrino.od.psp.json.positivliste;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

public final class PositivlistePayloadJtoChecksumProvider {
	private PositivlistePayloadJtoChecksumProvider() {
	}

	public static long getChecksum(PositivlistePayloadJto positivlistePayloadJto) {
		Objects.requireNonNull(positivlistePayloadJto);

		if (positivlistePayloadJto.rows != null) {
			// Mutates the caller's list, and a null element makes the comparator throw.
			positivlistePayloadJto.rows.sort(Comparator.comparing(PositivlisteRowJto::toString));
		}
		String checksumBase = positivlistePayloadJto.specificationYear + "" + positivlistePayloadJto.rows;

		return PspChecksumUtil.getChecksum(checksumBase);
	}

}
