/*
 * Turns IkBs, StoId and L-Anr identifiers into pseudonyms using a certificate identity and a
 * public key that are fixed at construction. Each single-value method checks for null, matches the
 * value against its Config pattern and encrypts "identifier SEPARATOR procedure name". It then
 * prefixes the cipher text with the certificate's prefix for that identifier type and the
 * separator. DepseudonymisatorImpl splits on the same separator to reverse this. The list methods
 * apply the single-value methods record by record and stop at the first invalid record.
 */
package org.lanrino.od.psp.impl;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.beans.PseudonymInputTO;
import org.lanrino.od.psp.api.beans.PseudonymLAnrInputTO;
import org.lanrino.od.psp.api.beans.PseudonymLAnrOutputTO;
import org.lanrino.od.psp.api.beans.PseudonymOutputTO;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.impl.helper.ApiPreconditions;
import org.lanrino.od.psp.impl.helper.StringCryptoTool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PseudonymisatorImpl implements Pseudonymisator {

    private static final Logger LOGGER = LoggerFactory.getLogger(PseudonymisatorImpl.class);

    /**
     * Supplies the per-type prefixes that are placed in front of each pseudonym.
     */
    private final CertificateIdentity certificateIdentity;
    /**
     * This is the only key used for encryption. It must pair with the private key given to the
     * depseudonymising side.
     */
    private final PublicKey publicKey;

    /**
     * Parameter name used in the null-check error messages of all three pseudonymise methods.
     */
    private static final String PSEUDO_PROCEDURE = "pseudonymisationProcedure";

    /**
     * Paketinterner Konstruktor, die Instanz eines {@link PseudonymisatorImpl} wird über Fabrikmethode in {@link APIBuilder} erstellt.
     *
     * @param certificateIdentity identifiziert das Zertifikat, liefert die Präfixe der Pseudonyme
     * @param publicKey Schlüssel, welcher zur Verschlüsselung der Pseudonyme genutzt wird
     * @throws PspApiException Fehlerbehandlung wenn certificateIdentity oder publicKey null
     */
    PseudonymisatorImpl(CertificateIdentity certificateIdentity, PublicKey publicKey) throws PspApiException {
        ApiPreconditions.expectNonNullValue(certificateIdentity, "PseudonymisatorImpl()", "certificateIdentity");
        ApiPreconditions.expectNonNullValue(publicKey, "PseudonymisatorImpl()", "publicKey");

        this.certificateIdentity = certificateIdentity;
        this.publicKey = publicKey;
    }

    /**
     * The prefix is requested through a Supplier so that the IkBs, StoId and L-Anr methods can
     * share this code. The prefix is read only after encryption has succeeded.
     */
    private String encryptAsymmetric(String toPseudonymisation, Supplier<String> prefixSupplier) throws PspApiException {
        StringCryptoTool stringCryptoTool = new StringCryptoTool();
        String encrypted = stringCryptoTool.encrypt(toPseudonymisation, publicKey);
        return prefixSupplier.get() + Config.SEPARATOR + encrypted;
    }

    private void validateIkBs(String ikBs) throws PspApiException {
        ApiPreconditions.expectNonNullValue(ikBs, "validateIkBs", "ikBs");
        // matches() needs the whole string to fit the pattern, not just a substring.
        if (!ikBs.matches(Config.IKBS_PATTERN_STRING)) {
            throw new PspApiException(PspApiException.ErrorCode.WRONG_IKBS_FORMAT, ikBs);
        }
    }

    private void validateStoId(String stoId) throws PspApiException {
        ApiPreconditions.expectNonNullValue(stoId, "validateStoId", "stoId");
        if (!stoId.matches(Config.STOID_PATTERN_STRING)) {
            throw new PspApiException(PspApiException.ErrorCode.WRONG_STOID_FORMAT, stoId);
        }
    }

    private void validateLAnr(String lAnr) throws PspApiException {
        ApiPreconditions.expectNonNullValue(lAnr, "validateLAnr", "lAnr");
        if (!lAnr.matches(Config.LANR_PATTERN_STRING)) {
            throw new PspApiException(PspApiException.ErrorCode.WRONG_LANR_FORMAT, lAnr);
        }
    }

    /**
     * Prüfung auf Testnummernkreis (770001–770100), bei Treffer wird eine Warnung geloggt.
     */
    private void warnIfInTestNumberGroup(String stoId) {
        // A StoId in the test range is still pseudonymised. Only a warning is logged.
        if (stoIdIsInTestNumberGroup(stoId)) LOGGER.warn("Standort-ID \"{}\" gehört zum Testnummernkreis!", stoId);
    }

    /**
     * Integer.parseInt relies on validateStoId having accepted the value first. Both bounds are
     * inclusive, so a StoId equal to Config.STOID_MIN_NUMBER_GROUP counts as a test number.
     */
    private boolean stoIdIsInTestNumberGroup(String stoId) {
        int stoIdAsInt = Integer.parseInt(stoId);
        return stoIdAsInt >= Config.STOID_MIN_NUMBER_GROUP && stoIdAsInt <= Config.STOID_MAX_NUMBER_GROUP;
    }

    @Override
    public String pseudonymiseIKBS(String ikBs, PseudonymisationProcedure pseudonymisationProcedure) throws PspApiException {

        ApiPreconditions.expectNonNullValue(ikBs, "pseudonymiseIKBS", "ikBs");
        ApiPreconditions.expectNonNullValue(pseudonymisationProcedure, "pseudonymiseIKBS", PSEUDO_PROCEDURE);
        this.validateIkBs(ikBs);

        // The identifier is trimmed before encryption, while the pattern above was matched against
        // the untrimmed value. name() is used for the procedure, and the depseudonymising side
        // matches it case-insensitively against toString().
        String toEncrypt = ikBs.trim() + Config.SEPARATOR + pseudonymisationProcedure.name();
        return encryptAsymmetric(toEncrypt, certificateIdentity::getIkBsPseudonymPrefix);
    }

    @Override
    public String pseudonymiseStoId(String stoId, PseudonymisationProcedure pseudonymisationProcedure) throws PspApiException {

        ApiPreconditions.expectNonNullValue(stoId, "pseudonymiseStoId", "stoId");
        ApiPreconditions.expectNonNullValue(pseudonymisationProcedure, "pseudonymiseStoId", PSEUDO_PROCEDURE);
        this.validateStoId(stoId);
        // The test-range check runs only after validation, so parseInt never sees a value the
        // pattern rejected.
        warnIfInTestNumberGroup(stoId);
        String toEncrypt = stoId.trim() + Config.SEPARATOR + pseudonymisationProcedure.name();
        return encryptAsymmetric(toEncrypt, certificateIdentity::getStoPseudonymPrefix);
    }

    @Override
    public String pseudonymiseLAnr(String lAnr, PseudonymisationProcedure pseudonymisationProcedure) throws PspApiException {
        ApiPreconditions.expectNonNullValue(lAnr, "pseudonymiseLAnr", "lAnr");
        ApiPreconditions.expectNonNullValue(pseudonymisationProcedure, "pseudonymiseLAnr", PSEUDO_PROCEDURE);
        this.validateLAnr(lAnr);
        String toEncrypt = lAnr.trim() + Config.SEPARATOR + pseudonymisationProcedure.name();
        return encryptAsymmetric(toEncrypt, certificateIdentity::getLAnrPseudonymPrefix);
    }

    @Override
    public List<PseudonymOutputTO> pseudonymiseList(List<PseudonymInputTO> input) throws PspApiException {

        ArrayList<PseudonymOutputTO> result = new ArrayList<>();
        ApiPreconditions.expectNonNullValue(input, "pseudonymiseList", "Input-List");

        for (int i = 0; i < input.size(); i++) {
            PseudonymInputTO inputTO = input.get(i);
            String ikBsPseudonym = null;
            String stoIdPseudonym = null;

            // A record needs at least one of IkBs and StoId. Blank means null, empty or whitespace
            // only, and the exception carries the zero-based index.
            if (StringUtils.isBlank(inputTO.getIkBs()) && StringUtils.isBlank(inputTO.getStoId()))
                throw new PspApiException(PspApiException.ErrorCode.IKBS_OR_STOID_MUST_BE_FILLED, String.valueOf(i));

            // Each identifier is pseudonymised on its own with the record's procedure. A null
            // procedure makes the single-value method throw.
            if (StringUtils.isNotBlank(inputTO.getIkBs())) {
                ikBsPseudonym = pseudonymiseIKBS(inputTO.getIkBs(), inputTO.getProcedure());
            }
            if (StringUtils.isNotBlank(inputTO.getStoId())) {
                stoIdPseudonym = pseudonymiseStoId(inputTO.getStoId(), inputTO.getProcedure());
            }

            // The output keeps the raw input identifiers and holds null for any pseudonym whose
            // identifier was blank.
            PseudonymOutputTO outputTO =
                    new PseudonymOutputTO(inputTO.getProcedure(), inputTO.getIkBs(), inputTO.getStoId(),
                            ikBsPseudonym, stoIdPseudonym);
            result.add(outputTO);
        }

        return result;
    }

    @Override
    public List<PseudonymLAnrOutputTO> pseudonymiseLAnrList(List<PseudonymLAnrInputTO> input) throws PspApiException {

        ArrayList<PseudonymLAnrOutputTO> result = new ArrayList<>();
        ApiPreconditions.expectNonNullValue(input, "pseudonymiseLAnrList", "Input-List");

        for (int i = 0; i < input.size(); i++) {
            PseudonymLAnrInputTO inputTO = input.get(i);

            // A blank L-Anr fails the whole list at this record and returns no partial result.
            if (StringUtils.isBlank(inputTO.getlAnr())) {
                throw new PspApiException(PspApiException.ErrorCode.LANR_MUST_BE_FILLED, String.valueOf(i));
            }

            String lAnrPseudonym = pseudonymiseLAnr(inputTO.getlAnr(), inputTO.getProcedure());
            PseudonymLAnrOutputTO outputTO =
                    new PseudonymLAnrOutputTO(inputTO.getProcedure(), inputTO.getlAnr(), lAnrPseudonym);
            result.add(outputTO);
        }

        return result;
    }
}
