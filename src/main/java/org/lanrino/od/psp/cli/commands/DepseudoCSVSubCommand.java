package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "depseudonymisierung_csv" with alias "dc"; picocli rejects duplicate names or
 * aliases among subcommands of the same parent.
 */
@CommandLine.Command(name = "depseudonymisierung_csv", aliases = { "dc" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
                "Die Pseudonyme werden aus der Eingabedatei gelesen, depseudonymisiert und " +
                        "anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n" +
                "Diese Funktion dient ausschließlich zur Unterstützung von Prozessen der DAS und " +
                        "nicht zur Kommunikation mit der BAS. " +
                "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                        "können der Bedienungsanleitung entnommen werden.\n" +
                "Diese ist neben der Anwendung im PDF Format abgelegt.",
        header = "Funktion zum Depseudonymisieren einer Menge von Leistungserbringern.\n"
)
public class DepseudoCSVSubCommand extends AbstractSubCommand implements Callable<Integer> {

    // Option für den Pfad zur Eingabedatei (CSV).
    @CommandLine.Option(names = { "-i", "--input" }, description = "Pfad zur Eingabedatei (CSV)", required = true)
    Path inputFile;

    // Option für den Pfad zur privaten Schlüsseldatei (P12).
    @CommandLine.Option(names = { "-k", "--key" }, description = "Pfad zur privaten Schlüssel-Datei (P12)", required = true)
    Path keyFile;

    // Option für das Passwort des privaten Schlüssels.
    @CommandLine.Option(names = { "-p", "--password" }, description = "Passwort für den privaten Schlüssel", required = true)
    String password;

    /**
     * Konstruktor, der den Business-Service injiziert.
     *
     * @param service Der Service, der die Geschäftslogik enthält.
     */
    public DepseudoCSVSubCommand(BusinessService service) {
        // There is no no-arg constructor, so picocli's default factory cannot create this class;
        // the instance must be built with its service.
        this.service = service;
    }

    /**
     * Führt die Depseudonymisierung von CSV-Daten durch.
     * Loggt die Start-Parameter und ruft die Service-Methode auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Depseudonymisierung.
     */
    @Override
    public Integer call() throws Exception {
        // All parameters are logged before the service runs, so they appear in the log even when
        // depseudonymisation fails.
        mainCommand.logVersion();
        mainCommand.logUseCase("depseudoCSV");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(keyFile, "-k", "--key");
        // Only a fixed mask is logged; the password field is never passed to the logger.
        mainCommand.logParam("**********", "-p", "--password"); // Passwort verstecken
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The argument order is input, key, password, output; three of these are Paths, so
        // swapping them would still compile.
        DepseudoCSVParam param = new DepseudoCSVParam(inputFile, keyFile, password, outputDir);
        service.createDepseudoOfIkBsPseudoAndStoidPseudoFromCSVFormatToCSVFormat(param);

        // This is reached only if the service returns normally; an exception goes to picocli,
        // which reports it and exits with a non-zero code.
        return CliIds.EXIT_STATUS_OK;
    }
}
