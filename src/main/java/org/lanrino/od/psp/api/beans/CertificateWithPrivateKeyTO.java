/*
 * Pairs an X.509 certificate with the private key that belongs to it, both set once in the
 * constructor and only readable through getters, so callers can hand them on as one value; the
 * constructor takes whatever it is given without checks.
 */
package org.lanrino.od.psp.api.beans;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Immutable holder of a certificate and its private key.
 */
public class CertificateWithPrivateKeyTO {
	private final X509Certificate x509Certificate;
	private final PrivateKey privateKey;

	public CertificateWithPrivateKeyTO(X509Certificate x509Certificate, PrivateKey privateKey) {
		this.x509Certificate = x509Certificate;
		this.privateKey = privateKey;
	}

	public X509Certificate getX509Certificate() {
		return x509Certificate;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}
}
