/*
 * Packs one object into a ZIP archive holding a single JSON entry and places it in a given folder.
 * The object is first written to a temporary JSON file via JsonUtils, which ZipUtils reads through
 * a lazily opened stream to build a temporary ZIP; that ZIP is then moved to the target name.
 * Temporary files are recorded as they are made and deleted in a finally block whether or not the
 * steps succeed.
 */
package org.lanrino.od.psp.business.impl.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.lanrino.od.psp.business.impl.exception.Preconditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TechnicalOutputWriter {
    private static final Logger LOG = LoggerFactory.getLogger(TechnicalOutputWriter.class);

    private final ZipUtils zipUtils = new ZipUtils();
    private final JsonUtils jsonUtils = new JsonUtils();

    /**
     * Writes a  ZIP-file containing the given object as JSON
     * in a file named {@code filenameWithoutExtension}.{@code json} to the given directory.
     *
     * @param outputDirPath               the directory in which the ZIP-file is to be created
     * @param filenameWithoutExtension without ".zip/.json" extension
     * @param jto                         the object to be written in the ZIP-file.
     * @throws IllegalArgumentException if any argument violate its preconditions.
     * @throws IllegalStateException    in case of  severe exceptional conditions.
     */
    public void write(final Path outputDirPath, final String filenameWithoutExtension, Object jto)  {

        Preconditions.reqArgPathToFolder(outputDirPath,"outputDirPath");
        Preconditions.reqArgNonBlank(filenameWithoutExtension,"filenameWithoutExtension");
        Preconditions.reqArgNonNull(jto,"jto");



        // For filenameWithoutExtension "report" the result is report.zip in outputDirPath
        // containing the entry report.json.
        var fileNameForDisplayJson = filenameWithoutExtension + ".json";
        var fileNameForDisplayZip = filenameWithoutExtension + ".zip";


        final Path targetZipPath = outputDirPath.resolve(fileNameForDisplayZip);

        // Each temporary path is added right after it is returned, so the finally block deletes
        // only files this call created.
        final Set<Path> filesToBeFinallyRemoved = new HashSet<>();

        try {
            final Path tempJsonFilePath = jsonUtils.writeObjectToTempJsonFile(jto);
            filesToBeFinallyRemoved.add(tempJsonFilePath);

            Map<Supplier<String>, ZipUtils.ZipInputStreamSupplier>  zipEntries = new HashMap<>();
            // The single map entry pairs the display name with the temp file's content, so the
            // entry is named report.json rather than after the random temp file.
            zipEntries.put(() -> fileNameForDisplayJson, getInputStreamSupplierByFilePath(tempJsonFilePath));

            final Path tempZipFilePath =  zipUtils.createZipAsTemporaryFile(zipEntries);
            filesToBeFinallyRemoved.add(tempZipFilePath);

            // Without copy options the move fails if the target ZIP already exists, so an earlier
            // output is not overwritten; that IOException lands in the catch below.
            Files.move(tempZipFilePath, targetZipPath);
            if (LOG.isInfoEnabled()) {
                LOG.info("Datei erfolgreich erzeugt: {}.", targetZipPath.toAbsolutePath());
            }
        } catch (IOException exception){
            var message = String.format(
                    "Die erfolgreich temporär erzeugte ZIP-Datei  konnte nicht in das Zielverzeichnis '%s' verschoben werden.",
                    targetZipPath);
            throw new IllegalStateException(message, exception);
        } finally {
            // After a successful move the temp ZIP path no longer exists and deleteIfExists skips
            // it; a failed delete is only logged so it cannot replace an exception already thrown.
            for (final Path path : filesToBeFinallyRemoved) {
                try {
                    Files.deleteIfExists(path);
                } catch (IOException ex) {
                    LOG.warn(
                            "Die temporären Zwischendatei {} konnte nicht gelöscht werden. Temporäre Zwischendateien waren {}.",
                            path.toAbsolutePath(),
                            filesToBeFinallyRemoved);
                }
            }
        }
    }



    /**
     * The stream is opened only when the supplier is invoked, not here, and this method does not
     * close it; an open failure becomes an IllegalStateException.
     */
    ZipUtils.ZipInputStreamSupplier getInputStreamSupplierByFilePath(Path filePath) {
        return () -> {
            try {
                return Files.newInputStream(filePath);
            } catch (IOException exception) {
                throw new IllegalStateException(
                        "Strom für eine hier erzeugte Datei kann nicht geöffnet werden.",
                        exception);
            }
        };
    }
}
