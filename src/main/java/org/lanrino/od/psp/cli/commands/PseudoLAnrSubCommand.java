package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "pseudonymisierung_lanr_csv" with alias "plc"; both must be unique among
 * subcommands.
 */
@CommandLine.Command(name = "pseudonymisierung_lanr_csv", aliases = { "plc" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
                "Die Kennungen der lebenslangen Arztnummern (lAnr) werden aus der Eingabedatei gelesen, pseudonymisiert" +
                        " und anschließend in eine Datei in das Ausgabeverzeichnis geschrieben." +
                "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                        "können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Funktion zum Pseudonymisieren einer Menge von lebenslangen Arztnummern.\n"
)
public class PseudoLAnrSubCommand extends AbstractSubCommand implements Callable<Integer> {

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
    public PseudoLAnrSubCommand(BusinessService service) {
        // There is no no-arg constructor, so the instance must be created with its service.
        this.service = service;
    }

    /**
     * Führt die Pseudonymisierung von LebenslangeArztnummern durch.
     * Loggt die Start-Parameter und ruft die Service-Methode auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Pseudonymisierung.
     */
    @Override
    public Integer call() throws Exception {
        // Logging precedes the service call, so the parameters are recorded even on failure.
        mainCommand.logVersion();
        mainCommand.logUseCase("pseudo");

        // This command takes a certificate but no private key or password, so there is nothing to
        // mask.
        mainCommand.logParam(certFile, "-c", "--cert");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The order is input, output, cert, all of them Paths; a swap compiles but passes the
        // wrong file.
        PseudoLAnrParam pseudoLAnrParam = new PseudoLAnrParam(inputFile, outputDir, certFile);
        service.createPseudonymsOfLAnrFromCSVFormatToCSVFormat(pseudoLAnrParam);


        // An exception from the service bypasses this return and gives a non-zero exit code.
        return CliIds.EXIT_STATUS_OK;
    }
}
