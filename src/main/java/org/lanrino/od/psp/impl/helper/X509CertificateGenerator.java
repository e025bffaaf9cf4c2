/*
 * Creates a new 2048-bit RSA key pair and a self-signed X.509 v3 certificate for it, returned
 * together with the private key. The public method checks the request, then getRSAKeyPair makes
 * the keys. generateCertificate builds the subject name with buildX500Name, signs the certificate
 * with the new private key and checks the result. Key generation, signing and conversion all ask
 * for the provider named by InitSecurity.OUR_SECURITY_PROVIDER, so InitSecurity.initSecurity must
 * have registered it first.
 */
package org.lanrino.od.psp.impl.helper;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.lanrino.od.psp.api.beans.CertificateCreationTO;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.exception.PspApiException;

@SuppressWarnings("java:S117")
public class X509CertificateGenerator {

    /**
     * KeyStoreReader looks up both the certificate and the private key under this alias, so a key
     * store must hold its entry under exactly this name to be readable there.
     */
    public static final String KEYSTORE_ENTRY_NAME = "Pseudonymisierung";

    private static final String ALGORITHM = "RSA";

    private static final int RSA_KEY_LENGTH = 2048;

    private static final String CERTIFICATE_SIGNING_ALGORITHM = "SHA256WithRSAEncryption";

    /**
     * Passed to expectNonNullValue so that a missing-argument error names this method.
     */
    public static final String METHOD_NAME_GENERATE_CERTIFICATE_AND_KEYPAIR = "generateCertificateAndKeyPair";

    /**
     * One generator per instance feeds both key generation and the random certificate serial
     * numbers.
     */
    private final SecureRandom secureRandom = new SecureRandom();

    /**
     * A null certificateCreationTO fails with NullPointerException on the first getter, not with
     * PspApiException.
     */
    public CertificateWithPrivateKeyTO generateCertificateAndKeyPair(
        CertificateCreationTO certificateCreationTO
    ) throws PspApiException {

        // The three checks run before the costly RSA key generation. None of these values is a
        // String, so only the null test of expectNonNullValue can fire.
        ApiPreconditions.expectNonNullValue(
                certificateCreationTO.getStartDate(),
                METHOD_NAME_GENERATE_CERTIFICATE_AND_KEYPAIR,
                "startDate"
        );

        ApiPreconditions.expectNonNullValue(
                certificateCreationTO.getEndDate(),
                METHOD_NAME_GENERATE_CERTIFICATE_AND_KEYPAIR,
                "endDate"
        );

        ApiPreconditions.expectNonNullValue(
                certificateCreationTO.getCertificateIdentity(),
                METHOD_NAME_GENERATE_CERTIFICATE_AND_KEYPAIR,
                "certificateIdentity"
        );

        KeyPair rsaKeyPair = getRSAKeyPair();

        X509Certificate certificate =
                generateCertificate(
                        rsaKeyPair,
                        certificateCreationTO.getStartDate(),
                        certificateCreationTO.getEndDate(),
                        certificateCreationTO.getCertificateIdentity()
                );

        // Only the private half is returned beside the certificate, since the public key is
        // already carried inside the certificate.
        return new CertificateWithPrivateKeyTO(certificate, rsaKeyPair.getPrivate());
    }

    /**
     * Creates the Certificate.
     * @return the created certificate
     * @throws PspApiException if certificate creation fails
     */
    private X509Certificate generateCertificate(
            KeyPair keyPair,
            LocalDate startDate,
            LocalDate endDate,
            CertificateIdentity certificateIdentity
    ) throws PspApiException {

        // The same name is used as issuer and as subject, which makes the certificate self-signed.
        X500Name issuer = buildX500Name(certificateIdentity);

        // A random 64-bit serial, so two certificates from the same generator almost never share
        // one.
        BigInteger serialNumber = BigInteger.valueOf(secureRandom.nextLong());
        PublicKey publicKey = keyPair.getPublic();
        PrivateKey privateKey = keyPair.getPrivate();

        // Validity runs from midnight of startDate to midnight of endDate. For example, an endDate
        // one day after startDate gives one day of validity, and the endDate itself is not
        // covered.
        X509v3CertificateBuilder builder =
                new JcaX509v3CertificateBuilder(
                        issuer,
                        serialNumber,
                        asDate(startDate),
                        asDate(endDate),
                        issuer,
                        publicKey
                );

        try {
            ContentSigner signer =
                    new JcaContentSignerBuilder(CERTIFICATE_SIGNING_ALGORITHM)
                    .setProvider(InitSecurity.OUR_SECURITY_PROVIDER).build(privateKey);

            final JcaX509CertificateConverter jcaX509CertificateConverter =
                    new JcaX509CertificateConverter().setProvider(InitSecurity.OUR_SECURITY_PROVIDER);

            X509Certificate certificate;
            certificate = jcaX509CertificateConverter.getCertificate(builder.build(signer));
            // Checks validity at the start instant. An endDate earlier than startDate fails here
            // with a CertificateException, which becomes X509_CERT_CREATION_ERROR.
            certificate.checkValidity(asDate(startDate));
            // Confirms that the signature checks out against the public key of the same pair.
            certificate.verify(publicKey);

            return certificate;
        } catch (
                  OperatorCreationException
                | CertificateException
                | InvalidKeyException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | SignatureException exception) {
            // All six causes share one code; the cause and its message are kept for diagnosis.
            throw new PspApiException(
                    PspApiException.ErrorCode.X509_CERT_CREATION_ERROR,
                    exception,
                    exception.getMessage()
            );
        }
    }

    /**
     * Creates the X500Name for Certification usage representation.
     *
     * Mapping:
     * Country (C) / Region (ST) / DataCollectionPoint (OU)
     */
    private X500Name buildX500Name(CertificateIdentity certificateIdentity) {
        // The RDNs are added in the order C, ST, OU. The country is always "DE", and the other two
        // come from toString of the identity's values, so a null region or data collection point
        // throws NullPointerException.
        X500NameBuilder nameBuilder = new X500NameBuilder(X500Name.getDefaultStyle());
        nameBuilder.addRDN(BCStyle.C, "DE");
        nameBuilder.addRDN(BCStyle.ST, certificateIdentity.getRegion().toString());
        nameBuilder.addRDN(BCStyle.OU, certificateIdentity.getDataCollectionPoint().toString());
        return nameBuilder.build();
    }

    /**
     * Get the RSA Key Pair for certification.
     * @return the KeyPair
     * @throws PspApiException Thrown if KeyPairGeneratorCreation fails
     */
    private KeyPair getRSAKeyPair() throws PspApiException {
        try {
            // Asks for the provider by name. If it was never registered, NoSuchProviderException
            // is mapped below to SUPPORTED_SECURITY_PROVIDER_MISSING.
            KeyPairGenerator generator =
                    KeyPairGenerator.getInstance(ALGORITHM, InitSecurity.OUR_SECURITY_PROVIDER);
            generator.initialize(RSA_KEY_LENGTH, secureRandom);

            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException exception) {
            throw new PspApiException(
                    PspApiException.ErrorCode.SECURITY_PROVIDER_NO_SUCH_ALGORITHM,
                    exception,
                    "getRSAKeyPair()"
            );
        } catch (NoSuchProviderException exception) {
            throw new PspApiException(
                    PspApiException.ErrorCode.SUPPORTED_SECURITY_PROVIDER_MISSING,
                    exception
            );
        }
    }

    /**
     * Changes LocalDate to Java Date.
     */
    private Date asDate(LocalDate localDate) {
        // Midnight is taken in the JVM default zone, so the same LocalDate gives different
        // instants on machines set to different zones.
        return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }

}
