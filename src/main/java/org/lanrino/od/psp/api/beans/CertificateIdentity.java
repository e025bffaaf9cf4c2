/*
 * Holds the identity of a certificate holder as a data collection point plus region, wrapped in an
 * immutable CertificateIdentityTO. An instance comes either from the two enums, where disallowed
 * pairs are rejected, or from an X.509 certificate whose subject must carry exactly one OU and one
 * ST attribute. The validated factories check the certificate's start and end days against today
 * before parsing, while the unvalidated ones only parse. Pseudonym prefixes are built by joining
 * the enum constant names with separators from Config, and equality and hashing use just the pair.
 */
package org.lanrino.od.psp.api.beans;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Objects;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.api.utils.LocalDateUtils;

public class CertificateIdentity {
	private final CertificateIdentityTO certificateIdentityTO;

	/**
	 * An instance built here never holds LQS with WL or NO, or KV with NW; the rejected region's
	 * label goes into the exception.
	 */
	public CertificateIdentity(DataCollectionPoint dataCollectionPoint, Region region) throws PspApiException {
		// Prüfen auf nicht erlaubte Kombinationen aus Datenannahmestelle und Region
		if (dataCollectionPoint == DataCollectionPoint.LQS && (region == Region.WL || region == Region.NO)) {
			throw new PspApiException(PspApiException.ErrorCode.LQS_NOT_WL_OR_NO, region.getLabel());
		}
		if (dataCollectionPoint == DataCollectionPoint.KV && region == Region.NW) {
			throw new PspApiException(PspApiException.ErrorCode.KV_NOT_NW, region.getLabel());
		}
		this.certificateIdentityTO = new CertificateIdentityTO(dataCollectionPoint, region);
	}

	/**
	 * Parsing happens in the constructor, so a certificate with an unusable subject never yields
	 * an instance.
	 */
	private CertificateIdentity(X509Certificate publicCertificate) throws PspApiException {
		this.certificateIdentityTO = parsePublicCertificate(publicCertificate);
	}

	/**
	 * A certificate that is out of date fails with a date error even when its subject could not
	 * have been parsed.
	 */
	public static CertificateIdentity createValidatedCertificateIdentity(X509Certificate publicCertificate)
			throws PspApiException {
		// Erst die Gültigkeit des Zertifikats prüfen
		checkCertificateValidity(publicCertificate);

		// dann erzeugen
		return new CertificateIdentity(publicCertificate);
	}

	/**
	 * Reads the certificate file, then applies the same date check and parse as the
	 * X509Certificate overload.
	 */
	public static CertificateIdentity createValidatedCertificateIdentity(Path publicCertificatePath)
			throws PspApiException {
		return createValidatedCertificateIdentity(readCertificateFromPem(publicCertificatePath));
	}

	/**
	 * Skips the date check, so expired or not-yet-valid certificates are accepted; subject parse
	 * errors are still thrown.
	 */
	public static CertificateIdentity createUnvalidatedCertificateIdentity(X509Certificate publicCertificate)
			throws PspApiException {
		return new CertificateIdentity(publicCertificate);
	}

	public static CertificateIdentity createUnvalidatedCertificateIdentity(Path publicCertificatePath)
			throws PspApiException {
		return createUnvalidatedCertificateIdentity(readCertificateFromPem(publicCertificatePath));
	}

	/**
	 * The file stream is closed by try-with-resources on success and on any failure, and only the
	 * first certificate in the file is returned.
	 */
	private static X509Certificate readCertificateFromPem(Path publicCertificatePath) throws PspApiException {
		try {
			try (final FileInputStream inputStream = new FileInputStream(publicCertificatePath.toFile())) {
				CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
				return (X509Certificate) certificateFactory.generateCertificate(inputStream);
			}
		} catch (CertificateEncodingException exception) {
			// CertificateEncodingException is a subclass of CertificateException, so it has to be
			// caught first to get its own error code.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_UNKNOWN_DATACOLLECTIONPOINT, exception);
		} catch (IOException | CertificateException exception) {
			// File I/O failures and all other certificate parsing failures map to
			// CERTIFICATE_NAME_UNKNOWN.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_NAME_UNKNOWN, exception);
		}
	}

	/**
	 * Only CertificateEncodingException is caught here, so the PspApiExceptions thrown inside
	 * propagate unchanged. The OU value is passed untrimmed to
	 * DataCollectionPoint.valueOfOptional. The ST value is trimmed and compared case-insensitively
	 * against each Region's toString() and label, and the first match in declaration order wins: "
	 * xy " matches a Region whose toString() or label is "XY".
	 */
	private static CertificateIdentityTO parsePublicCertificate(X509Certificate publicCertificate)
			throws PspApiException {
		CertificateIdentityTO identity;
		try {
			// Nutzt Bouncy Castle X500Name fuer das Parsing des Subjects
			final X500Name subjectDN = new JcaX509CertificateHolder(publicCertificate).getSubject();

			// Lade die RDNs die ST und OU Felder enthalten
			final RDN[] sts = subjectDN.getRDNs(BCStyle.ST);
			final RDN[] ous = subjectDN.getRDNs(BCStyle.OU);

			// Zero or several attributes of either kind are rejected; a subject with OU=A and OU=B
			// gives length 2 and fails.
			if (sts.length != 1 || ous.length != 1) {
				throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_UNKNOWN_DATACOLLECTIONPOINT);
			}

			final RDN ousFirst = ous[0];
			final RDN stsFirst = sts[0];

			// getFirst() takes the first attribute of the RDN, and valueToString renders its ASN.1
			// value as a string.
			final String ietfStringOusFirst = IETFUtils.valueToString(ousFirst.getFirst().getValue());
			final String ietfStringStsFirst = IETFUtils.valueToString(stsFirst.getFirst().getValue());

			// find the DCP
			DataCollectionPoint dataCollectionPoint = DataCollectionPoint.valueOfOptional(ietfStringOusFirst)
					.orElseThrow(() -> new PspApiException(
							PspApiException.ErrorCode.UNKNOWN_DATACOLLECTIONPOINT_FROM_CERT_RDN,
							ietfStringOusFirst));

			// find the region
			Region region = Arrays.stream(Region.values())
					.filter(i -> ietfStringStsFirst.trim().equalsIgnoreCase(i.toString())
								 || ietfStringStsFirst.trim().equalsIgnoreCase(i.getLabel()))
					.findFirst()
					.orElseThrow(() -> new PspApiException(PspApiException.ErrorCode.UNKNOWN_REGION_FROM_CERT_RDN,
							ietfStringStsFirst));

			identity = new CertificateIdentityTO(dataCollectionPoint, region);
		} catch (CertificateEncodingException exception) {
			// Raised when the certificate cannot be re-encoded for the Bouncy Castle holder that
			// extracts the subject.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_UNKNOWN_DATACOLLECTIONPOINT, exception);
		}
		return identity;
	}

	//
	// Zertifikatsprüfungen
	//
	private static void checkCertificateValidity(X509Certificate publicCertificate) throws PspApiException {
		// Only whole days are compared, so the start day and the end day themselves both pass. A
		// certificate fails only when today is strictly before its start day or strictly after its
		// end day.
		final LocalDate now = LocalDate.now();

		final LocalDate certificateStartDate = LocalDateUtils.convertToLocalDate(publicCertificate.getNotBefore());
		if (now.isBefore(certificateStartDate)) {
			final String dateString = LocalDateUtils.getLocalDateAsString(certificateStartDate);
			// The offending start day, formatted, travels with the exception.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_START_DATE_NOT_VALID, dateString);
		}

		final LocalDate certificateEndDate = LocalDateUtils.convertToLocalDate(publicCertificate.getNotAfter());
		if (now.isAfter(certificateEndDate)) {
			final String dateString = LocalDateUtils.getLocalDateAsString(certificateEndDate);
			// The offending end day, formatted, travels with the exception.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_END_DATE_NOT_VALID, dateString);
		}
	}

	//
	// Getter
	//
	public DataCollectionPoint getDataCollectionPoint() {
		return certificateIdentityTO.getDataCollectionPoint();
	}

	public Region getRegion() {
		return certificateIdentityTO.getRegion();
	}

	/**
	 * Uses name(), so the prefix is built from the constant identifiers: LQS with NW gives "LQS" +
	 * IKBS_SEPARATOR + "NW". The three prefix getters differ only in the separator.
	 */
	public String getIkBsPseudonymPrefix() {
		final DataCollectionPoint dataCollectionPoint = getDataCollectionPoint();
		final Region region = getRegion();
		return dataCollectionPoint.name() + Config.IKBS_SEPARATOR + region.name();
	}

	public String getStoPseudonymPrefix() {
		final DataCollectionPoint dataCollectionPoint = getDataCollectionPoint();
		final Region region = getRegion();
		return dataCollectionPoint.name() + Config.STOID_SEPARATOR + region.name();
	}

	public String getLAnrPseudonymPrefix() {
		final DataCollectionPoint dataCollectionPoint = getDataCollectionPoint();
		final Region region = getRegion();
		return dataCollectionPoint.name() + Config.LANR_SEPARATOR + region.name();
	}

	public CertificateIdentityTO getCertificateIdentityTO() {
		return certificateIdentityTO;
	}

	@Override
	public int hashCode() {
		// Hashes the same pair that equals compares, so equal identities hash alike.
		return Objects.hash(this.certificateIdentityTO.getDataCollectionPoint(),
				this.certificateIdentityTO.getRegion());
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		// Identities from enums or certificates, validated or not, are equal whenever their point
		// and region match.
		if (object instanceof CertificateIdentity) {
			CertificateIdentity identity = (CertificateIdentity) object;
			final DataCollectionPoint dataCollectionPoint = getDataCollectionPoint();
			final Region region = getRegion();
			return dataCollectionPoint.equals(identity.getDataCollectionPoint()) &&
					region.equals(identity.getRegion());
		}
		return false;
	}
}
