/*
 * Holds the certificate and keystore files produced by key-pair generation in public mutable
 * fields, set through the two-argument constructor or left null by the no-argument one.
 */
package org.lanrino.od.psp.business.service.schluesselpaarerzeugung;

import java.io.File;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Result from {@link SchluesselpaarErzeugungUseCase}
 *
 */
public class SchluesselpaarerzeugungResult {

    public File certificateFile;
    public File keystoreFile;

    public SchluesselpaarerzeugungResult(File certificateFile, File keystoreFile) {
        this.certificateFile = certificateFile;
        this.keystoreFile = keystoreFile;
    }

    public SchluesselpaarerzeugungResult() {
        ;
    }

    @Override
    public final String toString() {
        // Prints each field by reflection, prefixed with the simple class name.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
