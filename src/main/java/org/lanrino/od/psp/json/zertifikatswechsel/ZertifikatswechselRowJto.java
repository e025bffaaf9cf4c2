/*
 * One certificate-change row, pairing old IkBs and StoId values with new ones. Its string form
 * drives both the sorting and the hashing in the checksum provider.
 */
package org.lanrino.od.psp.json.zertifikatswechsel;

import org.lanrino.od.psp.json.enums.MappingType;
import org.lanrino.od.psp.json.enums.RecordingModule;

public class ZertifikatswechselRowJto {

	public Integer sourceRowIndex;

	/**
	 * Always Z for every row, so this part of the string form never varies.
	 */
	public final MappingType mappingType =
			MappingType.Z;

	public String oldIkBs;

	public String oldStoId;

	public String newIkBs;

	public String newStoId;

	public Integer specificationYear;

	public RecordingModule recordingModule;

	@Override
	public String toString() {
		// Every field appears here. Changing this format changes both the row order and the
		// checksum produced by the checksum provider.
		return "ZertifikatswechselRowJto{" +
				"sourceRowIndex=" + sourceRowIndex +
				", mappingType=" + mappingType +
				", oldIkBs=" + oldIkBs +
				"\', oldStoId=" + oldStoId +
				"\', newIkBs=" + newIkBs +
				"\', newStoId=" + newStoId +
				"\', specificationYear=" + specificationYear +
				"\', recordingModule=" + recordingModule +
				'}';
	}

}
