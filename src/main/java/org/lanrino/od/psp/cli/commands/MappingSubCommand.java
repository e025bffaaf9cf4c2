package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.mapping.MappingParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "mapping" with alias "m"; these must stay unique among the parent's subcommands.
 */
@CommandLine.Command(name = "mapping", aliases = { "m" }, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
        "Die Leistungserbringerkennungen werden aus der Eingabedatei gelesen, pseudonymisiert und " +
                "anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n" +
        "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                "können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Funktion zum Erstellen des pseudonymisierten Leistungserbringermappings im Rahmen der DeQS " +
        "Richtlinie. Wird verwendet, um Veränderungen an den Kennungen der Leistungserbringer der BAS mitzuteilen. " +
        "Dies gilt sowohl für Leistungserbringer mit einer Betriebsstättennummer (KV Sektor) als auch für Leistungserbringer " +
        "mit Institutskennzeichen und Standortkennung (Krankenhaussektor).\n"
)
public class MappingSubCommand extends AbstractSubCommand implements Callable<Integer> {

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
    public MappingSubCommand(BusinessService service) {
        // Without a no-arg constructor, picocli needs the instance supplied with its service.
        this.service = service;
    }

    /**
     * Führt die Erstellung des Leistungserbringermappings durch.
     * Loggt die Start-Parameter und ruft die Service-Methode auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Mapping-Erstellung.
     */
    @Override
    public Integer call() throws Exception {
        // Logging before the service call keeps the parameters in the log even if mapping creation
        // fails.
        mainCommand.logVersion();
        mainCommand.logUseCase("mapping");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(certFile, "-c", "--cert");
        // year is a primitive int with required=true, so picocli rejects a missing or non-numeric
        // value before call() runs.
        mainCommand.logParam(year, "-y", "--year");
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The order is input, cert, year, output. PositivlisteParam takes year first, so do not
        // copy this call between the two classes.
        MappingParam mappingParam = new MappingParam(inputFile, certFile, year, outputDir);
        this.service.createMapping(mappingParam);

        // This is returned only if createMapping did not throw; any exception goes to picocli and
        // yields a non-zero exit code.
        return CliIds.EXIT_STATUS_OK;
    }

}
