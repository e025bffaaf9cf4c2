package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.depseudo.DepseudoParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "depseudonymisierung" with alias "d"; these must not clash with other subcommand
 * names.
 */
@CommandLine.Command(name = "depseudonymisierung", aliases = { "d" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
        "Die Pseudonyme werden aus der Eingabedatei gelesen, depseudonymisiert und " +
                "anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n" +
        "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                "können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Diese Funktion dient dazu ausgewählte Leistungserbringer gegenüber der BAS zu depseudonymisieren.\n"
)
public class DepseudoSubCommand extends AbstractSubCommand implements Callable<Integer> {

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
    public DepseudoSubCommand(BusinessService service) {
        // No no-arg constructor exists, so picocli's default factory cannot build this command by
        // itself.
        this.service = service;
    }

    /**
     * Führt den Depseudonymisierungsprozess durch.
     * Loggt Parameter und ruft den BusinessService auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während des Prozesses.
     */
    @Override
    public Integer call() throws Exception {
        // Parameters are logged before the service call, so they are recorded even when the call
        // throws.
        mainCommand.logVersion();
        mainCommand.logUseCase("depseudo");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(keyFile, "-k", "--key");
        // Only a mask is logged in place of the password value.
        mainCommand.logParam("**********", "-p", "--password"); // Passwort verstecken
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The order is input, key, password, output; a swap of the Path arguments would still
        // compile.
        DepseudoParam param = new DepseudoParam(inputFile, keyFile, password, outputDir);
        service.createDepseudo(param);

        // This is returned only after createDepseudo completes; exceptions leave call() and lead
        // to a non-zero exit code.
        return CliIds.EXIT_STATUS_OK;
    }
}
