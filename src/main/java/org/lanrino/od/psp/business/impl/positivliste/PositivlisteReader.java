/*
 * Parses the Positivliste CSV into rows for one specification year, which the caller supplies
 * rather than the file. The header is checked and removed first. Each data row is then checked for
 * its column count and turned into a row whose index is its line number in the file. Procedure
 * parse problems are collected and handed to checkErrors after all rows are read.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteColumn;

public class PositivlisteReader extends BaseReader {

    public List<PositivlisteRow> readInput(final Path inputFilePath, final int year)
            throws BusinessException {

        final List<List<String>> csvList = this.csvReader.readCsvFile(inputFilePath);
        final List<PositivlisteRow> outputRows = new ArrayList<>();
        final List<BusinessError> errors = new ArrayList<>();

        // check for empty CSV file
        if (csvList.isEmpty()) {
            throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);
        }

        // get Header
        final List<String> expectedHeader = Arrays.asList(PositivlisteColumn.getHeader());
        final int expectedNumberOfColumns = PositivlisteColumn.getNumberOfColumns();

        // HEADER_INDEX comes from BaseReader, and checkHeader throws on a mismatch, so the removal
        // below only happens after a valid header. The removal changes the list returned by the
        // CSV reader, so that list must be modifiable.
        final List<String> header = csvList.get(HEADER_INDEX);
        checkHeader(expectedHeader, header); // throws error if wrong

        // remove Header
        csvList.remove(HEADER_INDEX);

        // check for empty CSV file (only header, no data)
        if (csvList.isEmpty()) {
            // A file with only a header fails here instead of producing an empty result.
            throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);
        }

        // read data form CSV file
        long rowNumber = 2; // first data row in CSV file

        for (final List<String> inputList : csvList) {
            final String rowNumberString = String.valueOf(rowNumber);

            // check number of columns per row
            checkNumberOfColumns(expectedNumberOfColumns, inputList.size(), rowNumberString);

            // get attributes form input-list
            final String pseudonymisationProcedureString = getInputStringFromList(inputList,
                    PositivlisteColumn.PROCEDURE.getIndex());
            // The expand flag is derived from the raw procedure text, so the validator and
            // expansion can treat such rows apart from rows naming a single procedure.
            final boolean expand = hasToBeExpanded(pseudonymisationProcedureString);

            // Parse problems are added to the shared errors list rather than thrown here, and
            // checkErrors examines that list after the loop.
            final PseudonymisationProcedure pseudonymisationProcedure = determinePseudonymisationProcedure(
                    pseudonymisationProcedureString, errors, rowNumberString);
            final String ikBs = getInputStringFromList(inputList, PositivlisteColumn.IKBS.getIndex());
            final String stoId = getInputStringFromList(inputList, PositivlisteColumn.STOID.getIndex());

            final long index = rowNumber++;
            outputRows.add(new PositivlisteRow(
                    year,
                    pseudonymisationProcedure,
                    ikBs,
                    stoId,
                    index,
                    expand));
        }

        // check for errors and throw exception
        checkErrors(errors);

        return outputRows;
    }

}
