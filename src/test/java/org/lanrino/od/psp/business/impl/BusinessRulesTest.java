/*
 * Exercises the business layer below the command line directly. It covers CSV readers and their
 * error lists, receipt writers, the mapping and key-pair validators, password rules and the
 * payload checksum. Each input file is written into a fresh temporary directory. Errors are
 * compared as complete ordered lists, so the test fixes the order in which errors are reported as
 * well as their parameters.
 */
package org.lanrino.od.psp.business.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.function.Executable;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.mapping.MappingReader;
import org.lanrino.od.psp.business.impl.mapping.MappingRow;
import org.lanrino.od.psp.business.impl.mapping.MappingValidator;
import org.lanrino.od.psp.business.impl.positivliste.PositivlisteRow;
import org.lanrino.od.psp.business.impl.positivliste.PositivlisteWriter;
import org.lanrino.od.psp.business.impl.pseudo.PseudoReader;
import org.lanrino.od.psp.business.impl.schluesselpaarerzeugung.SchluesselpaarerzeugungValidator;
import org.lanrino.od.psp.business.impl.utils.PasswordUtils;
import org.lanrino.od.psp.business.impl.zertifikatswechsel.ZertifikatswechselInputRow;
import org.lanrino.od.psp.business.impl.zertifikatswechsel.ZertifikatswechselWriter;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVColumnOutput;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrColumnOutput;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingType;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;
import org.lanrino.od.psp.json.mapping.MappingPayloadJto;
import org.lanrino.od.psp.json.mapping.MappingPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.mapping.MappingRowJto;

class BusinessRulesTest {

    /**
     * The exact column order the pseudonym reader accepts; one test swaps the first two names to
     * provoke a header error.
     */
    private static final String PSEUDO_HEADER = "pseudonymisierungsverfahren;ikbs_kennung;stoid_kennung";

    @TempDir
    Path dir;

    /**
     * createTempFile gives every call a unique name, so one test can write several inputs into the
     * same directory without overwriting.
     */
    private Path csv(final String content) throws IOException {
        return Files.writeString(Files.createTempFile(dir, "input", ".csv"), content);
    }

    /**
     * Fails unless a BusinessException is thrown and returns all its errors, letting a test
     * compare the whole list rather than the first message.
     */
    private static List<BusinessError> errors(final Executable executable) {
        return assertThrows(BusinessException.class, executable).getErrors();
    }

    /**
     * Expected errors use the same id and string parameters that the code under test must produce,
     * numbers included as text.
     */
    private static BusinessError error(final BusinessErrorIds id, final String... params) {
        return new BusinessError(id, params);
    }

    @Test
    void readersRejectMalformedFilesAndSkipComments() throws IOException, BusinessException {
        final PseudoReader reader = new PseudoReader();
        // An empty file stops at the first check and yields only one error, with no header or row
        // errors added.
        assertEquals(List.of(error(BusinessErrorIds.READER_INPUT_FILE_IS_EMPTY)),
                errors(() -> reader.readInput(csv(""))));
        assertEquals(List.of(error(BusinessErrorIds.READER_NO_DATA_ROWS)),
                errors(() -> reader.readInput(csv(PSEUDO_HEADER + "\n"))));
        // Column names in the wrong order give a header error even though the column count is
        // right.
        assertEquals(BusinessErrorIds.READER_WRONG_CSV_HEADER,
                errors(() -> reader.readInput(csv("ikbs_kennung;pseudonymisierungsverfahren;stoid_kennung\nHGV;123456789;\n"))).getFirst().getErrorId());
        // Parameters are the number of columns found and the number expected: 2 against 3.
        assertEquals(List.of(error(BusinessErrorIds.READER_WRONG_NUMBER_OF_COLUMNS_IN_HEADER, "2", "3")),
                errors(() -> reader.readInput(csv("pseudonymisierungsverfahren;ikbs_kennung\nHGV;123456789\n"))));
        assertEquals(List.of(error(BusinessErrorIds.READER_WRONG_NUMBER_OF_COLUMNS, "3", "2", "3")),
                errors(() -> reader.readInput(csv(PSEUDO_HEADER + "\nHGV;123456789;\nHGV;123456789\n"))));
        // Both faulty lines are reported together in file order, so the reader collects errors
        // across lines rather than stopping at the first bad line.
        assertEquals(List.of(error(BusinessErrorIds.PSEUDO_READER_IKBS_AND_STOID_EMPTY, "2"),
                        error(BusinessErrorIds.READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN, "XYZ", "3")),
                errors(() -> reader.readInput(csv(PSEUDO_HEADER + "\nHGV;;\nXYZ;123456789;\n"))));

        // The comment line has only two fields but raises no column error, because comment lines
        // are skipped before the count is checked.
        final List<MappingRow> rows = new MappingReader().readInput(csv(
                "typ_aenderung;modul;ikbs_kennung_alt;sto_kennung_alt;ikbs_kennung_neu;sto_kennung_neu;geschlossen_ab\n"
                        + "# Kommentar;kurz\n"
                        + "S;HEP;123456789;771234;;;01.03.2025\n"), 2025);
        assertEquals(1, rows.size());
        // The data row keeps its physical line number 3 in the file, not its position among data
        // rows, so error messages point at the real line.
        assertEquals(3, rows.getFirst().index);
        // The closing date is read in dd.MM.yyyy form.
        assertEquals(LocalDate.of(2025, 3, 1), rows.getFirst().closedSince);
    }

    @Test
    void receiptsWriteARowWithoutYearAndOutputColumnsCountThemselves() throws IOException, BusinessException {
        // The receipt goes to "<name>_Quittung.csv" in the given directory; its second line holds
        // the row index, an empty field, a star and the ids.
        new PositivlisteWriter().writeReceipt(dir, "positiv", List.of(new PositivlisteRow(null, null, "123456789", "771234", 2, true)));
        assertEquals("2;;*;123456789;771234", Files.readAllLines(dir.resolve("positiv_Quittung.csv")).get(1));
        new ZertifikatswechselWriter().writeReceipt(dir, "wechsel", List.of(new ZertifikatswechselInputRow(null, null, "123456789", null, 2, true)));
        // A null stoid is written as an empty last field, so the line still has five fields.
        assertEquals("2;;*;123456789;", Files.readAllLines(dir.resolve("wechsel_Quittung.csv")).get(1));

        // Guards against the header array and the declared column count drifting apart when a
        // column is added.
        assertEquals(DepseudoCSVColumnOutput.getHeader().length, DepseudoCSVColumnOutput.getNumberOfColumns());
        assertEquals(DepseudoLAnrColumnOutput.getHeader().length, DepseudoLAnrColumnOutput.getNumberOfColumns());
    }

    @Test
    void mappingValidatorReportsEachErrorKindWithItsRow() {
        // Builds one LQS row per error kind, numbered 2 to 14. Row 2 is valid and must not appear
        // among the errors.
        final List<MappingRow> rows = new ArrayList<>();
        final MappingType v = MappingType.V;
        final MappingType s = MappingType.S;
        final RecordingModule hep = RecordingModule.HEP;
        final LocalDate closed = LocalDate.of(2025, 3, 1);
        rows.add(new MappingRow(v, hep, 2025, "123456789", "771234", "987654321", "774321", null, 2, false));
        rows.add(new MappingRow(null, hep, 2025, "123456789", "771234", null, null, null, 3, false));
        rows.add(new MappingRow(v, null, 2025, "123456789", "771234", "987654321", null, null, 4, false));
        rows.add(new MappingRow(v, RecordingModule.APSY, 2025, "123456789", "771234", "987654321", null, null, 5, false));
        rows.add(new MappingRow(v, hep, 2025, "12345", "771234", "987654321", null, null, 6, false));
        rows.add(new MappingRow(v, hep, 2025, "123456789", null, "987654321", null, null, 7, false));
        rows.add(new MappingRow(s, hep, 2025, "123456789", "771234", "987654321", null, closed, 8, false));
        rows.add(new MappingRow(v, hep, 2025, "123456789", "771234", "123456789", "771234", null, 9, false));
        rows.add(new MappingRow(s, hep, 2025, "123456789", "771234", null, null, null, 10, false));
        rows.add(new MappingRow(s, hep, 2025, "123456789", "771234", null, null, LocalDate.of(2024, 3, 1), 11, false));
        rows.add(new MappingRow(v, hep, 2025, "123456789", "771234", "987654321", null, closed, 12, false));
        rows.add(new MappingRow(v, hep, 2025, "123456789", "771234", "98765", "7743", null, 13, false));
        // Row 14 has no module, like row 4, but gets no module error; it differs from the other
        // rows in its last constructor argument being true. Only its new stoid is reported.
        rows.add(new MappingRow(s, null, 2025, "123456789", "771234", null, "774321", closed, 14, true));

        // Errors follow row order, and a row with two faults (row 13) yields both, ikbs before
        // stoid. For some ids the row number is not the last parameter: the
        // closing-date-must-be-empty error lists the row, then the type.
        assertEquals(List.of(
                error(BusinessErrorIds.MAPPING_VALIDATION_MAPPING_TYPE_EMPTY, "3"),
                error(BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_EMPTY, "4"),
                error(BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_LQS, "APSY", "5"),
                error(BusinessErrorIds.MAPPING_VALIDATION_OLD_IKBS_WRONG_FORMAT, "12345", "6"),
                error(BusinessErrorIds.MAPPING_VALIDATION_OLD_STOID_EMPTY_FOR_LQS, "7"),
                error(BusinessErrorIds.MAPPING_VALIDATION_NEW_IKBS_NOT_EMPTY, "8"),
                error(BusinessErrorIds.MAPPING_VALIDATION_OLD_NEW_IKB_STOID_SAME, "9"),
                error(BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_EMPTY, "10"),
                error(BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_NOT_IN_YEAR, "01.03.2024", "2025", "11"),
                error(BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_MUST_BE_EMPTY, "12", "V"),
                error(BusinessErrorIds.MAPPING_VALIDATION_NEW_IKBS_WRONG_FORMAT, "98765", "13"),
                error(BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_WRONG_FORMAT, "7743", "13"),
                error(BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_CLOSING, "14")),
                errors(() -> new MappingValidator().validateInput(DataCollectionPoint.LQS, rows)));

        // The same valid-looking row breaks three KV rules at once. HEP is not allowed, and both
        // stoids must be empty for KV.
        final MappingRow kvRow = new MappingRow(v, hep, 2025, "123456789", "771234", "987654321", "774321", null, 2, false);
        assertEquals(List.of(
                error(BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_KV, "HEP", "2"),
                error(BusinessErrorIds.MAPPING_VALIDATION_OLD_STOID_NOT_EMPTY_FOR_KV, "2"),
                error(BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_KV, "774321", "2")),
                errors(() -> new MappingValidator().validateInput(DataCollectionPoint.KV, List.of(kvRow))));

        // Each row is valid on its own, so the only error is the mixed year 2025 and 2024,
        // reported once and without a row number.
        final MappingRow otherYear = new MappingRow(v, hep, 2024, "123456789", "771234", "987654321", null, null, 3, false);
        assertEquals(List.of(error(BusinessErrorIds.MAPPING_VALIDATION_MORE_THAN_ONE_YEAR)),
                errors(() -> new MappingValidator().validateInput(DataCollectionPoint.LQS, List.of(rows.getFirst(), otherYear))));
    }

    @Test
    void keyPairValidatorChecksEveryParameter() {
        // Every field but the output directory is wrong. Two of them are easy to miss: from lies
        // after to, and the password is rejected only for its trailing space.
        final SchluesselpaarErzeugungParam invalid = new SchluesselpaarErzeugungParam.SchluesselpaarErzeugungParamBuilder()
                .dasType("ABC").land("XX").from("02.01.2027").to("01.01.2027").password("Geheim12 ")
                .outputDirPath(dir).build();
        // Only ids are compared here; the four errors come in the order type, region, date order,
        // password.
        assertEquals(List.of(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_DAS_TYPE,
                        BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_REGION,
                        BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_DATE_ORDER,
                        BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_PASSWORD),
                errors(() -> new SchluesselpaarerzeugungValidator().validate(invalid)).stream().map(BusinessError::getErrorId).toList());

        // " kv " and "bw" raise no error, so type and region are accepted after trimming and in
        // any case.
        final SchluesselpaarErzeugungParam badDates = new SchluesselpaarErzeugungParam.SchluesselpaarErzeugungParamBuilder()
                .dasType(" kv ").land("bw").from("31.02.2027").to("1.1.2028").password("Geheim12").outputDirPath(dir).build();
        // 31 February is not a real date, and "1.1.2028" lacks the leading zeros of dd.MM.yyyy.
        // With neither date readable, no date-order error is added.
        assertEquals(List.of(error(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_FROM_DATE, "31.02.2027"),
                        error(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_TO_DATE, "1.1.2028")),
                errors(() -> new SchluesselpaarerzeugungValidator().validate(badDates)));

        assertTrue(PasswordUtils.passwordIsValid("Geheim12"));
        // "Geheim1" differs from the valid "Geheim12" only by being one character shorter, seven
        // in all; each later case breaks one other rule: no capital, no digit, or the extra
        // character ä.
        assertFalse(PasswordUtils.passwordIsValid("Geheim1"));
        assertFalse(PasswordUtils.passwordIsValid("geheim12"));
        assertFalse(PasswordUtils.passwordIsValid("Geheimnis"));
        assertFalse(PasswordUtils.passwordIsValid("Geheim12ä"));
    }

    @Test
    void checksumFollowsThePayload() {
        // Two rows that differ only in oldIkBs, so any change in checksum comes from row content
        // alone.
        final MappingPayloadJto payload = mappingPayload("LQS$$NI##a", "LQS$$NI##b");
        final long checksum = MappingPayloadJtoChecksumProvider.getChecksum(payload);

        // Swapping the rows keeps the checksum, while changing one value alters it; the checksum
        // depends on content, not row order.
        assertEquals(checksum, MappingPayloadJtoChecksumProvider.getChecksum(mappingPayload("LQS$$NI##b", "LQS$$NI##a")));
        assertNotEquals(checksum, MappingPayloadJtoChecksumProvider.getChecksum(mappingPayload("LQS$$NI##a", "LQS$$NI##c")));
    }

    /**
     * Every row gets the same sourceRowIndex, 2, so rows differ only in the given oldIkBs values.
     */
    private static MappingPayloadJto mappingPayload(final String... oldIkBs) {
        final MappingPayloadJto payload = new MappingPayloadJto();
        payload.specificationYear = 2025;
        payload.rows = new ArrayList<>();
        for (final String ikBs : oldIkBs) {
            final MappingRowJto row = new MappingRowJto();
            row.sourceRowIndex = 2;
            row.oldIkBs = ikBs;
            payload.rows.add(row);
        }
        return payload;
    }
}
