/*
 * Parses the de-pseudonymisation CSV into input rows. The first line must hold the standard
 * titles, and any further titles become extra columns whose values are carried through. Each data
 * row must have the standard columns plus one field per extra title. Row-level problems are
 * collected across all rows and handed to checkErrors at the end, while an empty file or a file
 * with only a header fails at once.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVColumn;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;

public class DepseudoCSVReader extends BaseReader {


    public List<DepseudoCSVInputRow> readInput( final Path inputFilePath ) throws BusinessException {
        final List<List<String>> csvList = csvReader.readCsvFile( inputFilePath );
        final List<DepseudoCSVInputRow> outputRows = new ArrayList<>();
        final List<BusinessError> errors = new ArrayList<>();
        if ( csvList.isEmpty() ) {
            throw new BusinessException( BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY );
        }
        // CSV-Header pruefen
        final List<String> expectedHeader = Arrays.asList(
                DepseudoCSVColumn.IKBS_PSEUDONYM.getTitle(),
                DepseudoCSVColumn.STOID_PSEUDONYM.getTitle() );

        final List<String> header = csvList.get( HEADER_INDEX );

        // Built from the raw header before checkHeader, so the extra titles are known; standard
        // titles are removed ignoring case.
        final DepseudoCSVCSVHeader depseudoCSVHeader = new DepseudoCSVCSVHeader(header);

        checkHeader( expectedHeader, header );

        // Removing the header lets the loop see only data rows; an empty list after this means the
        // file had no data line.
        csvList.remove( HEADER_INDEX );
        if ( csvList.isEmpty() ) {
            throw new BusinessException( BusinessErrorIds.READER_NO_DATA_ROWS );
        }
        long rowNumber = 2;
        for ( final List<String> inputList : csvList ) {
            final String rowNumberString = String.valueOf( rowNumber );
            // The expected field count is the standard columns plus the extras; if the standard
            // part had 2 columns and the header one extra title, every row would need 3 fields.
            checkNumberOfColumns( DepseudoCSVColumn.getNumberOfColumns() + depseudoCSVHeader.getHeaderCount(), inputList.size(), rowNumberString );

            final String ikBsPseudonym = getInputStringFromList( inputList, DepseudoCSVColumn.IKBS_PSEUDONYM.getIndex() );
            final String stoIdPseudonym = getInputStringFromList( inputList, DepseudoCSVColumn.STOID_PSEUDONYM.getIndex() );

            // A row needs at least one pseudonym, and a filled one must also pass the check for
            // its kind; each failed check adds one error for this line.
            if ( StringUtils.isBlank( ikBsPseudonym ) && StringUtils.isBlank( stoIdPseudonym ) ) {
                errors.add( new BusinessError( BusinessErrorIds.DEPSEUDO_READER_IKBS_PSEUDONYM_AND_STOID_PSEUDONYM_EMPTY, rowNumberString ) );
            }
            if ( StringUtils.isNotBlank( ikBsPseudonym ) && isNotIkBsPseudonym( ikBsPseudonym ) ) {
                errors.add( new BusinessError( BusinessErrorIds.DEPSEUDO_READER_IKBS_PSEUDONYME_NO_PSEUDONYM, rowNumberString ) );
            }
            if ( StringUtils.isNotBlank( stoIdPseudonym ) && isNotStoIdPseudonym( stoIdPseudonym ) ) {
                errors.add( new BusinessError( BusinessErrorIds.DEPSEUDO_READER_STOID_PSEUDONYME_NO_PSEUDONYM, rowNumberString ) );
            }
            final List<String> nonProcessedFields = new ArrayList<>();
            // Extra fields are taken by position right after the standard columns, so their values
            // line up with the extra titles only when those titles come after the standard ones in
            // the header.
            for ( int i = 0; i < depseudoCSVHeader.getHeaderCount() ; i++) {

                nonProcessedFields.add(inputList.get(i+ DepseudoCSVColumn.getNumberOfColumns() ) );
            }

            // Post-increment gives this row the current line number and then advances it for the
            // next row.
            outputRows.add( new DepseudoCSVInputRow( depseudoCSVHeader, ikBsPseudonym, stoIdPseudonym, nonProcessedFields , rowNumber++ ) );
        }

        checkErrors( errors );

        return outputRows;
    }
}
