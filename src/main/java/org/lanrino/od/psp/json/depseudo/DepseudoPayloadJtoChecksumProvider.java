/*
 * Computes a depseudo payload checksum from its rows alone, sorted by their string form so that
 * row order does not matter.
 */
package org.lanrino.od.psp.json.depseudo;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

public final class DepseudoPayloadJtoChecksumProvider {
	private DepseudoPayloadJtoChecksumProvider() {
	}

	public static long getChecksum(DepseudoPayloadJto depseudoPayloadJto) {
		Objects.requireNonNull(depseudoPayloadJto);

		if (depseudoPayloadJto.rows != null) {
			// Sorts the caller's list in place, and a null row element makes the comparator throw.
			depseudoPayloadJto.rows.sort(Comparator.comparing(DepseudoRowJto::toString));
		}
		String checksumBase = String.valueOf(
				depseudoPayloadJto.rows
		);

		return PspChecksumUtil.getChecksum(checksumBase);
	}

}
