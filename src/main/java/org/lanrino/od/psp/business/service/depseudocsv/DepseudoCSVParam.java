/*
 * Holds the inputs of the de-pseudo CSV operation. The input file and output directory are passed
 * to the base parameters, while the key store path and its password are set once here and read
 * through getters.
 */
package org.lanrino.od.psp.business.service.depseudocsv;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

public class DepseudoCSVParam extends BaseParams {

    private final Path keyStoreFilePath;
    private final String password;

    public DepseudoCSVParam(Path inputFilePath, Path keyStoreFilePath, String password, Path outputDirPath) {
        super(inputFilePath, outputDirPath);
        this.keyStoreFilePath = keyStoreFilePath;
        this.password = password;
    }

    public Path getKeyStoreFilePath() {
        return keyStoreFilePath;
    }

    public String getPassword() {
        return password;
    }
}
