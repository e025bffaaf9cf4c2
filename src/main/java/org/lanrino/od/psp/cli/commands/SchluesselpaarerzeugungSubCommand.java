package org.lanrino.od.psp.cli.commands;

import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

/**
 * Registered as "keys" with alias "k"; these names must not clash with other subcommands.
 */
@CommandLine.Command(name = "keys", aliases = {"k"}, synopsisHeading = "Verwendung: ",
        description = "\nFunktionsweise:\n\n" +
                "Es wird ein Schlüsselpaar erzeugt, welches in einem Keystore (PKCS #12) als p12-Datei abgelegt wird.\n" +
                    "Zusätzlich wird der öffentliche Schlüssel als cer-Zertifikatsdatei (X.509 Format) " +
                    "zusammen mit dem Keystore in das Ausgabeverzeichnis geschrieben." +
                    "Bitte denken Sie auch daran, den öffentlichen Schlüssel der DAS-KK zur Verfügung zu stellen.\n" +
                "Weitere Informationen, beispielsweise zu den Feldern, können der Bedienungsanleitung entnommen werden.\n" +
                " Diese ist neben der Anwendung im PDF Format abgelegt.\n",
        header = "Funktion zum Erzeugung eines Schlüsselpaares in Form einer cer- und einer p12-Datei."
)
public class SchluesselpaarerzeugungSubCommand extends AbstractSubCommand implements Callable<Integer> {

    // Option für den Typ der Datenannahmestelle.
    @CommandLine.Option(names = { "-d", "--dastype" }, description = "Typ der Datenannahmestelle", required = true)
    String dasType;

    // Option für die zweistellige Landesangabe.
    @CommandLine.Option(names = { "-l", "--land" }, description = "zweistellige Landesangabe", required = true)
    String land;

    // Option für den Gültigkeitsbeginn des Schlüssels.
    @CommandLine.Option(names = { "-f", "--from" }, description = "Gültigkeitstart des Schlüssels (dd.MM.yyyy)", required = true)
    String from;

    // Option für das Gültigkeitsende des Schlüssels.
    @CommandLine.Option(names = { "-t", "--to" }, description = " Gültigkeitsende des Schlüssels (dd.MM.yyyy)",
        required = true)
    String to;

    // Option für das Passwort des privaten Schlüssels.
    @CommandLine.Option(names = { "-p", "--password" }, description = "Passwort für den privaten Schlüssel (mind. 8 Zeichen, ein Großbuchstabe und eine Zahl)", required = true)
    String password;

    /**
     * Konstruktor, der den Business-Service injiziert.
     *
     * @param service Der Service, der die Geschäftslogik enthält.
     */
    public SchluesselpaarerzeugungSubCommand(BusinessService service) {
        // There is no no-arg constructor, so picocli needs the instance supplied with its service.
        this.service = service;
    }

    /**
     * Generiert ein Schlüsselpaar und speichert es im Keystore.
     * Loggt die Parameter und ruft den Service auf.
     *
     * @return Der Exit-Code (0 für Erfolg).
     * @throws Exception Bei Fehlern während der Schlüsselgenerierung.
     */
    @Override
    public Integer call() throws Exception {
        // Logging runs before key generation, so the requested values stay in the log even if
        // generation fails.
        mainCommand.logVersion();
        mainCommand.logUseCase("keys");
        // dasType, land, from and to are logged and passed on as raw strings; this class checks
        // neither the dd.MM.yyyy format nor the password rules from the option description.
        mainCommand.logParam(dasType, "-d", "--dastype");
        mainCommand.logParam(land, "-l", "--land");
        mainCommand.logParam(from, "-f", "--from");
        mainCommand.logParam(to, "-t", "--to");
        // Only a mask is logged; the password value never reaches the logger.
        mainCommand.logParam("**********", "-p", "--password"); // Passwort verstecken
        mainCommand.logParam(outputDir, "-o", "--outdir");

        // The builder's named setters keep the five String values from being mixed up, which
        // positional arguments of the same type would allow silently.
        SchluesselpaarErzeugungParam parameter = new SchluesselpaarErzeugungParam.SchluesselpaarErzeugungParamBuilder()
                .dasType(dasType)
                .land(land)
                .from(from)
                .to(to)
                .password(password)
                .outputDirPath(outputDir)
                .build();

        // The key pair is written by the service into outputDir; this class writes no files.
        this.service.createSchluesselpaar(parameter);

        // This is reached only when createSchluesselpaar returns without an exception.
        return CliIds.EXIT_STATUS_OK;
    }
}
