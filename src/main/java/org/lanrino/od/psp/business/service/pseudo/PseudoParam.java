package org.lanrino.od.psp.business.service.pseudo;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

/**
 * Param for Pseudonymise Use Case
 *
 */
public class PseudoParam extends BaseParams {


	private final Path certFilePath;

	/**
	 * 
	 * @param inputFilePath
	 * @param outputDirPath
	 * @param certFilePath
	 */
	public PseudoParam(Path inputFilePath, Path outputDirPath, Path certFilePath) {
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
