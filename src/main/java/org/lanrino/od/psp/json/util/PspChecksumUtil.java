package org.lanrino.od.psp.json.util;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class PspChecksumUtil {
	private PspChecksumUtil() {
	}

	/**
	 * CRC32 over the UTF-8 bytes of the given text.
	 */
	public static long getChecksum(String checksumBase) {
		final CRC32 crc32 = new CRC32();
		crc32.update(checksumBase.getBytes(StandardCharsets.UTF_8));
		return crc32.getValue();
	}

}
