package org.lanrino.od.psp.business.impl.depseudo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.depseudo.DepseudoColumn;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;

public class DepseudoReader extends BaseReader {

    /**
     * Reads the input file to the input rows.
     * 
     * @param inputFilePath The path of the input file.
     * @return The input rows
     * @throws BusinessException If the input file is invalid.
     */
    public List<DepseudoInputRow> readInput(final Path inputFilePath) throws BusinessException {
        final List<List<String>> csvList = csvReader.readCsvFile(inputFilePath);

        final List<DepseudoInputRow> outputRows = new ArrayList<>();
        final List<BusinessError> errors = new ArrayList<>();

        // Catch some unrecoverable errors.
        if (csvList.isEmpty()) {
            // An empty file fails at once, before the header is looked at.
            throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);
        }

        // Check header:
        final List<String> expectedHeader = Arrays.asList(DepseudoColumn.IKBS_PSEUDONYM.getTitle(),
                DepseudoColumn.STOID_PSEUDONYM.getTitle());
        final List<String> header = csvList.get(HEADER_INDEX);
        // The header must hold the two column titles in this order.
        checkHeader(expectedHeader, header);
        // Removing the header leaves only data rows, which requires the list from readCsvFile to
        // be modifiable.
        csvList.remove(HEADER_INDEX);

        if (csvList.isEmpty()) {
            // A file holding only the header counts as having no data rows.
            throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);
        }

        // Check data rows:
        // Starting with 2 to match the correct row number in the original csv-file
        long rowNumber = 2;
        // For example, the first data row gets 2 and the tenth gets 11.
        for (final List<String> inputList : csvList) {
            final String rowNumberString = String.valueOf(rowNumber);
            // Check the correct length of the row
            checkNumberOfColumns(DepseudoColumn.getNumberOfColumns(), inputList.size(), rowNumberString);
            // Create objects from the Strings
            final String ikBsPseudonym = getInputStringFromList(inputList, DepseudoColumn.IKBS_PSEUDONYM.getIndex());
            final String stoIdPseudonym = getInputStringFromList(inputList, DepseudoColumn.STOID_PSEUDONYM.getIndex());
            // Invalid pseudonyms are collected with their row number instead of thrown, so every
            // bad row is reported together. The row is still added.
            if (isNotIkBsPseudonym(ikBsPseudonym)) {
                errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_READER_IKBS_PSEUDONYME_NO_PSEUDONYM,
                        rowNumberString));
            }
            if (isNotStoIdPseudonym(stoIdPseudonym)) {
                errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_READER_STOID_PSEUDONYME_NO_PSEUDONYM,
                        rowNumberString));
            }
            // rowNumber is incremented after use, so the stored index equals this row's
            // rowNumberString.
            outputRows.add(new DepseudoInputRow(ikBsPseudonym, stoIdPseudonym, rowNumber++));
        }
        // Check all errors
        checkErrors(errors);

        return outputRows;
    }
}
