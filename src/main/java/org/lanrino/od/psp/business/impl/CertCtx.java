/*
 * Pairs a certificate file path with a CertificateIdentity so that use case steps receive both as
 * one object.
 */
package org.lanrino.od.psp.business.impl;

import java.nio.file.Path;
import java.util.Objects;

import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;

public class CertCtx {

    private final CertificateIdentity certificateIdentity;
    private final Path certificateFilePath;

    /**
     * Both values are required; a null for either fails at once with a NullPointerException naming
     * that parameter.
     */
    public CertCtx(Path certificateFilePath, CertificateIdentity certificateIdentity) {
        Objects.requireNonNull(certificateFilePath, "certificateFilePath");
        Objects.requireNonNull(certificateIdentity, "certificateIdentity");
        this.certificateIdentity = certificateIdentity;
        this.certificateFilePath = certificateFilePath;
    }

    public CertificateIdentity getCertificateIdentity() {
        return certificateIdentity;
    }

    public Path getCertificateFilePath() {
        return certificateFilePath;
    }

    /**
     * These shortcuts delegate to the identity and cache nothing, so each call asks the
     * CertificateIdentity again.
     */
    public DataCollectionPoint getDataCollectionPoint() {
        return certificateIdentity.getDataCollectionPoint();
    }

    public CertificateIdentityTO getCertificateIdentityTO() {
        return getCertificateIdentity().getCertificateIdentityTO();
    }

}
