/*
 * Holds the inputs of the mapping operation. The input file and output directory are passed to the
 * base parameters, while the certificate path and the year are set once here and read through
 * getters.
 */
package org.lanrino.od.psp.business.service.mapping;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

public class MappingParam extends BaseParams {

    private final int year;
    private final Path certificateFilePath;

    public MappingParam(Path inputFilePath, Path certificateFilePath, int year, Path outputDirPath) {
        super(inputFilePath, outputDirPath);
        this.certificateFilePath = certificateFilePath;
        this.year = year;
    }

    public Path getCertificateFilePath() {
        return certificateFilePath;
    }

    public int getYear() {
        return year;
    }
}
