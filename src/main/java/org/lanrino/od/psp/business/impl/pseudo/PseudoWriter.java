/*
 * Writes pseudonymised rows as CSV through a new BaseProcessedRowWriter on each call, passing it
 * "pseudonymisierung_csv_result"; the target file name comes from the caller.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.BaseProcessedRowWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

public class PseudoWriter {

  public void writeOutput(final Path outputDirPath, final String filename,
    final LocalDateTime executionTimeStamp, final List<PseudoOutputRow> processedRows) throws BusinessException {

    new BaseProcessedRowWriter<PseudoOutputRow>("pseudonymisierung_csv_result").writeOutput(outputDirPath, filename, executionTimeStamp, processedRows);
  }
}
