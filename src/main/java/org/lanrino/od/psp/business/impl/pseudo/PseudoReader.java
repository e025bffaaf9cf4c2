/*
 * Parses the pseudonymisation CSV into PseudoInputRow objects. It rejects an empty file or one
 * holding only a header, and checks the header against the standard PseudoColumn names. Extra
 * header columns are treated as pass-through data copied into every row. Problems with the
 * procedure or with both identifiers being blank are collected across all rows and passed to
 * checkErrors at the end. Format checks of the identifiers are left to PseudoValidator.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.base.BaseReader;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.pseudo.PseudoColumn;

public class PseudoReader extends BaseReader {

  public List<PseudoInputRow> readInput(final Path inputFilePath) throws BusinessException {

    final List<List<String>> inputData = this.csvReader.readCsvFile(inputFilePath);
    final List<PseudoInputRow> outputRows = new ArrayList<>();
    final List<BusinessError> errors = new ArrayList<>();
    if (inputData.isEmpty()) {
      throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);
    }

    // Bezeichnungen und Reihenfolge der Spalten im Header der Eingabe-Datei gemäß der öffentlichen Schnittstelle
    final List<String> expectedHeader = Arrays.asList(PseudoColumn.getHeader());
    final int expectedNumberOfColumns = PseudoColumn.getNumberOfColumns();

    // additional header columns beyond the standard columns
    final List<String> header = inputData.get(HEADER_INDEX);
    // Built from the raw header before it is removed from inputData; every row receives this same
    // instance.
    final PseudoCSVHeader pseudoCSVHeader = new PseudoCSVHeader(header);

    checkHeader(expectedHeader, header);
    // Removes the header from the list returned by readCsvFile, so that list must be modifiable;
    // the loop below then sees only data rows.
    inputData.remove(HEADER_INDEX);

    if (inputData.isEmpty()) {
      throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);
    }

    // Counts file lines, not data rows: the third line of the file gets 3, which goes into error
    // messages and becomes PseudoInputRow.index.
    long rowNumber = 2L; // first data row follows the header line
    for (final List<String> inputList : inputData) {
      final String rowNumberString = String.valueOf(rowNumber);
      // The expected width is the standard column count plus the number of extra header names;
      // with two extra names, each row needs two more values than the standard layout.
      checkNumberOfColumns(expectedNumberOfColumns + pseudoCSVHeader.getHeaderCount(), inputList.size(), rowNumberString);
      final String pseudonymisationProcedureString = getInputStringFromList(inputList, PseudoColumn.PROCEDURE.getIndex());

      PseudonymisationProcedure pseudonymisationProcedure = null;
      // A blank procedure and an unrecognised one produce different errors, and in both cases the
      // row keeps a null procedure.
      if (StringUtils.isBlank(pseudonymisationProcedureString)) {
        errors.add(new BusinessError(BusinessErrorIds.PSEUDO_READER_PSEUDONYMISATION_PROCEDURE_IS_EMPTY, rowNumberString));
      } else {
        pseudonymisationProcedure = determinePseudonymisationProcedure(pseudonymisationProcedureString, errors, rowNumberString);
      }

      final String ikBs = getInputStringFromList(inputList, PseudoColumn.IKBS.getIndex());
      final String stoId = getInputStringFromList(inputList, PseudoColumn.STOID.getIndex());

      // Only both identifiers blank is an error; a row with just one of them is accepted.
      if (StringUtils.isBlank(ikBs) && StringUtils.isBlank(stoId)) {
        errors.add(new BusinessError(BusinessErrorIds.PSEUDO_READER_IKBS_AND_STOID_EMPTY, rowNumberString));
      }

      // added columns are parsed out of the CSV and added to a list; they start after the standard columns
      final List<String> nonProcessedFields = new ArrayList<>();
      for (int i = 0; i < pseudoCSVHeader.getHeaderCount(); i++) {
        // Extra values are taken by position right after the standard columns, in header order.
        nonProcessedFields.add(inputList.get(i + PseudoColumn.getNumberOfColumns()));
      }

      // Post-increment stores the current line number in the row, then advances it for the next
      // row.
      outputRows.add(new PseudoInputRow(pseudoCSVHeader, pseudonymisationProcedure, ikBs, stoId, nonProcessedFields, rowNumber++));
    }

    // Errors from every row are checked only here, after the whole file has been read.
    checkErrors(errors);

    return outputRows;
  }

  @Override
  public PseudonymisationProcedure determinePseudonymisationProcedure(final String pseudonymisationProcedureString, final List<BusinessError> errors, final String rowNumberString) {

    // readInput calls this only with non-blank strings; an unknown name adds an error inside
    // orElseGet and returns null.
    if (Objects.nonNull(pseudonymisationProcedureString)) {
      return PseudonymisationProcedure.valueOfOptional(pseudonymisationProcedureString).orElseGet(() -> {
        errors.add(new BusinessError(BusinessErrorIds.READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN, pseudonymisationProcedureString, rowNumberString));
        return null;
      });
    }

    return null;
  }

}
