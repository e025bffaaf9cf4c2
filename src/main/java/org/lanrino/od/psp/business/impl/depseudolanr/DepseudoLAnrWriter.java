/*
 * Writes lAnr depseudonymisation result rows through a shared BaseProcessedRowWriter. A new writer
 * is created per call with this use case's own result label.
 */
package org.lanrino.od.psp.business.impl.depseudolanr;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.BaseProcessedRowWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Die Klasse enthält Methoden, um Ausgabedateien zu schreiben.
 */
public class DepseudoLAnrWriter {

    public void writeOutput(Path outputDirPath, String fileName, LocalDateTime executionTimeStamp,
        List<DepseudoLAnrOutputRow> processedRows) throws BusinessException {
    	// No state is kept between calls.
    	new BaseProcessedRowWriter<DepseudoLAnrOutputRow>("depseudonymisierung_lanr_csv_result").writeOutput(outputDirPath, fileName, executionTimeStamp, processedRows); 
    }

}
