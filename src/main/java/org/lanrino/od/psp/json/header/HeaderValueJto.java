/*
 * Header data sent with a payload: the feature, app version, checksum and creation timestamp.
 */
package org.lanrino.od.psp.json.header;

import org.lanrino.od.psp.json.enums.PspFeature;

/**
 * DTO providing the <b>header data</b>.
 */
public class HeaderValueJto {
	public PspFeature feature;
	public String appVersion;
	/**
	 * Primitive, so it reads 0 when never set, unlike the nullable timestamp.
	 */
	public long checksum;
	public Long timestampCreation;

	@Override public String toString() {
		return "HeaderValueJto{" +
				"feature=" + feature +
				", appVersion='" + appVersion + '\'' +
				", checksum=" + checksum +
				", timestampCreation=" + timestampCreation +
				'}';
	}
}
