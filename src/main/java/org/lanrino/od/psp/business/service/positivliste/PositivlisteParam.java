package org.lanrino.od.psp.business.service.positivliste;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

/**
 * Input params for Positivliste Use Case
 *
 */
public class PositivlisteParam extends BaseParams {
	
	private final Path certificateFilePath;
	private final int year;

	/**
	 * 
	 * @param year
	 * @param inputfilePathRelative
	 * @param certificateFilePath
	 * @param outputDirectoryPath
	 */
	public PositivlisteParam(int year, Path inputfilePathRelative,
			Path certificateFilePath, Path outputDirectoryPath) {
		// Input and output paths are held by BaseParams; this class adds only the certificate path
		// and the year.
		super(inputfilePathRelative, outputDirectoryPath);
		this.certificateFilePath = certificateFilePath;
		this.year = year;
	}


	/**
	 * @return the Certificate File Path
	 */
	public Path getCertificateFilePath() {
		return certificateFilePath;
	}

	/**
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

}
