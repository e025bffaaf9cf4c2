/*
 * Holds one mapping row, which links an old ikBs and stoId to new ones and also carries a mapping
 * type, a recording module, its own specification year and a closedSinceDate stored as a Long.
 */
package org.lanrino.od.psp.json.mapping.v1_0;

import org.lanrino.od.psp.json.enums.v1_0.MappingType;
import org.lanrino.od.psp.json.enums.v1_0.RecordingModule;

public class MappingRowJto {
    public Integer sourceRowIndex;
    public MappingType mappingType;
    public RecordingModule recordingModule;
    public Integer specificationYear;
    public String oldIkBs;
    public String oldStoId;
    public String newIkBs;
    public String newStoId;
    public Long closedSinceDate;

    @Override
    public String toString() {
        return "MappingRowJto{"
                + "sourceRowIndex=" + sourceRowIndex
                + ", mappingType=" + mappingType
                + ", recordingModule=" + recordingModule
                + ", specificationYear =" + specificationYear
                + ", oldIkBs='" + oldIkBs
                + "', oldStoId='" + oldStoId
                + "', newIkBs='" + newIkBs
                + "', newStoId='" + newStoId
                + "', closedSinceDate=" + closedSinceDate
                + "}";
    }
}
