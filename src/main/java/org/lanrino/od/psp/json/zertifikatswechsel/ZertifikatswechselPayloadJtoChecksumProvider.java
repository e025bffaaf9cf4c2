/*
 * Computes a checksum over a payload's rows only. The rows are sorted by their string form first,
 * so their input order does not change the result.
 */
package org.lanrino.od.psp.json.zertifikatswechsel;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

public final class ZertifikatswechselPayloadJtoChecksumProvider {

	private ZertifikatswechselPayloadJtoChecksumProvider() {
	}

	public static long getChecksum(
			final ZertifikatswechselPayloadJto payloadJto) {
		Objects.requireNonNull(payloadJto);
		// Sorts the caller's list in place, so it must be modifiable. A null list is hashed as the
		// text "null".
		if (payloadJto.rows != null) {
			payloadJto
					.rows
					.sort(Comparator.comparing(ZertifikatswechselRowJto::toString));
		}
		final String checksumBase =
				String.valueOf(payloadJto.rows);
		return PspChecksumUtil.getChecksum(checksumBase);
	}

}
