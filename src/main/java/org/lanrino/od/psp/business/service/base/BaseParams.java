package org.lanrino.od.psp.business.service.base;

import java.nio.file.Path;

/**
 * Holds the input file and output directory shared by every use case's parameters. Neither path is
 * checked here, so callers must validate them.
 */
public class BaseParams {
    //#region  fields
    private final Path inputFilePath;
    private final Path outputDirPath;
    //#endregion
    /**
     * @param inputFilePath The Path to the input file.
     * @param outputDirPath The Path to the directory where the output files are to be made.
     */
    public BaseParams(Path inputFilePath, Path outputDirPath) {
        this.inputFilePath = inputFilePath;
        this.outputDirPath = outputDirPath;
    }
    //#region  getter
    /** @return The Path to the input file. */
    public Path getInputFilePath() {
        return inputFilePath;
    }

    /** @return The Path to the directory where the output files are to be made. */
    public Path getOutputDirPath() {
        return outputDirPath;
    }
    //#endregion
}
