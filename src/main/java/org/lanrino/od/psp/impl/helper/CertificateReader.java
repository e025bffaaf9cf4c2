package org.lanrino.od.psp.impl.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMParser;
import org.lanrino.od.psp.api.exception.PspApiException;

/**
 * Helper class providing methods needed for certficate handling.
 */
public class CertificateReader {
    /**
     * Reads a X509Certificate from given InputStream.
     * @param certificateInputStream The InputStream to read from
     * @return the read X509Certificate
     * @throws PspApiException If reading fails
     */
    public X509Certificate readX509Certificate(
        InputStream certificateInputStream
    ) throws PspApiException {
        try (
                PEMParser in = new PEMParser(
                        new InputStreamReader(
                                certificateInputStream
                        )
                )
        ) {
            final JcaX509CertificateConverter jcaX509CertificateConverter =
                new JcaX509CertificateConverter().setProvider(InitSecurity.OUR_SECURITY_PROVIDER);

            return jcaX509CertificateConverter.getCertificate((X509CertificateHolder) in.readObject());
        } catch (IOException ex) {
            throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_IO_ERROR);
        } catch (CertificateException ex) {
            throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_ERROR);
        }
    }

}
