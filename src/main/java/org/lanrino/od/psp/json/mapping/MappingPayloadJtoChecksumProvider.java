/*
 * Computes a mapping payload checksum from the specification year and the rows sorted by string
 * form; collection point and region are not included.
 */
package org.lanrino.od.psp.json.mapping;

import java.util.Comparator;
import java.util.Objects;

import org.lanrino.od.psp.json.util.PspChecksumUtil;

public final class MappingPayloadJtoChecksumProvider {
	private MappingPayloadJtoChecksumProvider() {
	}

	public static long getChecksum(MappingPayloadJto mappingPayloadJto) {
		Objects.requireNonNull(mappingPayloadJto);

		if (mappingPayloadJto.rows != null) {
			mappingPayloadJto.rows.sort(Comparator.comparing(MappingRowJto::toString));
		}
		// For example, year 2023 with null rows gives "2023null".
		String checksumBase = mappingPayloadJto.specificationYear + "" + mappingPayloadJto.rows;

		return PspChecksumUtil.getChecksum(checksumBase);
	}

}
