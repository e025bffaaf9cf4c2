/*
 * Immutable pair of data collection point and region wrapped by CertificateIdentity. It defines no
 * equals or hashCode, so CertificateIdentity compares the two fields itself.
 */
package org.lanrino.od.psp.api.beans;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;

public class CertificateIdentityTO {
	private final DataCollectionPoint dataCollectionPoint;
	private final Region region;

	public CertificateIdentityTO(DataCollectionPoint dataCollectionPoint, Region region) {
		this.dataCollectionPoint = dataCollectionPoint;
		this.region = region;
	}

	public DataCollectionPoint getDataCollectionPoint() {
		return dataCollectionPoint;
	}

	public Region getRegion() {
		return region;
	}
}
