/*
 * Declares the certificate and key operations. A CertificateCreationTO yields a certificate with
 * its key pair, which is either returned or written with a password to a key-store stream. A key
 * store read from a stream gives back the certificate and key, or only its X.509 certificate
 * copied to an output stream, and a certificate can also be read from a PEM stream.
 */
package org.lanrino.od.psp.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.X509Certificate;

import org.lanrino.od.psp.api.beans.CertificateCreationTO;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.exception.PspApiException;

public interface KeyManagement {
	CertificateWithPrivateKeyTO generateCertificateWithKeyPair(CertificateCreationTO certificateCreation)
			throws PspApiException;

	void generateCertificateWithKeyPairAndStoreToKeyStore(CertificateCreationTO certificateCreation, String password,
			OutputStream outputStream) throws PspApiException;

	/**
	 * The input key store and its password are needed, but only the certificate goes to the output
	 * stream.
	 */
	void extractAndStoreX509CertificateFromKeyStore(InputStream keyStore, String password, OutputStream outputStream)
			throws PspApiException;

	CertificateWithPrivateKeyTO readCertificateWithKeyPairFromKeyStore(InputStream keyStore, String password)
			throws PspApiException;

	X509Certificate readCertificateFromPem(InputStream pemStream) throws PspApiException;
}
