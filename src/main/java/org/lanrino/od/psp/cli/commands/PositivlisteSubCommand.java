package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "positivliste" with alias "p"; both must not clash with other subcommands.
 */
@CommandLine.Command(name = "positivliste", aliases = { "p" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
        "Die Leistungserbringerkennungen werden aus der Eingabedatei gelesen, pseudonymisiert und " +
                "anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n" +
        "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                "können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Funktion zum Erstellen der pseudonymisierten Positivliste. Wird verwendet um der BAS alle möglichen " +
        "Leistungserbringerpseudonyme bekannt zu geben.\n"
)
public class PositivlisteSubCommand extends AbstractSubCommand implements Callable<Integer> {

    // Option für den Pfad zur Eingabedatei (CSV).
    @CommandLine.Option(names = { "-i", "--input" }, description = "Pfad zur Eingabedatei (CSV)", required = true)
    Path inputFile;

    // Option für den Pfad zur Zertifikatsdatei (öffentlicher Schlüssel).
    @CommandLine.Option(names = { "-c", "--cert" }, description = "Pfad zur Zertifikatsdatei", required = true)
    Path certFile;

    // Option für das Spezifikationsjahr.
    @CommandLine.Option(names = { "-y", "--year" }, description = "Spezifikationsjahr", required = true)
    int year;

    /**
     * Konstruktor, der den Business-Service injiziert.
     *
     * @param service Der Service, der die Geschäftslogik enthält.
     */
    public PositivlisteSubCommand(BusinessService service) {
        // picocli cannot create this class on its own, because it has no no-arg constructor.
        this.service = service;
    }

    /**
     * Führt die Erstellung der Positivliste durch.
     * Loggt die Start-Parameter und ruft die Service-Methode auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Listen-Erstellung.
     */
    @Override
    public Integer call() throws Exception {
        // The parameters are logged before the service runs, so a failed run still shows its
        // inputs.
        mainCommand.logVersion();
        mainCommand.logUseCase("positivliste");
        // year is logged first here, unlike in MappingSubCommand; only the log order differs.
        mainCommand.logParam(year, "-y", "--year");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(certFile, "-c", "--cert");
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // year is the first argument here, while MappingParam takes it third; the Path arguments
        // would also compile if swapped.
        PositivlisteParam positivlisteParam = new PositivlisteParam(year, inputFile, certFile, outputDir);

        this.service.createPositivliste(positivlisteParam);

        // This is reached only when createPositivliste returns normally.
        return CliIds.EXIT_STATUS_OK;
    }

}
