/*
 * Runs the picocli subcommand "depseudonymisierung_lanr_csv" (alias "dlc"), whose required input,
 * key, password and output-directory options are filled in by picocli before call() runs. call()
 * first logs the version, the use case and each option through the parent MainCommand, then
 * bundles the values into a DepseudoLAnrParam and hands it to BusinessService for the actual work.
 * The parent command reference is set by picocli through @ParentCommand, so call() relies on this
 * class being run as a subcommand of MainCommand.
 */
package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

@CommandLine.Command(name = "depseudonymisierung_lanr_csv", aliases = {"dlc"}, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
                "Die Pseudonyme (pseudonymisierte lebenslange Arztnummern (lAnr)) werden aus der Eingabedatei gelesen," +
                        " depseudonymisiert und anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n" +
                "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, " +
                        "können der Bedienungsanleitung entnommen werden.\n" +
                "Diese ist neben der Anwendung im PDF Format abgelegt.",
        header = "Funktion zum Depseudonymisieren einer Menge von pseudonymisierten lebenslangen Arztnummern.\n"
)
public class DepseudoLAnrSubCommand extends AbstractSubCommand implements Callable<Integer> {

    // Option für den Pfad zur Eingabedatei.
    @CommandLine.Option(names = {"-i", "--input"}, description = "Pfad zur Eingabedatei (CSV)", required = true)
    Path inputFile;

    // Option für den Pfad zur privaten Schlüsseldatei.
    @CommandLine.Option(names = {"-k", "--key"}, description = "Pfad zur privaten Schlüssel-Datei (P12)", required = true)
    Path keyFile;

    // Option für das Passwort des privaten Schlüssels.
    @CommandLine.Option(names = {"-p", "--password"}, description = "Passwort für den privaten Schlüssel", required = true)
    String password;

    /**
     * Konstruktor mit Dependency Injection.
     *
     * @param service der BusinessService.
     */
    public DepseudoLAnrSubCommand(BusinessService service) {
        // call() uses this reference with no null check, so every instance needs a real service.
        this.service = service;
    }

    /**
     * Führt die Depseudonymisierung von LebenslangeArztnummern durch.
     * Loggt Parameter und ruft den BusinessService auf.
     *
     * @return 0 für Erfolg.
     * @throws Exception bei Fehlern.
     */
    @Override
    public Integer call() throws Exception {
        mainCommand.logVersion();
        mainCommand.logUseCase("depseudoLAnr");
        mainCommand.logParam(inputFile, "-i", "--input");
        mainCommand.logParam(keyFile, "-k", "--key");
        // A fixed mask is logged so the real password never reaches the log; the raw value only
        // goes into the parameter object.
        mainCommand.logParam("**********", "-p", "--password");
        // The Path overload logs the absolute path, resolved against the working directory.
        mainCommand.logParam(outputDir, "-o", "--outdir");


        // Three of the four arguments are Paths, so swapping input, key or output directory here
        // would still compile but pass the wrong files.
        DepseudoLAnrParam param = new DepseudoLAnrParam(inputFile, keyFile, password, outputDir);
        service.createDepseudoOfLAnrPseudoFromCSVFormatToCSVFormat(param);

        // Reached only when the service call returns normally; any exception leaves call() and is
        // handled by picocli instead.
        return CliIds.EXIT_STATUS_OK;
    }
}
