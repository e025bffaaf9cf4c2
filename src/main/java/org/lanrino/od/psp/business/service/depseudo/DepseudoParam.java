package org.lanrino.od.psp.business.service.depseudo;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

/**
 * Adds the keystore location and its password to the common input and output paths. All values are
 * stored as given, without any checks.
 */
public class DepseudoParam extends BaseParams {
    //#region  fields
    private final Path keyStoreFilePath;
    private final String password;
    //#endregion
    /**
     * @param inputFilePath     The Path to the input file.
     * @param keyStoreFilePath  The Path to the local Keystore.
     * @param password          The password of the local Keystore.
     * @param outputDirPath     The Path to the directory where the output files are to be made.
     */
    public DepseudoParam(Path inputFilePath, Path keyStoreFilePath, String password, Path outputDirPath) {
        super(inputFilePath, outputDirPath);
        this.keyStoreFilePath = keyStoreFilePath;
        this.password = password;
    }
    //#region  getter
    public Path getKeyStoreFilePath() {
        return keyStoreFilePath;
    }

    public String getPassword() {
        return password;
    }
    //#endregion
}
