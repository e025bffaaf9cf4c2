/*
 * Writes depseudonymised CSV result rows by passing them unchanged to a shared
 * BaseProcessedRowWriter set up with a fixed result label.
 */
package org.lanrino.od.psp.business.impl.depseudocsv;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.BaseProcessedRowWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Die Klasse enthält Methoden, um Ausgabedateien zu schreiben.
 */
public class DepseudoCSVWriter {
	
    public void writeOutput(Path outputDirPath, String fileName, LocalDateTime executionTimeStamp,
        List<DepseudoCSVOutputRow> processedRows) throws BusinessException {
    	// A new writer is built on every call, so no state carries over between runs. The label
    	// string is the only input this class adds.
    	new BaseProcessedRowWriter<DepseudoCSVOutputRow>("depseudonymisierung_csv_result").writeOutput(outputDirPath, fileName, executionTimeStamp, processedRows); 
    }

}
