/*
 * Loads a PKCS12 key store from a stream and pulls out the one certificate and private key stored
 * under the alias X509CertificateGenerator.KEYSTORE_ENTRY_NAME, returning them together. Two
 * passwords are needed: one opens the store, the other unlocks the key entry. Any failure ends as
 * a PspApiException.
 */
package org.lanrino.od.psp.impl.helper;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;

import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.exception.PspApiException;

/**
 * Helper class for reading a keyStore.
 */
public class KeyStoreReader {

    /**
     * The loader expects PKCS12 bytes, so a store saved in another format fails in load and lands
     * in the catch block.
     */
    private static final String KEYSTORE_TYPE = "PKCS12";

    /**
     * Reads a certificate and PrivateKey out of a KeyStore.
     * @param keyStoreInputStream The pkc12 Keystore InputStream
     * @param keyStorePassword The keyStorePassword
     * @param keyStoreEntryPassword The password for the keyStoreEntry
     * @return the CertificateWithPrivateKeyTO
     * @throws PspApiException if something goes wrong with reading
     */
    public CertificateWithPrivateKeyTO readCertificateWithPrivateKeyFromKeyStore(
        InputStream keyStoreInputStream,
        String keyStorePassword,
        String keyStoreEntryPassword
    ) throws PspApiException {

        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            // A null keyStorePassword or keyStoreEntryPassword throws NullPointerException from
            // toCharArray, before any PspApiException can be raised.
            keyStore.load(keyStoreInputStream, keyStorePassword.toCharArray());

            X509Certificate certificate =
                    (X509Certificate) keyStore.getCertificate(X509CertificateGenerator.KEYSTORE_ENTRY_NAME);

            PrivateKey privateKey =
                    (PrivateKey) keyStore.getKey(
                            X509CertificateGenerator.KEYSTORE_ENTRY_NAME,
                            keyStoreEntryPassword.toCharArray()
                    );

            // The certificate or key comes back null when the alias is missing from the store.
            // These checks turn that into its own error code instead of returning an incomplete
            // pair.
            if (Objects.isNull(certificate)) {
                throw new PspApiException(PspApiException.ErrorCode.KEYSTORE_READ_CERT_ENTRY_EXCEPTION);
            }

            if (Objects.isNull(privateKey)) {
                throw new PspApiException(PspApiException.ErrorCode.KEYSTORE_READ_PRIVATE_KEY_ENTRY_EXCEPTION);
            }

            return new CertificateWithPrivateKeyTO(certificate, privateKey);
        } catch (
              KeyStoreException
            | NoSuchAlgorithmException
            | UnrecoverableKeyException
            | CertificateException
            | IOException ex
        ) {
            // A wrong password, a corrupt stream and a missing algorithm all map to this one code.
            // The original exception is not attached, so the caller cannot tell these causes
            // apart.
            throw new PspApiException(PspApiException.ErrorCode.FILE_IO_READ_KEYSTORE);
        }
    }

}
