/*
 * Immutable parameters for the certificate change: it hands the input file and output directory to
 * BaseParams and adds a year plus the paths of an old and a new certificate file.
 */
package org.lanrino.od.psp.business.service.zertifikatswechsel;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.base.BaseParams;

public class ZertifikatswechselParam extends BaseParams {
    private final int year;
    private final Path oldCertificateFilePath;
    private final Path newCertificateFilePath;

    /**
     * Stores every argument as given, with no null, existence or range checks on the year or the
     * paths.
     */
    public ZertifikatswechselParam(int year,
                                   final Path inputFilePath,
                                   final Path outputDirPath,
                                   final Path oldCertificateFilePath,
                                   final Path newCertificateFilePath) {
        super(inputFilePath, outputDirPath);
        this.year = year;
        this.oldCertificateFilePath = oldCertificateFilePath;
        this.newCertificateFilePath = newCertificateFilePath;

    }

    public Path getOldCertificateFilePath() {
        return this.oldCertificateFilePath;
    }

    public Path getNewCertificateFilePath() {
        return this.newCertificateFilePath;
    }

    public int getYear() { return year; }

}
