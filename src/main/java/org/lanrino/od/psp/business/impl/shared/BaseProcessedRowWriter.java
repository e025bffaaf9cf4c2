package org.lanrino.od.psp.business.impl.shared;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.lanrino.od.psp.business.impl.io.CsvWriter;
import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;
import org.lanrino.od.psp.business.service.base.BaseWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Base class to write processed rows to output file.
 *
 * @param <T> type of the processed rows, extende BaseProcessedRow
 */
public class BaseProcessedRowWriter<T extends BaseProcessedRow> {

	/**
	 * Der üblicherweise konstante Anteil (Use Case) des Dateinamens.
	 */
	private final String useCaseString;

	/**
	 * Constructor.
	 *
	 * @param useCaseString Der üblicherweise bereits vorliegende Anteil (Use
	 *                      Case) des Dateinamens.
	 */
	public BaseProcessedRowWriter(String useCaseString) {
		// Only stored here, and used as the <usecase> part of every output file name.
		this.useCaseString = useCaseString;
	}

	private final CsvWriter csvWriter = new CsvWriter();


	/**
	 * Write output file.
	 *
	 * @param outputDirPath               Ausgabeverzeichnis des Zertifikates.
	 * @param filename                    Dateiname der namentlich übergebenen
	 *                                    Eingabedatei, embedded in Ausgabedateiname.
	 * @param executionTimeStamp          Ausführungszeitstempel des Zertifikates.
	 * @param rowsToBeWrittenToOutputFile Liste der Ausgabeelemente.
	 *
	 * @throws BusinessException Kann geworfen werden.
	 */
	public void writeOutput(Path outputDirPath, String filename, LocalDateTime executionTimeStamp, List<T> rowsToBeWrittenToOutputFile) throws BusinessException {

		// Basisprüfungen
		BaseWriter.checkPreconditions(outputDirPath, filename, rowsToBeWrittenToOutputFile);

		// Header der Ausgabedatei einbauen
		List<String> headerStringList = new ArrayList<>(rowsToBeWrittenToOutputFile.getFirst().getCSVHeaderAtAll());
		// getFirst throws NoSuchElementException on an empty list. Header and column count come
		// only from the first row, so every row's getRow() must have as many entries as that
		// header. Rows keep the input order.
		List<String[]> rowsToBeWritten = rowsToBeWrittenToOutputFile.stream().map(inputRow -> inputRow.getRow().toArray(new String[0])).collect(Collectors.toList());
		final String[] headerStringArray = headerStringList.toArray(new String[0]);

		// Write: Einbau Header in Liste der Daten und Schreiben -> writeCsv
		rowsToBeWritten.addFirst(headerStringArray);

		// Schreibe Ausgabe
		final String filenamePattern = "<timestamp>_<usecase>_<inputFile>.csv";
		// Example: "<timestamp>_<usecase>_<inputFile>.csv" becomes
		// "uuuuMMddHHmmss_usecase_inputfile.csv". The whole name is lowercased, including the use
		// case and the input name. A null timestamp gives the prefix "null".
		String outputFilename = filenamePattern.replace("<timestamp>", DateTimeUtils.formatDateForFileTimestamp(executionTimeStamp)).replace("<usecase>", useCaseString).replace("<inputFile>", filename).toLowerCase();

		Path outputFilePath = outputDirPath.resolve(outputFilename);
		csvWriter.writeCsvFile(rowsToBeWritten, outputFilePath);
	}

}
