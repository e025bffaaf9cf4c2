package org.lanrino.od.psp.impl;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.impl.helper.InitSecurity;

/**
 * Entry point for the API implementations. Their constructors are package-private, so code outside
 * this package obtains them only through this builder.
 */
public class APIBuilder {

    /**
     * Konstruktor, initialisiert die Sicherheitseinstellungen über {@link InitSecurity}.
     */
    public APIBuilder() {
        // Runs in every builder constructor, before any factory method can hand out an object that
        // performs cryptography.
        InitSecurity.initSecurity();
    }

    /**
     * Fabrikmethode für einen {@link Depseudonymisator}
     * @param privateKey private Key, mit welchem depseudonymisiert werden soll
     * @return Instanz des geforderten {@link Depseudonymisator}
     * @throws PspApiException Fehlerbehandlung
     */
    public Depseudonymisator getDepseudonymisator(PrivateKey privateKey) throws PspApiException {
        // A null key is rejected by the DepseudonymisatorImpl constructor with a PspApiException.
        return new DepseudonymisatorImpl(privateKey);
    }

    /**
     * Fabrikmethode für einen {@link Pseudonymisator}
     *
     * @param certificateIdentity identifiziert das Zertifikat, liefert die Präfixe der Pseudonyme
     * @param publicKey Schlüssel, welcher zur Verschlüsselung der Pseudonymisierungen genutzt wird
     * @return Instanz des geforderten {@link Pseudonymisator}
     * @throws PspApiException Fehlerbehandlung
     */
    public Pseudonymisator getPseudonymisator(CertificateIdentity certificateIdentity, PublicKey publicKey) throws PspApiException {
        return new PseudonymisatorImpl(certificateIdentity, publicKey);
    }

    /**
     * Fabrikmethode für ein Objekt, mit dessen Hilfe Zertifikate generiert werden können.
     *
     * @return Instanz des geforderten {@link KeyManagement}
     */
    public KeyManagement getKeyManagement() {
        // Each call returns a new instance; nothing is shared between calls.
        return new KeyManagementImpl();
    }
}
