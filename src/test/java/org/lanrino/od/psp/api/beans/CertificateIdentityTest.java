/*
 * Checks the rules CertificateIdentity enforces when it is built. Some pairings of data collection
 * point and region are forbidden. A certificate is accepted only while today lies inside its
 * validity period. The certificates are generated on the fly through the public APIBuilder, so
 * each run tests dates relative to the current day.
 */
package org.lanrino.od.psp.api.beans;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.api.exception.PspApiException.ErrorCode;
import org.lanrino.od.psp.impl.APIBuilder;

class CertificateIdentityTest {

    @Test
    void forbiddenCombinationsOfDataCollectionPointAndRegion() {
        // LQS may use neither WL nor NO, and the message quotes the region label rather than the
        // code.
        final PspApiException lqsWl = assertThrows(PspApiException.class,
                () -> new CertificateIdentity(DataCollectionPoint.LQS, Region.WL));
        assertEquals(ErrorCode.LQS_NOT_WL_OR_NO, lqsWl.getErrorCode());
        assertEquals("In der LQS kann kein Bundesland 'Westfalen-Lippe' ausgewählt werden.", lqsWl.getMessage());
        assertEquals(ErrorCode.LQS_NOT_WL_OR_NO, assertThrows(PspApiException.class,
                () -> new CertificateIdentity(DataCollectionPoint.LQS, Region.NO)).getErrorCode());
        // KV has the opposite restriction: NW is forbidden, but WL is allowed, as the next lines
        // confirm.
        assertEquals(ErrorCode.KV_NOT_NW, assertThrows(PspApiException.class,
                () -> new CertificateIdentity(DataCollectionPoint.KV, Region.NW)).getErrorCode());

        assertDoesNotThrow(() -> new CertificateIdentity(DataCollectionPoint.LQS, Region.NW));
        assertDoesNotThrow(() -> new CertificateIdentity(DataCollectionPoint.KV, Region.WL));
    }

    @Test
    void validityDatesAreCheckedAgainstToday() throws PspApiException {
        final LocalDate today = LocalDate.now();
        // A validity period starting tomorrow is not yet valid; the error text must carry that
        // start date formatted as dd.MM.yyyy.
        final X509Certificate notYetValid = certificate(today.plusDays(1), today.plusYears(1));
        final PspApiException early = assertThrows(PspApiException.class,
                () -> CertificateIdentity.createValidatedCertificateIdentity(notYetValid));
        assertEquals(ErrorCode.CERTIFICATE_START_DATE_NOT_VALID, early.getErrorCode());
        assertTrue(early.getMessage().contains(today.plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))),
                early.getMessage());
        // The unvalidated factory skips the date check and still reads the region from the same
        // certificate; BB comes from the helper below.
        assertEquals(Region.BB, CertificateIdentity.createUnvalidatedCertificateIdentity(notYetValid).getRegion());

        // The period ended yesterday, so only the end date is wrong and the end-date error code is
        // expected.
        final X509Certificate expired = certificate(today.minusYears(1), today.minusDays(1));
        assertEquals(ErrorCode.CERTIFICATE_END_DATE_NOT_VALID, assertThrows(PspApiException.class,
                () -> CertificateIdentity.createValidatedCertificateIdentity(expired)).getErrorCode());
    }

    /**
     * Builds a real key pair and certificate for LQS and BB with the given period, so the date
     * checks run on genuine certificate data.
     */
    private static X509Certificate certificate(final LocalDate from, final LocalDate to) throws PspApiException {
        final CertificateIdentity identity = new CertificateIdentity(DataCollectionPoint.LQS, Region.BB);
        return new APIBuilder().getKeyManagement()
                .generateCertificateWithKeyPair(new CertificateCreationTO(identity, from, to)).getX509Certificate();
    }
}
