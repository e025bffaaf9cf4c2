/*
 * Parses the input CSV into certificate-change rows, using the CSV reader, header check and column
 * helpers inherited from BaseReader. The file must hold a matching header and at least one data
 * row. Each row's column count is checked and its module column is interpreted, and the requested
 * year is stamped on every row rather than read from the file. Module problems are gathered across
 * all rows and passed to checkErrors once, after the loop.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselColumn;

public class ZertifikatswechselReader extends BaseReader
{
    public List<ZertifikatswechselInputRow> readInput( Path inputFilePath, int year ) throws BusinessException
    {
        List<List<String>> csvList = csvReader.readCsvFile( inputFilePath );

        List<ZertifikatswechselInputRow> outputRows = new ArrayList<>();
        List<BusinessError> errors = new ArrayList<>();

        if ( csvList.isEmpty() )
        {
            throw new BusinessException( BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY );
        }

        List<String> expectedHeader = Arrays.asList( ZertifikatswechselColumn.getHeader() );
        int expectedNumberOfColumns = ZertifikatswechselColumn.getNumberOfColumns();

        List<String> header = csvList.get( HEADER_INDEX );
        checkHeader( expectedHeader, header );

        // remove(HEADER_INDEX) requires readCsvFile to return a mutable list.
        csvList.remove( HEADER_INDEX );
        if ( csvList.isEmpty() )
        {
            throw new BusinessException( BusinessErrorIds.READER_NO_DATA_ROWS );
        }

        // Numbering starts at 2 because the header is the file's first row, so numbers match the
        // file lines a user sees; the counter advances only in the constructor call below.
        long rowNumber = 2L;
        for ( List<String> inputList : csvList )
        {
            String rowNumberString = String.valueOf( rowNumber );
            checkNumberOfColumns( expectedNumberOfColumns, inputList.size(), rowNumberString );

            String recordingModuleString = getInputStringFromList( inputList,
                    ZertifikatswechselColumn.MODULE.getIndex() );
            // The expand flag is computed from the raw module text, independently of the module
            // lookup, whose failures go into errors under this row's number.
            boolean expand = hasToBeExpanded( recordingModuleString );
            RecordingModule recordingModule = determineRecordingModule( recordingModuleString, errors, rowNumberString );
            String ikBs = getInputStringFromList( inputList, ZertifikatswechselColumn.IKBS.getIndex() );
            String stoId = getInputStringFromList( inputList, ZertifikatswechselColumn.STOID.getIndex() );

            outputRows.add( new ZertifikatswechselInputRow( year, recordingModule, ikBs, stoId, rowNumber++, expand ) );
        }

        checkErrors( errors );

        return outputRows;
    }
}
