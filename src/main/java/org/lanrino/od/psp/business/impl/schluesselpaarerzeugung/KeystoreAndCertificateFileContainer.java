/*
 * Derives the file names and full paths of the certificate file and the keystore file from the
 * data collection point, region and validity dates. The constructor formats both dates, takes the
 * toString of both enums and builds the file names at once, so the getters return set values as
 * soon as the object exists. Both names share one base and differ only in extension, .cer or .p12,
 * and both resolve against the same output directory.
 */
package org.lanrino.od.psp.business.impl.schluesselpaarerzeugung;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;

/**
 * Keeps further informations since the certificate generation needs more information than the certificate data itself, namely, the
 * names of the certificate file and the keystore file to be generated.
 */
public class KeystoreAndCertificateFileContainer {

  private final Path outputDir;

  private String certificateFilename;

  private String keystoreFilename;

  private final String fromDateString;

  private final String toDateString;

  private final String dasType;

  private final String region;

  /**
   * Placeholders are filled by plain text replacement and the result is lowercased, so dasType ABC
   * and region XY give abc_xy_<from>-<to>.cer, with each date written as eight digits.
   */
  private static final String FILENAME_PATTERN = "<dasType>_<land>_<fromDate>-<toDate><extension>";

  /**
   * Year, month and day, zero-padded to eight digits in total.
   */
  private static final String DATE_FORMAT = "uuuuMMdd";

  public Path getKeystorePath() {
    return outputDir.resolve(keystoreFilename);
  }

  public Path getCertificatePath() {
    return outputDir.resolve(certificateFilename);
  }

  public String getKeystoreFileName() {
    return keystoreFilename;
  }

  public String getCertificateFileName() {
    return certificateFilename;
  }

  public KeystoreAndCertificateFileContainer(Path outputDirPath, DataCollectionPoint dataCollectionPoint, Region region, LocalDate from, LocalDate to) {
    super();
    this.outputDir = outputDirPath;
    this.fromDateString = from.format(DateTimeFormatter.ofPattern(DATE_FORMAT));
    this.toDateString = to.format(DateTimeFormatter.ofPattern(DATE_FORMAT));
    this.dasType = dataCollectionPoint.toString();
    this.region = region.toString();

    generateFileNames();
  }

  private void generateFileNames() {
    String baseString = FILENAME_PATTERN
      .replace("<dasType>", dasType)
      .replace("<land>", region)
      .replace("<fromDate>", fromDateString)
      .replace("<toDate>", toDateString);

    certificateFilename = baseString.replace("<extension>", ".cer").toLowerCase();
    keystoreFilename = baseString.replace("<extension>", ".p12").toLowerCase();
  }

}
