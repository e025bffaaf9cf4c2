/*
 * Builds the command-line front end: picks a business service, real or a mock chosen by a system
 * property, registers one picocli subcommand per operation on a root command, executes the
 * arguments and ends through the injected SystemExit with the resulting status. Parse errors keep
 * picocli's usual output but map to status 1. Business exceptions print their error texts and map
 * to 1. Any other exception from a subcommand is logged under a random identifier and maps to -1.
 * The mock implements each service method the same way, throwing according to the mode or
 * returning an empty result.
 */
package org.lanrino.od.psp.cli;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.lanrino.od.psp.business.impl.BusinessServiceImpl;
import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.depseudo.DepseudoParam;
import org.lanrino.od.psp.business.service.depseudo.DepseudoResult;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVParam;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVResult;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrParam;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrResult;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.exception.NamedError;
import org.lanrino.od.psp.business.service.mapping.MappingParam;
import org.lanrino.od.psp.business.service.mapping.MappingResult;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteParam;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteResult;
import org.lanrino.od.psp.business.service.pseudo.PseudoParam;
import org.lanrino.od.psp.business.service.pseudo.PseudoResult;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrParam;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrResult;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarerzeugungResult;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselParam;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselResult;
import org.lanrino.od.psp.cli.commands.DepseudoCSVSubCommand;
import org.lanrino.od.psp.cli.commands.DepseudoLAnrSubCommand;
import org.lanrino.od.psp.cli.commands.DepseudoSubCommand;
import org.lanrino.od.psp.cli.commands.MainCommand;
import org.lanrino.od.psp.cli.commands.MappingSubCommand;
import org.lanrino.od.psp.cli.commands.PositivlisteSubCommand;
import org.lanrino.od.psp.cli.commands.PseudoLAnrSubCommand;
import org.lanrino.od.psp.cli.commands.PseudoSubCommand;
import org.lanrino.od.psp.cli.commands.SchluesselpaarerzeugungSubCommand;
import org.lanrino.od.psp.cli.commands.ZertifikatswechselSubCommand;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine;

public class CommandLineApplication {

    /**
     * System property holding the mock mode name; an unset or unrecognised value falls back to
     * NONE, which selects the real service.
     */
    public static final String PROP_RUN_IN_MOCK_MODE = "org.lanrino.od.psp.cli.activateServiceMockMode";
    private static final Logger LOGGER = LoggerFactory.getLogger(CommandLineApplication.class);

    /**
     * Injected exit hook, so run never calls System.exit itself; it receives the picocli status
     * exactly once, at the end of run.
     */
    private final SystemExit systemExit;

    public CommandLineApplication(SystemExit systemExit) {
        this.systemExit = systemExit;
    }

    public void run(String[] args) {
        // One service instance is shared by all subcommands, so it is wired before the command
        // tree is built.
        BusinessService service = wireBusinessService();

        CommandLine commandLine = new CommandLine(new MainCommand());

        // Both handlers are set after every addSubcommand call because picocli copies such
        // settings only to subcommands already registered; set earlier, the subcommands would keep
        // picocli's defaults. The argument prepareParameterExceptionHandler(commandLine) is
        // evaluated before setParameterExceptionHandler runs, so it still sees picocli's default
        // handler. execute returns the status from the command or from whichever handler fired.
        int exitStatusCode = commandLine //
                .addSubcommand(new SchluesselpaarerzeugungSubCommand(service)) //
                .addSubcommand(new MappingSubCommand(service)) //
                .addSubcommand(new PositivlisteSubCommand(service)) //
                .addSubcommand(new PseudoSubCommand(service)) //
                .addSubcommand(new PseudoLAnrSubCommand(service)) //
                .addSubcommand(new DepseudoLAnrSubCommand(service)) //
                .addSubcommand(new DepseudoCSVSubCommand(service)) //
                .addSubcommand(new DepseudoSubCommand(service)) //
                .addSubcommand(new ZertifikatswechselSubCommand(service)) //
                .setExecutionExceptionHandler(prepareExecutionExceptionHandler()) //
                .setParameterExceptionHandler(prepareParameterExceptionHandler(commandLine)) //
                .execute(args);
        // With the real SystemExit the JVM stops here, so nothing runs after run returns.
        systemExit.exit(exitStatusCode);
    }

    /**
     * Keeps picocli's own error and usage output for bad arguments but replaces its status with 1.
     */
    private CommandLine.IParameterExceptionHandler prepareParameterExceptionHandler(CommandLine commandLine) {
        // Read before the caller installs the replacement, so the lambda delegates to picocli's
        // default and not to itself.
        CommandLine.IParameterExceptionHandler defaultHandler = commandLine.getParameterExceptionHandler();

        return (ex, args) -> {
            // The default handler's own status is ignored; only the constant below is returned.
            defaultHandler.handleParseException(ex, args);
            // Fehler >> Exit-Code 1
            return CliIds.EXIT_STATUS_BUSINESS_ERROR;
        };
    }

    /**
     * Turns an exception thrown while a subcommand runs into an exit status.
     */
    private CommandLine.IExecutionExceptionHandler prepareExecutionExceptionHandler() {
        return (ex, commandLine, parseResult) -> {
            // Business failures go only to stderr, one "- text" line per error, with no logging
            // and no stack trace; the mock in BUSINESS_EXCEPTION mode prints three such lines and
            // yields 1.
            if (ex instanceof BusinessException businessException) {
                System.err.println();
                System.err.println("Die Bearbeitung wurde aufgrund von fachlichen Fehlern abgebrochen: ");
                businessException.getErrors().stream() //
                        .map(i -> "- " + i.getText()) //
                        .toList() //
                        .forEach(System.err::println);
                // Fehler >> Exit-Code 1
                return CliIds.EXIT_STATUS_BUSINESS_ERROR;
            }

            // The same random identifier goes into the log entry and the stderr message, so a
            // printed message can be matched to its stack trace.
            String uuid = UUID.randomUUID().toString();
            String errorMsg = String.format("Technischer Fehler %s", uuid);

            // Technischer Fehler >> Details in bestimmete Log-Datei
            LOGGER.error("####################################################");
            // The two-argument form with a Throwable makes SLF4J record the full stack trace after
            // the message.
            LOGGER.error(errorMsg, ex);
            LOGGER.error("####################################################");

            System.err.println();
            System.err.println("Ein technischer Fehler ist aufgetreten.");
            System.err.printf(
                    "Bitte wenden Sie sich mit der Fehler-Logdatei (logs/cli_public_error.log) und der Fehlerkennung %s an den Verfahrenssupport des Beispielinstituts (Kontakt siehe https://support.example/).",
                    uuid);

            // A JVM exit status of -1 usually shows up as 255 in a Unix shell.
            return CliIds.EXIT_STATUS_TECHNICAL_ERROR;
        };
    }

    /**
     * Picks the service: the property default "NONE" covers a missing property, and orElse(NONE)
     * covers unknown names. Example: "runtime_exception" matches RUNTIME_EXCEPTION despite its
     * case and gives the mock; "foo" matches nothing, becomes NONE and gives BusinessServiceImpl.
     */
    private static BusinessService wireBusinessService() {
        Optional<CliMockMode> mockModeOptional = CliMockMode.getByName(
                System.getProperty(PROP_RUN_IN_MOCK_MODE, CliMockMode.NONE.toString()));
        CliMockMode cliMockMode = mockModeOptional.orElse(CliMockMode.NONE);
        if (cliMockMode == CliMockMode.NONE) {
            // Regulärer Einsatz mit Default-Implementierung
            return new BusinessServiceImpl();
        } else {
            // Service für Test von Rückgabewerten, etc.
            return createServiceMock(cliMockMode);
        }
    }

    /**
     * Anonymous service whose methods all check BUSINESS_EXCEPTION first, then RUNTIME_EXCEPTION;
     * this is only built when the mode is not NONE, so in BLANK mode each method returns a freshly
     * constructed, empty result.
     */
    private static BusinessService createServiceMock(final CliMockMode cliMockMode) {
        return new BusinessService() {

            // Writes one message at each of the five log levels, then throws an unchecked
            // exception that the execution handler treats as technical: logged with an identifier,
            // status -1.
            private void throwNewRuntimeError() {
                LOGGER.trace("Trace");
                LOGGER.info("Info");
                LOGGER.debug("Debug");
                LOGGER.error("Error");
                LOGGER.warn("Warn");
                throw new IllegalStateException("thrown by Service Mock.");
            }

            // Collects three errors, the second with six arguments, and throws them together in
            // one BusinessException, so the handler prints three lines and returns 1.
            private void throwNewBusinessException() throws BusinessException {
                List<BusinessError> errors = new ArrayList<>();
                errors.add(new BusinessError(CliMockErrorIds.NA_01, "X"));
                errors.add(new BusinessError(CliMockErrorIds.NA_02, "42", "43", "44", "45", "46", "47"));
                errors.add(new BusinessError(CliMockErrorIds.NA_03, "Y"));
                throw new BusinessException(errors);
            }

            @Override
            public MappingResult createMapping(MappingParam featureParam) throws BusinessException {

                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }

                // Reached only in BLANK mode, since NONE never creates the mock and the other two
                // modes throw first.
                return new MappingResult();
            }

            @Override
            public PositivlisteResult createPositivliste(PositivlisteParam featureParam) throws BusinessException {

                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                // Same mode check as createMapping; in BLANK mode the caller gets an empty result.
                return new PositivlisteResult();
            }

            @Override
            public PseudoResult createPseudonymsOfIkBsAndStoidFromCSVFormatToCSVFormat(PseudoParam pseudoParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                return new PseudoResult();
            }

            @Override
            public PseudoLAnrResult createPseudonymsOfLAnrFromCSVFormatToCSVFormat(PseudoLAnrParam pseudoLAnrParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                // Reached only in BLANK mode, as in every method of this mock.
                return new PseudoLAnrResult();
            }

            @Override
            public DepseudoLAnrResult createDepseudoOfLAnrPseudoFromCSVFormatToCSVFormat(
                    DepseudoLAnrParam depseudoLAnrParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                return new DepseudoLAnrResult();
            }

            @Override
            public DepseudoCSVResult createDepseudoOfIkBsPseudoAndStoidPseudoFromCSVFormatToCSVFormat(
                    DepseudoCSVParam pseudoParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                // Same pattern: a business or runtime exception by mode, otherwise an empty
                // result.
                return new DepseudoCSVResult();
            }

            @Override
            public DepseudoResult createDepseudo(DepseudoParam featureParam) throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                return new DepseudoResult();
            }

            @Override
            public ZertifikatswechselResult createZertifikatswechsel(ZertifikatswechselParam featureParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                // Built with the no-argument constructor, so both row counts are zero in BLANK
                // mode.
                return new ZertifikatswechselResult();
            }

            @Override
            public SchluesselpaarerzeugungResult createSchluesselpaar(SchluesselpaarErzeugungParam featureParam)
                    throws BusinessException {
                if (cliMockMode == CliMockMode.BUSINESS_EXCEPTION) {
                    throwNewBusinessException();
                } else if (cliMockMode == CliMockMode.RUNTIME_EXCEPTION) {
                    throwNewRuntimeError();
                }
                // Last of the mock methods; like the others it never looks at its parameter.
                return new SchluesselpaarerzeugungResult();
            }
        };
    }

    /**
     * Message templates for the mock's business errors; getText returns the stored template
     * unchanged, with its {n} placeholders still in it.
     */
    public enum CliMockErrorIds implements NamedError {
        NA_01("NA_01={0}."), //
        NA_02("Lorem ipsum dolor sit amet, consetetur sadipscing {0}, sed diam nonumy eirmod tempor "
                + "invidunt ut {1} et dolore magna aliquyam erat, sed {3} voluptua. At vero eos et "
                + "accusam et justo duo dolores {4} ea rebum. Stet clita kasd gubergren, no sea takimata "
                + "sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, consetetur "
                + "sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna "
                + "aliquyam erat."), //
        NA_03("NA_03={0}.");

        public final String text;

        CliMockErrorIds(final String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return this.text;
        }
    }
}
