/*
 * Checks every input row for a usable module, ikBs and stoId. Problems from all rows are reported
 * together in one BusinessException, thrown only when at least one error was found. Error row
 * numbers come from each row's index, so they refer to file rows.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.ValidatorSupport;

public class ZertifikatswechselValidator
{

    public void validateInput( DataCollectionPoint dataCollectionPoint,
        List<ZertifikatswechselInputRow> inputRows ) throws BusinessException
    {
        List<BusinessError> errors = new ArrayList<>();
        for ( ZertifikatswechselInputRow inputRow : inputRows )
        {
            String rowNumberString = Long.toString( inputRow.index );

            errors.addAll(
                    validateRecordingModule( inputRow.recordingModule, inputRow.expand, rowNumberString ) );
            errors.addAll( ValidatorSupport.validateIkBs( inputRow.ikBs, rowNumberString ) );
            errors.addAll( ValidatorSupport
                    .validateStoId( dataCollectionPoint, inputRow.stoId, rowNumberString ) );
        }
        if ( ListUtils.isNotEmpty( errors ) )
        {
            throw new BusinessException( errors );
        }
    }

    /**
     * A missing module is an error only on rows not flagged for expansion; an expand row may lack
     * one because expansion later supplies one row per module.
     */
    private List<BusinessError> validateRecordingModule( RecordingModule module, boolean expand,
        String rowNumber )
    {
        if ( !expand && Objects.isNull( module ) )
        {
            return Collections.singletonList(
                    new BusinessError( BusinessErrorIds.VALIDATION_RECORDING_MODULE_EMPTY, rowNumber ) );
        }
        return Collections.emptyList();
    }
}
