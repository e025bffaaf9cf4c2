/*
 * Picocli subcommand that pseudonymises identifiers under both an old and a new certificate to
 * build a mapping table. Picocli fills the annotated option fields from the command line before it
 * invokes call(). call() logs the version, the use case and every parameter through the inherited
 * mainCommand. It then bundles the values into one ZertifikatswechselParam and hands it to the
 * injected BusinessService, which does all the work.
 */
package org.lanrino.od.psp.cli.commands;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselParam;
import org.lanrino.od.psp.cli.CliIds;

import picocli.CommandLine;

@CommandLine.Command(
        name = "zertifikatswechsel",
        aliases = {"z"},
        synopsisHeading = "Verwendung: ",
        header = "Diese Funktion dient dazu bei einem Zertifikatswechsel eine Mappingtabelle zu erstellen.\n",
        description = "\nFunktionsweise:\n\n"
                + "Die Leistungserbringerkennungen (IkBs und StoId) werden im Klartext aus der Eingabedatei gelesen, mit dem alten und dem neuen Zertifikat pseudonymisiert und anschließend in eine Datei in das Ausgabeverzeichnis geschrieben.\n"
                + "Weitere Informationen, beispielsweise zu den Feldern und der Validierung der Eingabedatei, können der Bedienungsanleitung entnommen werden. Diese ist neben der Anwendung im PDF Format abgelegt.\n"
)
public class ZertifikatswechselSubCommand extends AbstractSubCommand implements Callable<Integer> {


	@CommandLine.Option(names = {"-i", "--input"}, description = "Pfad zur Eingabedatei (CSV)", required = true)
	Path inputFile;

	@CommandLine.Option(names = {"-co", "--certold"}, description = "Pfad zur alten Zertifikatsdatei", required = true)
	Path oldCertFile;

	@CommandLine.Option(names = {"-cn", "--certnew"}, description = "Pfad zur neuen Zertifikatsdatei", required = true)
	Path newCertFile;

	// Declared as a primitive int and marked required, so picocli rejects a missing or non-numeric
	// value before call() runs.
	@CommandLine.Option(names = {"-y", "--year"}, description = "Spezifikationsjahr", required = true)
	int year;


	public ZertifikatswechselSubCommand(BusinessService service) {
		super();
		this.service = service;
	}

	@Override
	public Integer call() throws Exception {

		mainCommand.logVersion();
		mainCommand.logUseCase("zertifikatswechsel");

		mainCommand.logParam(year, "-y", "--year");
		mainCommand.logParam(inputFile, "-i", "--input");
		mainCommand.logParam(oldCertFile, "-co", "--certold");
		mainCommand.logParam(newCertFile, "-cn", "--certnew");
		mainCommand.logParam(outputDir, "-o", "--outdir");

		// The constructor arguments are positional and both certificate values are Paths, so
		// swapping oldCertFile and newCertFile would still compile but reverse the mapping
		// direction.
		ZertifikatswechselParam param = new ZertifikatswechselParam(year, inputFile, outputDir, oldCertFile, newCertFile);

		service.createZertifikatswechsel(param);
		// This line is reached only when the service returns normally; any exception leaves call()
		// and is handled by picocli's execution.
		return CliIds.EXIT_STATUS_OK;
	}
}
