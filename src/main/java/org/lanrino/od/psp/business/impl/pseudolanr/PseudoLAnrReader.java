package org.lanrino.od.psp.business.impl.pseudolanr;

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
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrColumn;

/**
 * Reader-Klasse zum Einlesen der Input Datei des Pseudonymisierung-Arztnummern Features
 */
public class PseudoLAnrReader extends BaseReader {

	/**
	 * Liest CSV-Daten ein und speichert das Ergebnis in einem {@link PseudoLAnrInputRow}.
	 * <p>
	 * Prüft, ob die CSV-Datei korrekte Spaltennamen hat und ob die Anzahl der Spalten mit der erwarteten Spaltenanzahl übereinstimmt.
	 * Wenn die Daten korrekt sind, werden sie in eine Liste eingefügt.
	 * </p>
	 *
	 * @param inputFilePath der Eingabedatei
	 * @return Eine Liste mit Inputzeilen
	 * @throws BusinessException wenn die CSV-Datei falsch formattiert ist
	 */
	public List<PseudoLAnrInputRow> readInput(Path inputFilePath) throws BusinessException {

		List<List<String>> csvList = csvReader.readCsvFile(inputFilePath);

		List<PseudoLAnrInputRow> outputRows = new ArrayList<>();

		List<BusinessError> errors = new ArrayList<>();
		long rowNumber;
		if (csvList.isEmpty()) {
			// Nothing was read, not even a header.
			throw new BusinessException(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY);
		}

		List<String> expectedHeader = Arrays.asList(PseudoLAnrColumn.getHeader());
		int expectedNumberOfColumns = PseudoLAnrColumn.getNumberOfColumns();
		List<String> header = csvList.get(HEADER_INDEX);

		// Built from the full header line. The constructor strips the standard names, leaving only
		// the additional columns.
		PseudoLAnrCSVHeader pseudoCSVHeader = new PseudoLAnrCSVHeader(header);

		checkHeader(expectedHeader, header);

		//Remove Header
		csvList.remove(HEADER_INDEX);

		if (csvList.isEmpty()) {
			// The file held a header line but no data.
			throw new BusinessException(BusinessErrorIds.READER_NO_DATA_ROWS);
		}
		rowNumber = 2;
		for (List<String> inputList : csvList) {

			String rowNumberString = String.valueOf(rowNumber);
			// With N standard columns and two additional header names, each row must have N + 2
			// fields.
			checkNumberOfColumns(expectedNumberOfColumns + pseudoCSVHeader.getHeaderCount(), inputList.size(), rowNumberString);

			String pseudonymisationProcedureString = getInputStringFromList(inputList, PseudoLAnrColumn.PROCEDURE.getIndex());
			PseudonymisationProcedure pseudonymisationProcedure = null;
			// Rows with errors are still added, with a null procedure or blank LANR, so every row
			// gets checked before reporting.
			if (StringUtils.isBlank(pseudonymisationProcedureString)) {
				errors.add(new BusinessError(BusinessErrorIds.PSEUDO_LANR_READER_PSEUDONYMISATION_PROCEDURE_IS_EMPTY, rowNumberString));
			} else {
				pseudonymisationProcedure = determinePseudonymisationProcedure(pseudonymisationProcedureString, errors, rowNumberString);
			}

			String lAnr = getInputStringFromList(inputList, PseudoLAnrColumn.LANR.getIndex());
			if (StringUtils.isBlank(lAnr)) {
				errors.add(new BusinessError(BusinessErrorIds.PSEUDO_LANR_READER_LANR_EMPTY, rowNumberString));
			}

			List<String> nonProcessedFields = new ArrayList<>();
			for (int i = 0; i < pseudoCSVHeader.getHeaderCount(); i++) {
				// Additional fields are taken from positions after the standard columns. If the
				// standard part had two columns, the first extra field would be read from position
				// 2.
				nonProcessedFields.add(inputList.get(i + PseudoLAnrColumn.getNumberOfColumns()));
			}

			outputRows.add
					(new PseudoLAnrInputRow
							(pseudoCSVHeader,
									pseudonymisationProcedure,
									lAnr,
									nonProcessedFields,
									rowNumber++));

		}

		checkErrors(errors);

		return outputRows;
	}

	@Override
	public PseudonymisationProcedure determinePseudonymisationProcedure(String pseudonymisationProcedureString,
	                                                                    List<BusinessError> errors, String rowNumberString) {
		// A null string yields null with no error. An unknown name adds
		// READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN and also yields null.
		if (Objects.nonNull(pseudonymisationProcedureString)) {

			return PseudonymisationProcedure
					.valueOfOptional(pseudonymisationProcedureString)
					.orElseGet(
							() -> {
								errors.add(new BusinessError(
										BusinessErrorIds.READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN,
										pseudonymisationProcedureString,
										rowNumberString
								));
								return null;
							}
					);
		}
		return null;
	}

}
