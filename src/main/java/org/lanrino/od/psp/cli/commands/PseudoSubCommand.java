package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.pseudo.PseudoParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "pseudonymisierung_csv" with alias "pc"; both must stay unique among subcommands.
 */
@CommandLine.Command(name = "pseudonymisierung_csv", aliases = { "pc" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
        "Die Pseudonyme werden aus der Eingabedatei gelesen, pseudonymisiert und anschließend in eine Datei in das Ausgabeverzeichnis geschrieben." +
                "Diese Funktion dient ausschließlich zur Unterstützung von Prozessen der DAS und nicht zur Kommunikation mit der BAS.\n" +
                "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                "können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Funktion zum Pseudonymisieren einer Menge von Leistungserbringern.\n"
)
public class PseudoSubCommand extends AbstractSubCommand implements Callable<Integer> {

    // Option für den Pfad zur Eingabedatei.
    @CommandLine.Option(names = { "-i", "--input" }, description = "Pfad zur Eingabedatei (CSV)", required = true)
    Path inputFile;

    // Option für den Pfad zur Zertifikatsdatei (öffentlicher Schlüssel).
    @CommandLine.Option(names = { "-c", "--cert" }, description = "Pfad zur Zertifikatsdatei", required = true)
    Path certFile;

    /**
     * Konstruktor, der den Business-Service injiziert.
     *
     * @param service Der Service, der die Geschäftslogik enthält.
     */
    public PseudoSubCommand(BusinessService service) {
        // picocli's default factory cannot call this constructor; the command must be built with
        // its service.
        this.service = service;
    }

    /**
     * Führt die Pseudonymisierung von IK/BS und STO-IDs durch.
     * Loggt die Start-Parameter und ruft die Service-Methode auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Pseudonymisierung.
     */
    @Override
    public Integer call() throws Exception {
        // The parameters are logged before the service runs, so they appear even when
        // pseudonymisation fails.
        mainCommand.logVersion();
        mainCommand.logUseCase("pseudo");

        // Only certificate and paths are logged; this command has no secret option.
        mainCommand.logParam(certFile, "-c", "--cert");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The order is input, output, cert; all three are Paths, so a swap would not be caught by
        // the compiler.
        PseudoParam pseudoParam = new PseudoParam(inputFile, outputDir, certFile);
        service.createPseudonymsOfIkBsAndStoidFromCSVFormatToCSVFormat(pseudoParam);


        // This is returned only if the service call completes without an exception.
        return CliIds.EXIT_STATUS_OK;
    }
}
