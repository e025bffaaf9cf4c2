/*
 * Reads the input CSV into DepseudoLAnrInputRow objects. The first row is the header: it must
 * match the single expected pseudonym column, and its remaining titles become extra pass-through
 * columns. Each data row is checked for column count, a blank pseudonym and a value not recognised
 * as a pseudonym. Errors from all rows are collected and passed to checkErrors at the end, rather
 * than stopping at the first bad row.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrColumn;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Diese Klasse liest die Eingabedatei ein, um die Depseudonymisierung auszuführen.
 *
 */
public class DepseudoLAnrReader extends BaseReader {

    public List<DepseudoLAnrInputRow> readInput(Path inputFilePath) throws BusinessException {

        List<List<String>> csvList = csvReader.readCsvFile(inputFilePath);
        List<DepseudoLAnrInputRow> outputRows = new ArrayList<>();
        List<BusinessError> errors = new ArrayList<>();
        
        // An empty file is rejected before any header access, so csvList.get(HEADER_INDEX) is safe below.
        if(csvList.isEmpty()) {
            throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);
        }
        
        List<String> expectedHeader = Arrays.asList(DepseudoLAnrColumn.LANR_PSEUDONYM.getTitle());
        List<String> header = csvList.get(HEADER_INDEX);
        
        // Built from the raw header before checkHeader runs, so the extra columns are whatever
        // remains after the standard titles are removed.
        DepseudoLAnrCSVHeader depseudoLAnrHeader = new DepseudoLAnrCSVHeader(header);
        
        checkHeader(expectedHeader, header);

        // Once the header is removed, every remaining entry is a data row.
        csvList.remove(HEADER_INDEX);

        if(csvList.isEmpty()) {
            throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);
        }
                
        long rowNumber = 2;
        for (List<String> inputList : csvList) {
            String rowNumberString = String.valueOf(rowNumber);
            
            // For example, with one standard column and two extra titles, every row must have
            // three fields.
            checkNumberOfColumns(DepseudoLAnrColumn.getNumberOfColumns() + depseudoLAnrHeader.getHeaderCount(), inputList.size(), rowNumberString);
           
            String lAnrPseudonym = getInputStringFromList(inputList, DepseudoLAnrColumn.LANR_PSEUDONYM.getIndex());
            // The two checks exclude each other: a blank value gets only the empty error, and a
            // non-blank value gets only the pseudonym check.
            if(StringUtils.isBlank(lAnrPseudonym)) errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_LANR_READER_LANR_PSEUDONYME_IS_EMPTY, rowNumberString));
            if(StringUtils.isNotBlank(lAnrPseudonym) && isNotLAnrPseudonym(lAnrPseudonym)) errors.add(new BusinessError(BusinessErrorIds.DEPSEUDO_LANR_READER_LANR_PSEUDONYME_NO_PSEUDONYM, rowNumberString));
    
            List<String> nonProcessedFields = new ArrayList<>();
            for (int i = 0; i < depseudoLAnrHeader.getHeaderCount(); i++) {
                // Extra fields are taken by position after the standard columns, for example
                // indices 1 and 2 in the three-field case above.
                nonProcessedFields.add(inputList.get(i + DepseudoLAnrColumn.getNumberOfColumns()));
            }
            // Rows with errors are still added. The row number increments here, once per data row.
            outputRows.add(new DepseudoLAnrInputRow(depseudoLAnrHeader, lAnrPseudonym, nonProcessedFields, rowNumber++));
        }

        checkErrors(errors);
        return outputRows;
    }
  
}
