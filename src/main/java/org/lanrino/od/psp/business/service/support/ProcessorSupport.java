package org.lanrino.od.psp.business.service.support;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.impl.APIBuilder;

/**
 * Helpers for the processors: (de)pseudonymisator creation and pseudonymisation of identifiers
 */
public final class ProcessorSupport {
	
	/**
	 * Hide public constructor because this class is Utility Class
	 */
	private ProcessorSupport() { ; }
	

	/**
	 * 
	 * @param certCtx
	 * @return <Pseudonymisator> object
	 * @throws PspApiException
	 */
	public static Pseudonymisator getPseudonymisator(CertCtx certCtx) throws PspApiException {

		// A new APIBuilder is made per call; the returned pseudonymisator is bound to the
		// certificate identity and the certificate's public key.
		APIBuilder builder = new APIBuilder();

		// try-with-resources closes the certificate stream on both success and failure.
		try (InputStream certInputStream = Files.newInputStream(certCtx.getCertificateFilePath())) {
			final X509Certificate cert = builder.getKeyManagement().readCertificateFromPem(certInputStream);
			return builder.getPseudonymisator(certCtx.getCertificateIdentity(), cert.getPublicKey());

		} catch (final IOException ex) {
			// Any read failure is reported as CERTIFICATE_IO_ERROR; the IOException itself is not
			// attached.
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_IO_ERROR);
		}
	}

	/**
	 * @param ikBs
	 * @param pseudonymisationProcedure
	 * @return pseudomised IKBS or null if given IKBS is not valid
	 * @throws PspApiException
	 */
	public static String pseudomiseIkBs(String ikBs, PseudonymisationProcedure pseudonymisationProcedure, Pseudonymisator pseudonymisator) throws PspApiException {
		// Only exactly nine digits are pseudonymised, e.g. 123456789; null, letters or other
		// lengths give null without calling the pseudonymisator.
		if (Objects.nonNull(ikBs) && ikBs.matches(Config.IKBS_PATTERN_STRING)) {
			return pseudonymisator.pseudonymiseIKBS(ikBs, pseudonymisationProcedure);
		}
		return null;
	}

	/**
	 * @param stoId
	 * @param pseudonymisationProcedure
	 * @return pseudomised STO_ID or null if given STO_ID is not valid
	 * @throws PspApiException
	 */
	public static String pseudomiseStoId(String stoId, PseudonymisationProcedure pseudonymisationProcedure, Pseudonymisator pseudonymisator) throws PspApiException {
		if (Objects.nonNull(stoId)) {
			// Six digits starting with 77, e.g. 771234, are pseudonymised; anything else,
			// including null, returns null.
			if (stoId.matches(Config.STOID_PATTERN_STRING)) {
				return pseudonymisator.pseudonymiseStoId(stoId, pseudonymisationProcedure);
			}
			return null;
		}
		return null;
	}
	
	/**
	 * @param lAnr
	 * @param pseudonymisationProcedure
	 * @return pseudonymized LANR or null if not a valid LANR
	 * @throws PspApiException
	 */
	public static String pseudomiseLAnr(String lAnr, PseudonymisationProcedure pseudonymisationProcedure,
			Pseudonymisator pseudonymisator) throws PspApiException {
		if (Objects.nonNull(lAnr)) {
			// Same nine-digit rule as IKBS; matches needs the whole string, so a padded value like
			// " 123456789" gives null.
			if (lAnr.matches(Config.LANR_PATTERN_STRING)) {
				return pseudonymisator.pseudonymiseLAnr(lAnr, pseudonymisationProcedure);
			}
			return null;
		}
		return null;
	}


	/**
	 * @param certCtx
	 * @param password
	 * @return <Depseudonymisator> object
	 * @throws PspApiException
	 */
	public static Depseudonymisator getDepseudonymisator(CertCtx certCtx, String password) throws PspApiException {

		APIBuilder builder = new APIBuilder();
		KeyManagement keyManagement = builder.getKeyManagement();

		try (InputStream certInputStream = Files.newInputStream(certCtx.getCertificateFilePath())) {

			// The certificate path is read here as a keystore opened with the password, not as a
			// PEM file.
			final CertificateWithPrivateKeyTO certWithPrivKey = keyManagement.readCertificateWithKeyPairFromKeyStore(certInputStream, password);

			final Depseudonymisator depseudonymisator = builder.getDepseudonymisator(certWithPrivKey.getPrivateKey());

			return depseudonymisator;

		} catch (final IOException ex) {
			throw new PspApiException(PspApiException.ErrorCode.CERTIFICATE_IO_ERROR);
		}
	}
	
	/**
	 * 
	 * Fetch RecordingModules for given DataCollectionPoint and Year.
	 * 
	 * @param dataCollectionPoint
	 * @param year
	 * @return List of <RecordingModule>
	 */
	public static List<RecordingModule> getRecordingModules(DataCollectionPoint dataCollectionPoint, int year) {
		// Copied into an ArrayList so callers can add or remove entries; the list from
		// Arrays.asList alone is fixed-size.
		return new ArrayList<>(Arrays.asList(RecordingModule.getRecordingModulesSinceYear(year, dataCollectionPoint)));
	}
}
