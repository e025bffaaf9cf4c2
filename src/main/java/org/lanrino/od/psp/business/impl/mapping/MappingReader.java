/*
 * Turns a mapping CSV file into MappingRow objects, all carrying the year passed in by the caller.
 * The header row is checked against the MappingColumn header, then each data row is parsed cell by
 * cell, and comment rows are skipped. Unknown mapping types and badly formatted closing dates do
 * not stop the loop; they are collected, so one run reports every faulty row before checkErrors is
 * reached. Blank cells simply become null and are left for MappingValidator to judge.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingColumn;
import org.lanrino.od.psp.business.service.mapping.MappingType;
import org.lanrino.od.psp.business.service.support.SpecialChars;

public class MappingReader extends BaseReader {

  public List<MappingRow> readInput(Path inputFilePath, int year) throws BusinessException {

    // Methoden-Formatter für Reader
    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(Config.DATE_FORMAT);
    List<List<String>> csvList = csvReader.readCsvFile(inputFilePath);
    List<MappingRow> outputRows = new ArrayList<>();
    List<BusinessError> errors = new ArrayList<>();

    // An empty file fails before the header is looked at, so the get below always has a row to
    // return.
    if (csvList.isEmpty()) throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);

    List<String> expectedHeader = Arrays.asList(MappingColumn.getHeader());
    int expectedNumberOfColumns = MappingColumn.getNumberOfColumns();

    List<String> header = csvList.get(HEADER_INDEX);
    checkHeader(expectedHeader, header);

    // Entferne den Header damit nur noch die Datenzeilen in der Liste stehen
    csvList.remove(HEADER_INDEX);

    // A file that holds only a header is rejected as having no data rows.
    if (csvList.isEmpty()) throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);

    long rowNumber = 2;
    for (List<String> inputList : csvList) {
      String rowNumberString = String.valueOf(rowNumber);
      // The counter moves on before the comment check, so skipped comment lines still use up a
      // number: header, comment line, data line gives the data row index 3.
      long index = rowNumber++;

      // Rows whose first cell starts with the comment character are dropped without any column
      // count check.
      if (Objects.nonNull(inputList.getFirst()) && inputList.getFirst().startsWith(SpecialChars.COMMENT_CHAR)) {
        // Kommentar
        continue;
      }

      // Done before any cell is fetched by column index.
      checkNumberOfColumns(expectedNumberOfColumns, inputList.size(), rowNumberString);

      String mappingTypeString = getInputStringFromList(inputList, MappingColumn.TYPE.getIndex());
      MappingType mappingType = null;
      // A blank type stays null with no reader error, and the validator reports it as empty; an
      // unknown value also ends up null but adds a reader error.
      if (StringUtils.isNotBlank(mappingTypeString)) {
        Optional<MappingType> maybeMappingType = MappingType.valueOfOptional(mappingTypeString);
        if (maybeMappingType.isPresent()) {
          mappingType = maybeMappingType.get();
        } else {
          errors.add(
              new BusinessError(BusinessErrorIds.MAPPING_READER_MAPPING_TYPE_UNKNOWN, mappingTypeString, rowNumberString));
        }
      }
      String recordingModuleString = getInputStringFromList(inputList,
          MappingColumn.MODULE.getIndex());
      // The expansion flag and the module both come from the same raw cell; rows with expand set
      // skip every module check in MappingValidator.
      boolean expand = hasToBeExpanded(recordingModuleString);
      RecordingModule recordingModule =
          determineRecordingModule(recordingModuleString, errors, rowNumberString);

      String oldIkBs = getInputStringFromList(inputList, MappingColumn.OLD_IKBS.getIndex());
      String oldStoId = getInputStringFromList(inputList, MappingColumn.OLD_STOID.getIndex());

      String newIkBs = getInputStringFromList(inputList, MappingColumn.NEW_IKBS.getIndex());
      String newStoId = getInputStringFromList(inputList, MappingColumn.NEW_STOID.getIndex());

      LocalDate closedSince = null;
      String closedSinceString =
          getInputStringFromList(inputList, MappingColumn.CLOSED_SINCE.getIndex());
      // A blank date stays null; a parse failure is recorded and the row is still built with a
      // null date.
      if (StringUtils.isNotBlank(closedSinceString)) {
        try {
          closedSince = LocalDate.parse(closedSinceString, dateTimeFormatter);
        } catch (DateTimeParseException ex) {
          errors.add(new BusinessError(BusinessErrorIds.MAPPING_READER_CLOSED_SINCE_WRONG_FORMAT,
              closedSinceString, rowNumberString));
        }
      }

      // Rows are added even when this row produced errors, so the returned list is only usable
      // once checkErrors below has passed.
      outputRows.add(new MappingRow(mappingType, recordingModule, year, oldIkBs, oldStoId, newIkBs,
          newStoId, closedSince, index, expand));

    }
    // Am Ende wird geprüft ob Fehler aufgetreten sind und sobald wenigstens einer aufgetreten ist
    // wird eine Exception zurückgegeben
    checkErrors(errors);

    return outputRows;
  }

}
