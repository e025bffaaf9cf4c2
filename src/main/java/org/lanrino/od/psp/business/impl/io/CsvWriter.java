/*
 * Writes rows of strings to a CSV file in the shared semicolon-delimited format, one record per
 * array, after checking that the target's directory exists and is a directory. A bad directory is
 * reported as a BusinessException naming that directory, while a failed write becomes an
 * IllegalStateException.
 */
package org.lanrino.od.psp.business.impl.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import org.apache.commons.csv.CSVPrinter;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessException;

public final class CsvWriter {

    public void writeCsvFile(List<String[]> list, Path path) throws BusinessException {
        // A plain file name has no parent; it is written in the working directory.
        final var outputDirPath = Objects.requireNonNullElse(path.getParent(), Path.of(""));
        if (Files.exists(outputDirPath)) {
            if (Files.isDirectory(outputDirPath)) {
                var csvFormat = BaseCsvFormat.getCsvFormat();
                // Creates the file or truncates an existing one; an empty list leaves an empty
                // file.
                try (final var writer = Files.newBufferedWriter(path);
                     final var csvPrinter = new CSVPrinter(writer, csvFormat);) {
                    csvPrinter.printRecords(list);
                    csvPrinter.flush();
                } catch (IOException ex) {
                    // Unlike the directory checks, write failures are not BusinessExceptions, so
                    // callers catching only those will not see them.
                    throw new IllegalStateException("Kann CSV-Datei \"" + path + "\" nicht schreiben.");
                }
            } else {
                throw new BusinessException(BusinessErrorIds.WRITER_OUTPUT_DIRECTORY_IS_NOT_A_DIRECTORY, outputDirPath.toString());
            }
        } else {
            throw new BusinessException(BusinessErrorIds.WRITER_OUTPUT_DIRECTORY_DOES_NOT_EXIST, outputDirPath.toString()
            );
        }
    }

}
