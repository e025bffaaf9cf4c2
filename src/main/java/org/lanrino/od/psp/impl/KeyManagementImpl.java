/*
 * Creates, stores and reads X.509 certificates and their private keys. Certificate generation is
 * delegated to X509CertificateGenerator, reading to KeyStoreReader and CertificateReader. This
 * class only writes PKCS12 keystores and PEM certificates to the caller's streams. The same
 * password protects both the keystore and its key entry, both when writing and when reading. Any
 * I/O or keystore exception is turned into a PspApiException with a write-specific error code.
 */
package org.lanrino.od.psp.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.beans.CertificateCreationTO;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.impl.helper.CertificateReader;
import org.lanrino.od.psp.impl.helper.KeyStoreReader;
import org.lanrino.od.psp.impl.helper.X509CertificateGenerator;

/**
 * Implementierung der API-Schnittstelle {@link KeyManagement}.
 * Objekte werden über den entsprechenden {@link APIBuilder} instanziert.
 */
public class KeyManagementImpl implements KeyManagement {

    /**
     * Paketinterner Konstruktor, Nutzung über {@link APIBuilder}.
     */
    KeyManagementImpl() {
    }

    @Override
    public CertificateWithPrivateKeyTO generateCertificateWithKeyPair(CertificateCreationTO certificateCreationTO)
            throws PspApiException {
        X509CertificateGenerator certificateGenerator = new X509CertificateGenerator();
        return certificateGenerator.generateCertificateAndKeyPair(certificateCreationTO);
    }

    @Override
    public void generateCertificateWithKeyPairAndStoreToKeyStore(CertificateCreationTO certificateCreationTO, String password,
                                                                 OutputStream keyStoreOutputStream) throws PspApiException {
        X509CertificateGenerator certificateGenerator = new X509CertificateGenerator();
        // A fresh key pair and certificate are made on each call, so two calls never write the
        // same key.
        CertificateWithPrivateKeyTO certificateWithPrivateKeyTO =
                certificateGenerator.generateCertificateAndKeyPair(certificateCreationTO);
        // The password is passed twice, once for the store and once for the key entry, which
        // matches the single password that readCertificateWithKeyPairFromKeyStore later supplies
        // for both.
        this.writePKCS12KeystoreToStream(
                certificateWithPrivateKeyTO.getX509Certificate(),
                certificateWithPrivateKeyTO.getPrivateKey(),
                password,
                password,
                keyStoreOutputStream
        );
    }

    @Override
    public void extractAndStoreX509CertificateFromKeyStore(InputStream keyStoreInputStream, String password,
                                                           OutputStream certificateOutputStream) throws PspApiException {
        // Reading the whole keystore entry, including the private key, requires the password to be
        // correct for both the store and the entry. Only the certificate is written.
        CertificateWithPrivateKeyTO certificateWithPrivateKeyTO = this.readCertificateWithKeyPairFromKeyStore(keyStoreInputStream, password);
        // Try-with-resources closes the PEM writer and the OutputStreamWriter, and closing the
        // OutputStreamWriter also closes the caller's certificateOutputStream. The writer uses the
        // platform default charset.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(certificateOutputStream); JcaPEMWriter pemWriter = new JcaPEMWriter(outputStreamWriter)) {
            pemWriter.writeObject(certificateWithPrivateKeyTO.getX509Certificate());
            pemWriter.flush();
        } catch (IOException ex) {
            // Only IOException is mapped to WRITE_CER. Exceptions from reading the keystore
            // propagate from the line above with their own codes.
            throw new PspApiException(PspApiException.ErrorCode.WRITE_CER);
        }
    }

    @Override
    public CertificateWithPrivateKeyTO readCertificateWithKeyPairFromKeyStore(InputStream keyStoreInputStream, String password)
            throws PspApiException {
        KeyStoreReader keyStoreReader = new KeyStoreReader();
        return keyStoreReader.readCertificateWithPrivateKeyFromKeyStore(keyStoreInputStream, password, password);
    }

    @Override
    public X509Certificate readCertificateFromPem(InputStream certificateInputStream) throws PspApiException {
        CertificateReader certificateReader = new CertificateReader();
        return certificateReader.readX509Certificate(certificateInputStream);
    }


    /**
     * Builds an in-memory PKCS12 store holding one key entry under
     * X509CertificateGenerator.KEYSTORE_ENTRY_NAME, whose chain is the single signed certificate.
     */
    private void writePKCS12KeystoreToStream(X509Certificate signedCertificate, PrivateKey privateKey,
                                             String keyStorePassword, String keyStoreEntryPassword, OutputStream keyStoreOutputStream)
            throws PspApiException {
        try {
            KeyStore outStore = KeyStore.getInstance("PKCS12");
            // Loading with a null stream initialises an empty keystore, which is required before
            // setKeyEntry can be called.
            outStore.load(null, keyStorePassword.toCharArray());
            outStore.setKeyEntry(X509CertificateGenerator.KEYSTORE_ENTRY_NAME, privateKey, keyStoreEntryPassword.toCharArray(),
                    new X509Certificate[]{signedCertificate});
            outStore.store(keyStoreOutputStream, keyStorePassword.toCharArray());
            // The stream is flushed but not closed, so the caller still owns keyStoreOutputStream
            // and must close it.
            keyStoreOutputStream.flush();
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException ex) {
            // All four checked exception types end up as the same WRITE_PKCS12 error.
            throw new PspApiException(PspApiException.ErrorCode.WRITE_PKCS12);
        }
    }
}
