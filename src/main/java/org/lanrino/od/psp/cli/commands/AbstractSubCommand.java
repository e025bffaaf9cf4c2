package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;

import org.lanrino.od.psp.business.service.BusinessService;

import picocli.CommandLine;

/**
 * Abstrakte Basisklasse für Subkommandos.
 */
public abstract class AbstractSubCommand {

    // Option für das Ausgabeverzeichnis.
    @CommandLine.Option(names = {"-o", "--outdir"}, description = "Pfad zum Ausgabeverzeichnis", required = true)
    Path outputDir;

    // Referenz auf das MainCommand, um das Logging zu steuern.
    @CommandLine.ParentCommand
    protected MainCommand mainCommand;

    // Referenz auf den Business-Service, der die eigentliche Logik ausführt.
    BusinessService service;

    /**
     * Zeigt die Hilfe für diesen Sub-Command an.
     */
    @CommandLine.Option(names = { "-h", "--help" }, usageHelp = true, description = "Anzeigen der Hilfe", hidden = true)
    protected boolean help;
}
