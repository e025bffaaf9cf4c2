package org.lanrino.od.psp.business.impl.pseudolanr;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.BaseProcessedRowWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Fassade der Writer-Teilbausteine
 */
public class PseudoLAnrWriter {

	/**
	 * Schreibe die Ausgangsdatei der Verarbeitung
	 *
	 * @param outputDirPath          der Ausgabedateipfad
	 * @param filename               der Dateiname
	 * @param executionTimeStamp     der Ausführungszeitstempl
	 * @param processedRows          die zu schreibenden Zeilen
	 * @throws BusinessException wenn die Ausgabedatei nicht geschrieben werden konnte
	 */
	public void writeOutput(Path outputDirPath, String filename, LocalDateTime executionTimeStamp,
	                        List<PseudoLAnrOutputRow> processedRows)
			throws BusinessException {

		// A new writer per call. The string passed in selects the result kind for this feature's
		// output file.
		BaseProcessedRowWriter<PseudoLAnrOutputRow> baseProcessedRowWriter =
				new BaseProcessedRowWriter<>("pseudonymisierung_lanr_csv_result");

		// filename is the input file name without extension, as passed in by the use case.
		baseProcessedRowWriter.writeOutput(outputDirPath, filename, executionTimeStamp, processedRows);

	}

}
