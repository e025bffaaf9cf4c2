/*
 * Holds one pseudonymised output row: the identifiers pseudonymised with the old certificate and
 * again with the new one, plus the year, module, row index and expand flag carried over from the
 * input row. All fields are public and final, so a row cannot change after construction. getYear
 * exposes the year through the BaseYearRow contract, which the mapper and the writer's year check
 * read.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.base.BaseYearRow;

public class ZertifikatswechselOutputRow implements BaseOutputRow, BaseYearRow
{
    public final Integer year;
    public final RecordingModule recordingModule;
    public final String oldIkBs;
    public final String oldStoId;
    public final String newIkBs;
    public final String newStoId;
    /**
     * File row number taken from the input row; data rows are numbered from 2, and expanded rows
     * share their source row's number.
     */
    public final long index;
    public final boolean expand;

    public ZertifikatswechselOutputRow(Integer year, RecordingModule recordingModule, String oldIkBs, String oldStoId,
                                       String newIkBs, String newStoId, long index, boolean expand)
    {
        this.year = year;
        this.recordingModule = recordingModule;
        this.oldIkBs = oldIkBs;
        this.oldStoId = oldStoId;
        this.newIkBs = newIkBs;
        this.newStoId = newStoId;
        this.index = index;
        this.expand = expand;
    }

    @Override
    public Integer getYear()
    {
        return year;
    }

    @Override
    public final String toString()
    {
        // The year is left out of this text form, and values appear without the class name.
        return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE)
            .append(recordingModule).append(oldIkBs).append(oldStoId).append(newIkBs)
            .append(newStoId).append(index).append(expand).toString();
    }
}
