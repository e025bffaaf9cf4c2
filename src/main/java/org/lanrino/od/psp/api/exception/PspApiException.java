/*
 * Carries an error from the pseudonymisation API as a checked exception that pairs a fixed
 * ErrorCode with optional argument strings. Each ErrorCode holds a numeric code and a German
 * message template in which "{}" marks a slot. The constructors store the code, an optional cause
 * and the arguments in order, and getMessage fills the slots from those arguments each time the
 * message is read. getExitCode exposes the numeric code so a caller can turn the failure into a
 * process exit status.
 */
package org.lanrino.od.psp.api.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The detail message handed to the superclass is the raw template, but reads through getMessage go
 * through the override below, so a caller sees the slots filled in.
 */
public class PspApiException extends Exception {

    /**
     * Codes are not unique: 26 (the two UNKNOWN_REGION constants), 29 (the two DATACOLLECTIONPOINT
     * lookups) and 51 (StoId and lAnr format) each belong to two constants, so the numeric code
     * alone cannot tell those pairs apart; compare the enum constant instead.
     */
    public enum ErrorCode {

        UNKNOWN(1000, "Unbekannt"),

        SECURITY_PROVIDER_NO_SUCH_ALGORITHM(2, "Der benötigte Algorithmus konnte im Kontext von {} nicht vom " +
                "SecurityProvider bezogen werden. Erfolgte vor Nutzung der API eventuell keine Initialisierung des " +
                "SecurityProviders via InitSecurity.initSecurity()?"),
        WRITE_CER(4, "Konnte das X509Certificate nicht schreiben."),
        WRITE_PKCS12(5, "Konnte den PKCS12 Keystore nicht schreiben."),
        CERTIFICATE_EXIST(7, "Der Schlüssel existiert schon."),
        CERTIFICATE_UNKNOWN(9, "Unbekannter Zertifikatstyp."),
        CERTIFICATE_UNKNOWN_DATACOLLECTIONPOINT(10, "die im Schlüssel enthaltenen Metadaten enthalten falsche Angaben zur Datenannahmestelle."),
        CERTIFICATE_PASSWORD_MISSING(11, "Passwort fehlt oder leer."),
        PSEUDONYMISATION_EXIST(12, "Die Daten konnten nicht pseudonymisiert werden."),
        DEPSEUDONYMISATION_EXIST(13, "Die Daten konnten nicht depseudonymisiert werden."),
        CERTIFICATE_NAME_UNKNOWN(14, "Falscher Dateiname für den öffentlichen Schlüssel."),
        DEPSEUDONYMISATION_ERROR(15, "Depseudonymisierte Daten strukturell fehlerhaft. (Die Situation kann auftreten, wenn der private Schlüssel keine Dechiffrierung des Chiffrats ermöglicht.)"),

        /**
         * A template with one slot expects one argument; PROPERTY created with "foo" reads "Die
         * Property mit dem Namen 'foo' wird benötigt.".
         */
        PROPERTY(20, "Die Property mit dem Namen {} wird benötigt."),

        UNKNOWN_REGION_FROM_CERT_ID(26, "Es konnte kein Land anhand des hergeleiteten Kürzels {} ermittelt werden (Kürzelquelle: Zertifikat-Id {})."),
        UNKNOWN_REGION_FROM_CERT_RDN(26, "Es konnte kein Land anhand des hergeleiteten Kürzels {} ermittelt werden (Kürzelquelle: Zertifikat-RON)."),
        UNKNOWN_MODUL(27, "Es gibt kein Modul mit dem Kürzel {}."),
        UNKNOWN_PSEUDONYMISATION_PROCEDURE_FROM_PSEUDONYM_FOR_DEPSEUDONYMISATION(28, "Es konnte kein Verfahren anhand des hergeleiteten Kürzels {} ermittelt werden (Kürzelquelle: Pseudonym zur Depseudonymisierung {})."),
        UNKNOWN_DATACOLLECTIONPOINT_FROM_CERT_ID(29, "Es konnte keine Datenannahmestelle anhand des hergeleiteten Kürzels {} ermittelt werden (Kürzelquelle: Zertifikats-Id {})."),
        UNKNOWN_DATACOLLECTIONPOINT_FROM_CERT_RDN(29, "Es konnte keine Datenannahmestelle anhand des hergeleiteten Kürzels {} ermittelt werden (Kürzelquelle: Zertifikat-RDN)."),

        /**
         * Three slots are filled in order: given only the arguments "A" and "B", getMessage yields
         * "...Datenannahme 'A' 'B' im Verzeichnis '' gefunden.", because an unfilled slot becomes
         * ''.
         */
        NO_REG_KEY(30, "Keine Schlüssel für die Datenannahme {} {} im Verzeichnis {} gefunden."),
        LQS_NOT_WL_OR_NO(32, "In der LQS kann kein Bundesland {} ausgewählt werden."),
        KV_NOT_NW(33, "In der KV kann kein Bundesland {} ausgewählt werden."),
        CERTIFICATE_START_DATE_NOT_VALID(35, "Das Zertifikat ist noch nicht gültig. (Gültig ab: \"{}\")"),
        CERTIFICATE_END_DATE_NOT_VALID(36, "Das Zertifikat ist nicht mehr gültig. (Gültig bis: \"{}\")"),
        PSEUDONYMISATION_NR_CERTIFICATEID(37, "Das Pseudonym {} konnte nicht von der Zertifikats-Id getrennt werden."),
        PSEUDONYMISATION_IL_CERTIFICATEID(38, "Die Zertifikats-Id {} ist invalid."),

        WRONG_IKBS_FORMAT(50, "Falsches Format der IKBS \"{}\". IKBS muss eine neunstellige Zahl sein."),
        WRONG_STOID_FORMAT(51, "Falsches Format der StoId \"{}\". StoId muss eine sechsstellige Zahl sein und mit 77 beginnen."),
        WRONG_LANR_FORMAT(51, "Falsches Format der lAnr \"{}\". lAnr muss eine neunstellige Zahl sein."),

        CERT_READ_STORE_EXCEPTION(514345001, "Beim Lesen aus dem Key-Store kam es zu einem unerwarteten Berechtigungsfehler: {}."),
        FILE_IO_READ_KEYSTORE(514345002, "Beim Lesen aus dem Key-Store kam es zu einem unerwarteten Dateizugriffsfehler: {}."),
        KEYSTORE_READ_CERT_ENTRY_EXCEPTION(514345014, "Unter dem Alias 'Pseudonymisierung' konnte aus dem Keystore kein Zertifikat gelesen werden. Prüfen Sie bitte die Struktur Ihres Keystores."),
        KEYSTORE_READ_PRIVATE_KEY_ENTRY_EXCEPTION(514345015, "Unter dem Alias 'Pseudonymisierung' konnte aus dem Keystore kein privater Schlüssel gelesen werden. Prüfen Sie bitte die Struktur Ihres Keystores."),
        FUNCTION_REQUIRES_ARG(514345003, "Der Aufruf von {} setzt das Argument {} zwingend voraus."),
        FUNCTION_ILLEGAL_ARG_NO_VALID_FILE_PATH(514345008, "Der Wert {} des Parameters {} verweist nicht auf eine real existierende Datei."),
        FUNCTION_ILLEGAL_ARG_NO_VALID_FOLDER_PATH(514345004, "Der Wert {} des Parameters {} verweist nicht auf einen real existierenden Ordner."),
        IKBS_OR_STOID_MUST_BE_FILLED(514345010, "In Datensatz mit der Nummer {} ist weder die IkBs noch die StoId befüllt. Mindestens eins der beiden Felder muss befüllt sein."),
        IKBS_PSEUDONYM_OR_STOID_PSEUDONYM_MUST_BE_FILLED(514345011, "In Datensatz mit der Nummer {} ist weder das IkBs-Pseudonym noch das StoId-Pseudonym befüllt. Mindestens eins der beiden Felder muss befüllt sein."),
        LANR_MUST_BE_FILLED(514345012, "In Datensatz mit der Nummer {} ist die lebenslange Arztnummer nicht befüllt. Dieses Feld muss in jedem Datensatz befüllt sein."),
        LANR_PSEUDONYM_MUST_BE_FILLED(514345013, "In Datensatz mit der Nummer {} ist das lebenslange-Arztnummer-Pseudonym nicht befüllt. Dieses Feld muss in jedem Datensatz befüllt sein."),

        X509_CERT_CREATION_ERROR(514345005, "Bei der Erstellung des Zertifikats ist ein Fehler aufgetreten: {}."),
        SUPPORTED_SECURITY_PROVIDER_MISSING(514345006, "Der Betrieb der API ist nur mit gesetztem " +
                "BouncyCastle-Security-Provider ('BC') möglich. Eine Initialisierung der API diesbezüglich vor " +
                "deren Nutzung kann mittels InitSecurity.initSecurity() erfolgen."),

        CERTIFICATE_IO_ERROR(514345007, "Beim Lesen des Zertifikats kam es zu einem Eingabe / Ausgabe Fehler"),
        CERTIFICATE_ERROR(514345009, "Beim Lesen des Zertifikats kam es zu einem Fehler"),
        ;

        public final int code;
        public final String error;

        ErrorCode(final int code, final String error) {
            this.code = code;
            this.error = error;
        }

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * A null ErrorCode fails with a NullPointerException already in the super call, since each
     * constructor reads errorCode.getError() first.
     */
    private final ErrorCode errorCode;
    /**
     * Slot arguments in the order given; stays empty for the two constructors without varargs, in
     * which case getMessage turns every slot into ''.
     */
    private final List<String> messages = new ArrayList<>();

    public PspApiException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getError(), cause);
        this.errorCode = errorCode;
    }

    /**
     * A call with only an ErrorCode binds here rather than to the varargs form, because Java
     * prefers the non-varargs overload.
     */
    public PspApiException(ErrorCode errorCode) {
        super(errorCode.getError());
        this.errorCode = errorCode;
    }

    /**
     * Arrays.asList on an explicitly passed null array throws here; a single null element is
     * stored and later rendered as 'null'.
     */
    public PspApiException(ErrorCode errorCode, String... args) {
        super(errorCode.getError());
        messages.addAll(Arrays.asList(args));
        this.errorCode = errorCode;
    }

    /**
     * Same as the varargs constructor above but keeps the cause, so the exception chain survives
     * while the message still gets its arguments.
     */
    public PspApiException(ErrorCode errorCode, Throwable cause, String... args) {
        super(errorCode.getError(), cause);
        messages.addAll(Arrays.asList(args));
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // Setzt die Nachrichten der Reihe nach in die Platzhalter "{}" ein; übrige Platzhalter werden leer belegt.
        String error = errorCode.getError();
        // Each argument takes the leftmost slot still open; surplus arguments find no "{}" and
        // leave the text unchanged.
        for (String message : messages) {
            // Every inserted value is wrapped in single quotes, so an empty argument shows as ''
            // just like an unfilled slot.
            message = "'" + message + "'";
            // replaceFirst treats a backslash or "$" in the replacement as an escape or a group
            // reference, so quoteReplacement keeps both literal. For example, a\b appears as 'a\b'
            // and 12$1 as '12$1'.
            error = error.replaceFirst("\\{}", Matcher.quoteReplacement(message));
        }
        // Plain replace, not a regex, turns all remaining slots into ''; for WRITE_CER, which has
        // no slot, the template comes back unchanged.
        return error.replace("{}", "''");
    }

    /**
     * Returns the numeric code of the ErrorCode, for example 514345006 for
     * SUPPORTED_SECURITY_PROVIDER_MISSING.
     */
    public int getExitCode() {
        return errorCode.getCode();
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
