/*
 * Drives the command line end to end through CommandLineApplication with System.out and System.err
 * captured and exit replaced by a recorder. Key pairs are generated once per class with the keys
 * command, and the later tests feed the resulting certificate and key store files back to the
 * other commands. Each test writes its CSV inputs to its own directory and finds outputs by
 * file-name suffix. It then reads them as CSV lines or as JSON unpacked from ZIP files, and checks
 * contents, checksums and exit statuses.
 */
package org.lanrino.od.psp.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lanrino.od.psp.json.depseudo.DepseudoJto;
import org.lanrino.od.psp.json.depseudo.DepseudoPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.mapping.MappingJto;
import org.lanrino.od.psp.json.mapping.MappingPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.positivliste.PositivlisteJto;
import org.lanrino.od.psp.json.positivliste.PositivlistePayloadJtoChecksumProvider;

import jakarta.json.bind.JsonbBuilder;

/**
 * Runs every job of the command line through CommandLineApplication, as Main joins it.
 */
class CommandLineApplicationTest {

    /**
     * Meets the password rules, so the keys command accepts it.
     */
    private static final String PASSWORD = "Geheim123";
    private static final String PSEUDO_HEADER = "pseudonymisierungsverfahren;ikbs_kennung;stoid_kennung";
    /**
     * All dates derive from today, so the generated certificates are valid whenever the tests run,
     * and the specification year matches the current year.
     */
    private static final int YEAR = LocalDate.now().getYear();
    private static final String FROM = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    private static final String TO = LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    /**
     * Rebuilds the dates part of the key file names, "yyyyMMdd-yyyyMMdd" for from and to, which
     * keys uses to find the written files.
     */
    private static final String FILE_DATES = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-"
            + LocalDate.now().plusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE);

    /**
     * Static, so one directory lives across all tests and holds the key pairs made in
     * createKeyPairs.
     */
    @TempDir
    static Path keyDir;
    @TempDir
    Path dir;

    private static Path lqsCer;
    private static Path lqsP12;
    private static Path kvCer;
    private static Path kvP12;
    private static Path kvNewCer;

    /**
     * Captures what one run produced: the exit status passed to SystemExit and the text written to
     * each stream.
     */
    record Run(int status, String out, String err) {
    }

    /**
     * Stores the status instead of ending the JVM, so the test can carry on after the application
     * "exits".
     */
    static class RecordingExit extends SystemExit {
        /**
         * MIN_VALUE is the marker for an exit that was never called, which no assertion on 0 or 1
         * can mistake for success.
         */
        int status = Integer.MIN_VALUE;

        @Override
        public void exit(final int status) {
            this.status = status;
        }
    }

    /**
     * Runs one command with both standard streams redirected into UTF-8 buffers. The finally block
     * restores the original streams even if run throws, so later output and JUnit reports are not
     * swallowed.
     */
    static Run run(final String... args) {
        final PrintStream out = System.out;
        final PrintStream err = System.err;
        final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        final RecordingExit exit = new RecordingExit();
        try {
            System.setOut(new PrintStream(outBytes, true, StandardCharsets.UTF_8));
            System.setErr(new PrintStream(errBytes, true, StandardCharsets.UTF_8));
            new CommandLineApplication(exit).run(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return new Run(exit.status, outBytes.toString(StandardCharsets.UTF_8), errBytes.toString(StandardCharsets.UTF_8));
    }

    /**
     * Each call writes into its own subdirectory so that two key pairs for the same DAS type and
     * region do not collide. The status is checked with stderr as the failure message.
     */
    private static Path keys(final String das, final String region, final String subDir) throws IOException {
        final Path out = Files.createDirectories(keyDir.resolve(subDir));
        final Run run = run("keys", "-d", das, "-l", region, "-f", FROM, "-t", TO, "-p", PASSWORD, "-o", out.toString());
        assertEquals(0, run.status(), run.err());
        // Returns the base path without extension: LQS and NI give "lqs_ni_" followed by
        // FILE_DATES, to which callers append ".cer" or ".p12".
        return out.resolve(das.toLowerCase() + "_" + region.toLowerCase() + "_" + FILE_DATES);
    }

    @BeforeAll
    static void createKeyPairs() throws IOException {
        // Three key pairs: LQS in NI, KV in BW, and a second, independent KV BW pair that the
        // certificate-change test uses as the new certificate.
        final Path lqs = keys("LQS", "NI", "lqs");
        lqsCer = Path.of(lqs + ".cer");
        lqsP12 = Path.of(lqs + ".p12");
        final Path kv = keys("KV", "BW", "kv");
        kvCer = Path.of(kv + ".cer");
        kvP12 = Path.of(kv + ".p12");
        kvNewCer = Path.of(keys("KV", "BW", "kvNew") + ".cer");
    }

    private Path csv(final String name, final String... lines) throws IOException {
        // The name is fixed rather than random because the commands put the input name into their
        // output names, which the tests then match on.
        return Files.writeString(dir.resolve(name + ".csv"), String.join("\n", lines) + "\n");
    }

    /**
     * Asserts that exactly one file in the output directory ends with the suffix. This catches a
     * run that wrote nothing, or leftover files that would make the choice ambiguous.
     */
    private Path onlyOutput(final String suffix) throws IOException {
        try (Stream<Path> files = Files.list(dir.resolve("out"))) {
            final List<Path> found = files.filter(file -> file.getFileName().toString().endsWith(suffix)).toList();
            assertEquals(1, found.size(), "files ending with " + suffix + ": " + found);
            return found.getFirst();
        }
    }

    private String out() throws IOException {
        // Creates the output directory on first use and returns the same path on later calls
        // within a test.
        return Files.createDirectories(dir.resolve("out")).toString();
    }

    /**
     * Returns the one JSON entry of the ZIP, checking that it is named like the ZIP itself.
     */
    private String zipJson(final Path zip) throws IOException {
        try (ZipInputStream zipStream = new ZipInputStream(Files.newInputStream(zip))) {
            final ZipEntry entry = zipStream.getNextEntry();
            assertEquals(zip.getFileName().toString().replace(".zip", ".json"), entry.getName());
            final String json = new String(zipStream.readAllBytes(), StandardCharsets.UTF_8);
            // A second entry would fail here, so the ZIP must hold exactly one JSON document.
            assertEquals(null, zipStream.getNextEntry());
            return json;
        }
    }

    private <T> T zipJson(final Path zip, final Class<T> type) throws Exception {
        // Jsonb is AutoCloseable, so each parse opens and closes its own instance.
        try (var jsonb = JsonbBuilder.create()) {
            return jsonb.fromJson(zipJson(zip), type);
        }
    }

    /**
     * A row with fewer values than the header has extra columns is a business error of its line.
     */
    private void assertShortRowIsRejected(final String header, final String row, final String... command) throws IOException {
        final List<String> args = new ArrayList<>(List.of(command));
        args.addAll(List.of("-i", csv("kurz", header + ";extra", row).toString(), "-o", out()));
        final Run run = run(args.toArray(String[]::new));
        // Status 1 marks a business error, not a crash.
        assertEquals(1, run.status(), run.err());
        assertTrue(run.err().contains("ungültige Anzahl an Spalten in Zeile 2. Gefunden wurden"), run.err());
    }

    @Test
    void usageVersionAndMissingCommand() {
        final Run help = run("--help");
        assertEquals(0, help.status());
        // Help lists each command with its long name and short alias.
        assertTrue(help.out().contains("pseudonymisierung_csv, pc"), help.out());

        final Run version = run("-v");
        assertEquals(0, version.status());
        assertEquals("PSP-Version 1.0.0", version.out().trim());

        // With no arguments the application fails with status 1 and prints both the error and the
        // usage text.
        final Run none = run();
        assertEquals(1, none.status());
        assertTrue(none.err().contains("Fehlender Funktionsparameter"), none.err());
        assertTrue(none.err().contains("Verwendung: psp"), none.err());
    }

    @Test
    void keysWritesKeyStoreAndCertificate() throws Exception {
        // The files come from the run in createKeyPairs; the certificate is written in PEM form.
        assertTrue(Files.size(lqsP12) > 0);
        assertTrue(Files.readString(lqsCer).startsWith("-----BEGIN CERTIFICATE-----"));

        final Run unknownRegion = run("k", "-d", "LQS", "-l", "XX", "-f", FROM, "-t", TO, "-p", PASSWORD, "-o", out());
        assertEquals(1, unknownRegion.status());
        assertTrue(unknownRegion.err().contains("- Bei der Schlüsselgenerierung sind nur die Landeskennungen"), unknownRegion.err());

        // The LQS and WL rule of CertificateIdentity surfaces here as a command-line error quoting
        // the region label.
        final Run lqsInWl = run("k", "-d", "LQS", "-l", "WL", "-f", FROM, "-t", TO, "-p", PASSWORD, "-o", out());
        assertEquals(1, lqsInWl.status());
        assertTrue(lqsInWl.err().contains("Westfalen-Lippe"), lqsInWl.err());
    }

    @Test
    void pseudonymiseAndDepseudonymiseIkBsAndStoIdCsv() throws Exception {
        // An extra column "extra" checks that columns beyond the expected ones are passed through
        // unchanged.
        final Path input = csv("liste", PSEUDO_HEADER + ";extra",
                "HGV;123456789;770001;a", "DK;987654321;;b");
        assertEquals(0, run("pc", "-i", input.toString(), "-c", lqsCer.toString(), "-o", out()).status());

        final Path result = onlyOutput("_pseudonymisierung_csv_result_liste.csv");
        final List<String> lines = Files.readAllLines(result);
        // The two pseudonym columns are inserted after the three input columns and before any
        // extra column.
        assertEquals("pseudonymisierungsverfahren;ikbs_kennung;stoid_kennung;ikbs_pseudonym;stoid_pseudonym;extra", lines.get(0));
        assertEquals(3, lines.size());
        // Pseudonyms carry the DAS type and region of the certificate, LQS and NI, with "$$" for
        // ikbs and "**" for stoid.
        assertTrue(lines.get(1).matches("HGV;123456789;770001;LQS\\$\\$NI##[^;]+;LQS\\*\\*NI##[^;]+;a"), lines.get(1));
        // An empty stoid stays empty instead of getting a pseudonym.
        assertTrue(lines.get(2).matches("DK;987654321;;LQS\\$\\$NI##[^;]+;;b"), lines.get(2));

        final String[] first = lines.get(1).split(";");
        final String[] second = lines.get(2).split(";", -1);
        // Feeds the produced pseudonyms back, including one row whose stoid pseudonym is empty.
        final Path pseudonyms = csv("pseudonyme", "ikbs_pseudonym;stoid_pseudonym",
                first[3] + ";" + first[4], second[3] + ";");
        // Depseudonymisation needs the key store and its password instead of the certificate.
        assertEquals(0, run("dc", "-i", pseudonyms.toString(), "-k", lqsP12.toString(), "-p", PASSWORD, "-o", out()).status());

        final List<String> back = Files.readAllLines(onlyOutput("_depseudonymisierung_csv_result_pseudonyme.csv"));
        assertEquals("ikbs_pseudonym;stoid_pseudonym;pseudonymisierungsverfahren;ikbs_kennung;stoid_kennung", back.get(0));
        assertTrue(back.get(1).endsWith(";HGV;123456789;770001"), back.get(1));
        assertTrue(back.get(2).endsWith(";DK;987654321;"), back.get(2));

        // Both commands must reject a row that is shorter than its header.
        assertShortRowIsRejected(PSEUDO_HEADER, "HGV;123456789;770001", "pc", "-c", lqsCer.toString());
        assertShortRowIsRejected("ikbs_pseudonym;stoid_pseudonym", first[3] + ";" + first[4], "dc", "-k", lqsP12.toString(), "-p", PASSWORD);
    }

    @Test
    void pseudonymiseAndDepseudonymiseLAnrCsv() throws Exception {
        final Path input = csv("lanr", "pseudonymisierungsverfahren;lanr_kennung", "AMBPT;123456789");
        assertEquals(0, run("plc", "-i", input.toString(), "-c", kvCer.toString(), "-o", out()).status());

        final List<String> lines = Files.readAllLines(onlyOutput("_pseudonymisierung_lanr_csv_result_lanr.csv"));
        assertEquals("pseudonymisierungsverfahren;lanr_kennung;lanr_pseudonym", lines.get(0));
        // LAnr pseudonyms carry "**" and the KV BW prefix of the certificate used.
        assertTrue(lines.get(1).startsWith("AMBPT;123456789;KV**BW##"), lines.get(1));

        final Path pseudonyms = csv("lanr_pseudonyme", "lanr_pseudonym", lines.get(1).split(";")[2]);
        assertEquals(0, run("dlc", "-i", pseudonyms.toString(), "-k", kvP12.toString(), "-p", PASSWORD, "-o", out()).status());

        final List<String> back = Files.readAllLines(onlyOutput("_depseudonymisierung_lanr_csv_result_lanr_pseudonyme.csv"));
        assertEquals("lanr_pseudonym;pseudonymisierungsverfahren;lanr_kennung", back.get(0));
        assertTrue(back.get(1).endsWith(";AMBPT;123456789"), back.get(1));

        assertShortRowIsRejected("pseudonymisierungsverfahren;lanr_kennung", "AMBPT;123456789", "plc", "-c", kvCer.toString());
        assertShortRowIsRejected("lanr_pseudonym", lines.get(1).split(";")[2], "dlc", "-k", kvP12.toString(), "-p", PASSWORD);

        // The same input with an LQS certificate fails, so LAnr pseudonymisation is tied to KV
        // certificates.
        final Run lqs = run("plc", "-i", input.toString(), "-c", lqsCer.toString(), "-o", out());
        assertEquals(1, lqs.status());
    }

    @Test
    void depseudonymisationFileForTheBas() throws Exception {
        final Path input = csv("ids", "pseudonymisierungsverfahren;ikbs_kennung;stoid_kennung", "HGV;123456789;770001");
        assertEquals(0, run("pc", "-i", input.toString(), "-c", lqsCer.toString(), "-o", out()).status());
        // Suffix "_result_ids.csv" is enough here because only the pc run has written a CSV into
        // this test's output directory.
        final String[] row = Files.readAllLines(onlyOutput("_result_ids.csv")).get(1).split(";");

        final Path pseudonyms = csv("bas", "ikbs_pseudonym;stoid_pseudonym", row[3] + ";" + row[4]);
        assertEquals(0, run("d", "-i", pseudonyms.toString(), "-k", lqsP12.toString(), "-p", PASSWORD, "-o", out()).status());

        // The d command writes a ZIP holding one JSON document plus a separate receipt CSV.
        final DepseudoJto jto = zipJson(onlyOutput("_depseudo_result_bas.zip"), DepseudoJto.class);
        assertEquals("1.0.0", jto.header.appVersion);
        assertEquals("DEPSEUDO", jto.header.feature.name());
        assertEquals("NI", jto.payload.region.name());
        assertEquals("123456789", jto.payload.rows.getFirst().ikBs);
        assertEquals("770001", jto.payload.rows.getFirst().stoId);
        assertEquals("HGV", jto.payload.rows.getFirst().pseudonymisationProcedure.name());
        // The header checksum must match a fresh computation over the parsed payload, so writer
        // and reader agree on the checksum.
        assertEquals(DepseudoPayloadJtoChecksumProvider.getChecksum(jto.payload), jto.header.checksum);
        assertEquals("zeilen_nr;ikbs_pseudonym;stoid_pseudonym",
                Files.readAllLines(onlyOutput("_depseudo_result_bas_Quittung.csv")).getFirst());
    }

    @Test
    void mappingOfProviderChanges() throws Exception {
        final Path input = csv("aenderungen",
                "typ_aenderung;modul;ikbs_kennung_alt;sto_kennung_alt;ikbs_kennung_neu;sto_kennung_neu;geschlossen_ab",
                "# Kommentar", "V;HEP;123456789;771234;987654321;774321;",
                // 37 * hash("260000011") + hash("770027") == 37 * hash("260000012") + hash("770011")
                "V;HEP;260000011;770027;987654321;774321;", "V;HEP;260000012;770011;987654322;774322;");
        // Mapping needs the specification year; the current year matches the dates of the
        // certificates.
        final Run run = run("m", "-i", input.toString(), "-c", lqsCer.toString(), "-y", Integer.toString(YEAR), "-o", out());
        assertEquals(0, run.status(), run.err());

        final MappingJto jto = zipJson(onlyOutput("_mapping_result_aenderungen.zip"), MappingJto.class);
        assertEquals("MAPPING", jto.header.feature.name());
        assertEquals(YEAR, jto.payload.specificationYear);
        assertEquals("LQS", jto.payload.dataCollectionPoint.name());
        // Three data lines give three rows, so the colliding pair noted in the input stays as two
        // distinct rows.
        assertEquals(3, jto.payload.rows.size());
        assertEquals(3, jto.payload.rows.getFirst().sourceRowIndex);
        assertTrue(jto.payload.rows.getFirst().oldIkBs.startsWith("LQS$$NI##"));
        assertTrue(jto.payload.rows.getFirst().newStoId.startsWith("LQS**NI##"));
        assertEquals(MappingPayloadJtoChecksumProvider.getChecksum(jto.payload), jto.header.checksum);
        // Receipt header plus one line per data row: 1 + 3 = 4.
        assertEquals(4, Files.readAllLines(onlyOutput("_mapping_result_aenderungen_Quittung.csv")).size());
    }

    @Test
    void positivliste() throws Exception {
        // Four data lines: the last two are identical, and the pair before it repeats the
        // colliding ids of the mapping test.
        final Path input = csv("positiv", "verfahren;ikbs;stoid", "HGV;123456789;771234",
                "HGV;260000011;770027", "HGV;260000012;770011", "HGV;260000012;770011");
        assertEquals(0, run("p", "-i", input.toString(), "-c", lqsCer.toString(), "-y", Integer.toString(YEAR), "-o", out()).status());

        final PositivlisteJto jto = zipJson(onlyOutput("_positivliste_result_positiv.zip"), PositivlisteJto.class);
        assertEquals("POSITIVLISTE", jto.header.feature.name());
        // 4 lines become 3 rows: the exact duplicate is dropped, while the colliding but different
        // pair is kept as two rows.
        assertEquals(3, jto.payload.rows.size());
        assertEquals("HGV", jto.payload.rows.getFirst().pseudonymisationProcedure.name());
        assertTrue(jto.payload.rows.getFirst().stoId.startsWith("LQS**NI##"));
        assertEquals(PositivlistePayloadJtoChecksumProvider.getChecksum(jto.payload), jto.header.checksum);
        assertTrue(Files.exists(onlyOutput("_positivliste_result_positiv_Quittung.csv")));
    }

    @Test
    void zertifikatswechselForKvOnly() throws Exception {
        final Path input = csv("wechsel", "modul;ikbs;stoid", "PCI;123456789;");
        // -co and -cn name the old and new certificate; both are KV BW but come from different key
        // pairs.
        final Run run = run("z", "-i", input.toString(), "-co", kvCer.toString(), "-cn", kvNewCer.toString(),
                "-y", Integer.toString(YEAR), "-o", out());
        assertEquals(0, run.status(), run.err());

        final String json = zipJson(onlyOutput("_zertifikatswechsel_result_wechsel.zip"));
        // The JSON is checked as text, including the space after each colon that the writer puts
        // out.
        assertTrue(json.contains("\"feature\": \"ZERTIFIKATSWECHSEL\""), json);
        assertTrue(json.contains("\"oldIkBs\": \"KV$$BW##"), json);
        assertTrue(json.contains("\"newIkBs\": \"KV$$BW##"), json);
        assertTrue(Files.exists(onlyOutput("_zertifikatswechsel_result_wechsel_Quittung.csv")));

        // Using LQS certificates is a business error with status 1, whatever the input rows.
        final Run lqs = run("z", "-i", input.toString(), "-co", lqsCer.toString(), "-cn", lqsCer.toString(),
                "-y", Integer.toString(YEAR), "-o", out());
        assertEquals(1, lqs.status());
        assertTrue(lqs.err().contains("- Aufgrund des Wegfalls der dezentralen Pseudonymisierung"), lqs.err());
    }

    @Test
    void businessAndTechnicalErrors() throws Exception {
        // The input and certificate names need not exist, because in mock mode the command raises
        // its exception without reading them.
        final String[] args = { "pc", "-i", "x.csv", "-c", "x.cer", "-o", out() };
        try {
            System.setProperty(CommandLineApplication.PROP_RUN_IN_MOCK_MODE, "BUSINESS_EXCEPTION");
            final Run business = run(args);
            assertEquals(CliIds.EXIT_STATUS_BUSINESS_ERROR, business.status());
            assertTrue(business.err().contains("- NA_01=X.\n- Lorem ipsum"), business.err());

            System.setProperty(CommandLineApplication.PROP_RUN_IN_MOCK_MODE, "RUNTIME_EXCEPTION");
            final Run technical = run(args);
            assertEquals(CliIds.EXIT_STATUS_TECHNICAL_ERROR, technical.status());
            // Pulls the error id out of the stderr text so it can be looked up in the log.
            final String id = technical.err().replaceAll("(?s).*Fehlerkennung (\\S+) an.*", "$1");
            // The log path is relative to the working directory, so the test depends on where it
            // is started.
            assertTrue(Files.readString(Path.of("logs/cli_public_error.log")).contains("Technischer Fehler " + id));
        } finally {
            // Cleared in finally so that a failing assertion does not leave later runs in mock
            // mode.
            System.clearProperty(CommandLineApplication.PROP_RUN_IN_MOCK_MODE);
        }

        // Without mock mode, a missing input file is reported as a normal error with status 1.
        final Run missingFile = run("pc", "-i", dir.resolve("fehlt.csv").toString(), "-c", lqsCer.toString(), "-o", out());
        assertEquals(1, missingFile.status());
        assertTrue(missingFile.err().contains("- "), missingFile.err());
    }
}
