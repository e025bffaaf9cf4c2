package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.cli.VersionProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine;

/**
Das Hauptkommando der PSP-Anwendung.

<p>Enthält die globalen Optionen (z.B. Hilfe, Version) und die Logging-Hilfsmethoden
für die Subkommandos.
</p>
 */
@CommandLine.Command(
        name = "psp",
        description = "\nAnwendung zum Pseudonymisieren von Leistungserbringerkennungen\n",
        synopsisHeading = "Verwendung: ",
        commandListHeading = "Funktionen:\n",
        synopsisSubcommandLabel = "[FUNKTION]",
        footer = "\nCopyright (c) 2021-2025",
        versionProvider = VersionProvider.class
)
public class MainCommand implements Runnable {

    /**
     * All logParam and logUseCase output from the subcommands goes through this logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(MainCommand.class);

    /**
     * This is the common prefix of every parameter log line.
     */
    private static final String PARAMETER = "Parameter";

    // Zugriff auf die Befehlsspezifikation (für ParameterExceptions).
    @CommandLine.Spec
    CommandLine.Model.CommandSpec spec;

    // Zeigt die Hilfe an.
    @CommandLine.Option(names = { "-h", "--help" }, usageHelp = true, description = "Anzeigen der Hilfe\n")
    boolean help;

    // Zeigt die Version an.
    @CommandLine.Option(names = { "-v", "--version" }, versionHelp = true, description = "Gibt die Version des Programms aus\n")
    boolean version;

    /**
     * Loggt einen Integer-Parameter.
     *
     * @param value          der Wert.
     * @param paramLabelShort die Kurzform des Labels (z.B. "-y").
     * @param paramLabelLong  das Langform-Label (z.B. "--year").
     */
    void logParam(int value, String paramLabelShort, String paramLabelLong) {
        // The guard skips String.format when INFO is disabled.
        if (LOG.isInfoEnabled()) {
            // Labels are right-aligned and never cut: (2024, "-y", "--year") logs "Parameter:  -y
            // --year='2024'".
            String logMessage = String.format("%s: %3s %10s='%d'", PARAMETER, paramLabelShort, paramLabelLong, value);
            LOG.info(logMessage);
        }
    }

    /**
     * Loggt einen String-Parameter.
     *
     * @param value          der Wert.
     * @param paramLabelShort die Kurzform des Labels (z.B. "-y").
     * @param paramLabelLong  das Langform-Label.
     */
    void logParam(String value, String paramLabelShort, String paramLabelLong) {
        if (LOG.isInfoEnabled()) {
            // The value is inserted as given; callers pass a mask instead of secrets.
            String logMessage = String.format("%s: %3s %10s='%s'", PARAMETER, paramLabelShort, paramLabelLong, value);
            LOG.info(logMessage);
        }
    }

    /**
     * Loggt einen Dateipfad-Parameter (absoluter Pfad).
     *
     * @param filePath        Der Pfad.
     * @param paramLabelShort die Kurzform des Labels.
     * @param paramLabelLong  das Langform-Label.
     */
    void logParam(Path filePath, String paramLabelShort, String paramLabelLong) {
        // The guard also skips the path resolution when INFO is disabled.
        if (LOG.isInfoEnabled()) {
            // toAbsolutePath resolves a relative path against the working directory, so the log
            // shows the file actually used. filePath must not be null.
            String logMessage = String.format("%s: %3s %10s='%s'", PARAMETER,
                    paramLabelShort, paramLabelLong, filePath.toAbsolutePath());
            LOG.info(logMessage);
        }
    }

    /**
     * Loggt den Namen des ausgeführten Anwendungsfalls (Subkommando).
     *
     * @param useCaseLabel der Name des Subkommandos (z.B. "positivliste").
     */
    void logUseCase(String useCaseLabel) {
        // The label is free text and need not match the picocli command name.
        if (LOG.isInfoEnabled()) {
            String logMessage = String.format("%s: %s", "Funktion", useCaseLabel);
            LOG.info(logMessage);
        }
    }

    /**
     * Loggt die aktuelle Anwendungsversion.
     */
    void logVersion() {
        if (LOG.isInfoEnabled()) {
            VersionProvider versionProvider = new VersionProvider();
            // An empty version array joins to "", which the blank check then suppresses.
            String versionText = String.join("\n", versionProvider.getVersion());
            if (StringUtils.isNotBlank(versionText)) {
                LOG.info(versionText);
            }
        }
    }

    /**
     * Wird aufgerufen, wenn kein Subkommando angegeben wurde (z.B. `psp` ohne Argumente).
     * Wirft eine ParameterException (Fehler).
     */
    @Override
    public void run() {
        // picocli calls run() only when no subcommand is given. The ParameterException makes it
        // print the message and usage and exit with the usage code, which is 2 by default.
        throw new CommandLine.ParameterException(spec.commandLine(), "Fehlender Funktionsparameter ");
    }
}
