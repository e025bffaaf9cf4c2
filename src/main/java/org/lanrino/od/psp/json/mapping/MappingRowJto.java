/*
 * One mapping row describing a mapping type for a recording module, from old identifiers to new
 * ones.
 */
package org.lanrino.od.psp.json.mapping;

import org.lanrino.od.psp.json.enums.MappingType;
import org.lanrino.od.psp.json.enums.RecordingModule;

/**
 * DTO providing the <b>payload data row</b>.
 */
public class MappingRowJto {

	public Integer sourceRowIndex;
	public MappingType mappingType;
	public RecordingModule recordingModule;
	/**
	 * Row-level year, separate from the payload year that MappingPayloadJtoChecksumProvider puts
	 * in front of the checksum text.
	 */
	public Integer specificationYear;
	public String oldIkBs;
	public String oldStoId;
	public String newIkBs;
	public String newStoId;
	public Long closedSinceDate;

	/**
	 * Used as the sort key and checksum input, so altering this text changes mapping checksums.
	 */
	@Override public String toString() {
		return "MappingRowJto{" +
				"sourceRowIndex=" + sourceRowIndex +
				", mappingType=" + mappingType +
				", recordingModule=" + recordingModule +
				", specificationYear =" + specificationYear +
				", oldIkBs='" + oldIkBs + '\'' +
				", oldStoId='" + oldStoId + '\'' +
				", newIkBs='" + newIkBs + '\'' +
				", newStoId='" + newStoId + '\'' +
				", closedSinceDate=" + closedSinceDate +
				'}';
	}
}
