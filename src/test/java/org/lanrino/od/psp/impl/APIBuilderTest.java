/*
 * Exercises the APIBuilder facade end to end. A static setup generates a certificate with key pair
 * for one identity, valid from today for one year. It writes them to an in-memory,
 * password-protected key store and reads them back, and both tests share the resulting fields. The
 * first test checks the key store round trip, the PEM export and the wrong-password error. The
 * second builds a pseudonymisator from the certificate's public key and a depseudonymisator from
 * the private key, round-trips lists through both, and checks format errors.
 */
package org.lanrino.od.psp.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.beans.CertificateCreationTO;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.beans.CertificateWithPrivateKeyTO;
import org.lanrino.od.psp.api.beans.DepseudoInputTO;
import org.lanrino.od.psp.api.beans.DepseudoLAnrInputTO;
import org.lanrino.od.psp.api.beans.DepseudoOutputTO;
import org.lanrino.od.psp.api.beans.PseudonymInputTO;
import org.lanrino.od.psp.api.beans.PseudonymLAnrInputTO;
import org.lanrino.od.psp.api.beans.PseudonymOutputTO;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.Region;
import org.lanrino.od.psp.api.exception.PspApiException;

class APIBuilderTest {

    /**
     * The same password writes and reads the key store; reading with any other value is expected
     * to fail with FILE_IO_READ_KEYSTORE.
     */
    private static final String PASSWORD = "Geheim123";
    private static final APIBuilder BUILDER = new APIBuilder();
    private static final KeyManagement KEY_MANAGEMENT = BUILDER.getKeyManagement();

    /**
     * Set once in createKeyStore and shared by both tests, so neither test may run before that
     * setup.
     */
    private static CertificateIdentity identity;
    private static byte[] keyStore;
    private static CertificateWithPrivateKeyTO keys;

    @BeforeAll
    static void createKeyStore() throws PspApiException {
        identity = new CertificateIdentity(DataCollectionPoint.KV, Region.HE);
        final ByteArrayOutputStream keyStoreStream = new ByteArrayOutputStream();
        KEY_MANAGEMENT.generateCertificateWithKeyPairAndStoreToKeyStore(
                new CertificateCreationTO(identity, LocalDate.now(), LocalDate.now().plusYears(1)), PASSWORD, keyStoreStream);
        // Only the raw bytes are kept, so each read opens a fresh ByteArrayInputStream; a consumed
        // stream could not be read a second time.
        keyStore = keyStoreStream.toByteArray();
        keys = KEY_MANAGEMENT.readCertificateWithKeyPairFromKeyStore(new ByteArrayInputStream(keyStore), PASSWORD);
    }

    @Test
    void keyStoreAndPemAreReadBack() throws PspApiException {
        // The identity parsed back from the stored certificate must equal the KV/HE identity it
        // was generated with.
        assertEquals(identity, CertificateIdentity.createValidatedCertificateIdentity(keys.getX509Certificate()));
        assertEquals("RSA", keys.getPrivateKey().getAlgorithm());

        final ByteArrayOutputStream pem = new ByteArrayOutputStream();
        KEY_MANAGEMENT.extractAndStoreX509CertificateFromKeyStore(new ByteArrayInputStream(keyStore), PASSWORD, pem);
        // The export is checked as PEM text by its header line only; the next line then compares
        // the full certificate parsed back from it.
        assertTrue(pem.toString(StandardCharsets.US_ASCII).startsWith("-----BEGIN CERTIFICATE-----"));
        assertEquals(keys.getX509Certificate(), KEY_MANAGEMENT.readCertificateFromPem(new ByteArrayInputStream(pem.toByteArray())));

        // A wrong password must surface as a PspApiException with a key store read error code, not
        // as a raw key store exception.
        final PspApiException wrongPassword = assertThrows(PspApiException.class,
                () -> KEY_MANAGEMENT.readCertificateWithKeyPairFromKeyStore(new ByteArrayInputStream(keyStore), "Falsch123"));
        assertEquals(PspApiException.ErrorCode.FILE_IO_READ_KEYSTORE, wrongPassword.getErrorCode());
    }

    @Test
    void listsArePseudonymisedAndDepseudonymised() throws PspApiException {
        // Pseudonyms are made with the public key alone, and only the matching private key is
        // given to the reverse direction.
        final Pseudonymisator pseudonymisator = BUILDER.getPseudonymisator(identity, keys.getX509Certificate().getPublicKey());
        final Depseudonymisator depseudonymisator = BUILDER.getDepseudonymisator(keys.getPrivateKey());

        final List<PseudonymOutputTO> pseudonyms = pseudonymisator.pseudonymiseList(List.of(
                new PseudonymInputTO(PseudonymisationProcedure.PCI, "123456789", "771234"),
                new PseudonymInputTO(PseudonymisationProcedure.DK, "987654321", null)));
        // Each pseudonym starts with the identity's collection point and region, with "$$" after
        // the point for IKBS pseudonyms and "**" for StoId pseudonyms.
        assertTrue(pseudonyms.get(0).getIkBsPseudonym().startsWith("KV$$HE##"));
        assertTrue(pseudonyms.get(0).getStoIdPseudonym().startsWith("KV**HE##"));
        // The second input has a null StoId, so its StoId pseudonym is expected to stay null.
        assertEquals(null, pseudonyms.get(1).getStoIdPseudonym());

        // Results are read by index, so output order must follow input order in both directions.
        final List<DepseudoOutputTO> back = depseudonymisator.depseudonymiseList(pseudonyms.stream()
                .map(to -> new DepseudoInputTO(to.getIkBsPseudonym(), to.getStoIdPseudonym())).toList());
        assertEquals("123456789", back.get(0).getIkBs());
        assertEquals("771234", back.get(0).getStoId());
        // The procedure is recovered from the pseudonyms alone, since DepseudoInputTO carries no
        // procedure.
        assertEquals(PseudonymisationProcedure.PCI, back.get(0).getProcedure());
        assertEquals("987654321", back.get(1).getIkBs());
        assertEquals(PseudonymisationProcedure.DK, back.get(1).getProcedure());

        final String lAnrPseudonym = pseudonymisator.pseudonymiseLAnrList(
                List.of(new PseudonymLAnrInputTO(PseudonymisationProcedure.AMBPT, "555555555"))).getFirst().getlAnrPseudonym();
        // LAnr pseudonyms carry the same "KV**HE##" prefix as StoId pseudonyms.
        assertTrue(lAnrPseudonym.startsWith("KV**HE##"));
        assertEquals("555555555", depseudonymisator.depseudonymiseLAnrList(
                List.of(new DepseudoLAnrInputTO(lAnrPseudonym))).getFirst().getlAnr());

        // Unlike "771234" above, the StoId "123456" is expected to be rejected with
        // WRONG_STOID_FORMAT.
        final PspApiException wrongFormat = assertThrows(PspApiException.class,
                () -> pseudonymisator.pseudonymiseStoId("123456", PseudonymisationProcedure.PCI));
        assertEquals(PspApiException.ErrorCode.WRONG_STOID_FORMAT, wrongFormat.getErrorCode());
        // The message quotes the bad IKBS inside single and double quotes and states that it must
        // be a nine-digit number.
        assertEquals("Falsches Format der IKBS \"'12$1'\". IKBS muss eine neunstellige Zahl sein.", assertThrows(PspApiException.class,
                () -> pseudonymisator.pseudonymiseIKBS("12$1", PseudonymisationProcedure.PCI)).getMessage());
    }
}
