package org.lanrino.od.psp.business.service.pseudolanr;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

/**
 * Params for PseudoLANR Use Case
 *
 */
public class PseudoLAnrParam extends BaseParams {

    private final Path certFilePath;

    /**
     * Constructor
     * 
     * @param inputFilePath
     * @param outputDirPath
     * @param certFilePath
     */
    public PseudoLAnrParam(Path inputFilePath, Path outputDirPath, Path certFilePath) {
        // Input and output paths are held by BaseParams; this class adds only the certificate
        // path.
        super(inputFilePath, outputDirPath);
        this.certFilePath = certFilePath;
    }

    /**
     * @return the Certificate File Path
     */
    public Path getCertificateFilePath() {
        return certFilePath;
    }
}
