/*
 * Loads a whole semicolon-delimited CSV file into memory as a list of rows, each row a list of its
 * field strings in column order. The format comes from BaseCsvFormat, the same one CsvWriter uses,
 * and a missing or unreadable file becomes a BusinessException carrying the path.
 */
package org.lanrino.od.psp.business.impl.io;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessException;

public class CsvReader {

    /**
     * Copies the record's fields in order, so each row has exactly as many entries as its record
     * had fields and rows may differ in length.
     */
    private static List<String> csvRecordToList(CSVRecord csvRecord) {
        List<String> outputList = new ArrayList<>();
        csvRecord.forEach(outputList::add);
        return outputList;
    }

    public List<List<String>> readCsvFile(Path path) throws BusinessException {
        if (Files.exists(path)) {

            List<CSVRecord> csvList;
            try (Reader reader = Files.newBufferedReader(path)) {
                CSVFormat csvFormat = BaseCsvFormat.getCsvFormat();
                // getRecords parses every row before the reader is closed, so the list stays
                // usable after the try block; an empty file yields an empty list.
                csvList = csvFormat.parse(reader).getRecords();
            } catch (IOException | UncheckedIOException ex) {
                throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_COULD_NOT_BE_READ, path.toString());
            }
        return csvList.stream().map(CsvReader::csvRecordToList).collect(Collectors.toList());
        } else {
            throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_DOES_NOT_EXIST, path.toString());
        }
    }
}
