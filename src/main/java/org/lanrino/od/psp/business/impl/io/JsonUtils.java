/*
 * Serializes objects to pretty-printed UTF-8 JSON files with JSON-B and reads them back into a
 * requested class. writeObjectToTempJsonFile picks a fresh file in the working directory and
 * delegates to writeObjectToJsonFile, which creates missing parent folders, serializes fully in
 * memory and only then writes. Directory, serialization, write and read failures surface as
 * IllegalStateException.
 */
package org.lanrino.od.psp.business.impl.io;

import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.lanrino.od.psp.business.impl.exception.Preconditions;

public class JsonUtils {

    /**
     * Absolute form of the working directory, fixed when the class is initialized; every temporary
     * JSON file is created here.
     */
    static final Path CURRENT_DIRECTORY = Path.of("").toAbsolutePath();


    public Path writeObjectToTempJsonFile(Object object) {
        Preconditions.reqArgNonNull(object,"object");

        final var tempFilePath  = getTempFilePath();

        writeObjectToJsonFile(object, tempFilePath);

        // The caller owns the returned file and must delete it; nothing in this class removes it.
        return tempFilePath;
    }

    private Path getTempFilePath() {
        final Path tempFilePath;
        try {
            // createTempFile creates the file empty under a name that did not exist before; the
            // UUID is only its prefix.
            tempFilePath = Files.createTempFile(CURRENT_DIRECTORY, UUID.randomUUID().toString(), ".tmp");
        } catch (IOException exception) {
            throw new IllegalStateException(
                    "Die temporäre Datei zur Ablage des JSON konnte nicht erzeugt werden.",
                            exception
            );
        }
        return tempFilePath;
    }

    public void writeObjectToJsonFile(Object object, Path targetFilePath) {
        Preconditions.reqArgNonNull(object,"object");
        Preconditions.reqArgNonNull(targetFilePath,"targetFilePath");

        final var parentFolderPath = targetFilePath.getParent();
        if (Files.notExists(parentFolderPath)) {
            try {
                Files.createDirectories(parentFolderPath);
            } catch (IOException exception) {
                throw new IllegalStateException(
                        "Das Zielverzeichnis konnte nicht angelegt werden: "  + parentFolderPath + ".",
                        exception
                );
            }
        }

        final var config = new JsonbConfig()
                .withFormatting(Boolean.TRUE);
        final byte[] bytes;
        // The JSON is built into a byte array before the target is touched, so a serialization
        // failure leaves an existing target file unchanged; the catch also covers failures while
        // creating or closing the Jsonb instance.
        try (final var jsonb =  JsonbBuilder.create(config)) {
            bytes = jsonb.toJson(object).getBytes(StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            var  message = String.format(
                    "Das Objekt '%s' konnte nicht JSONifiziert werden.",
                    object
            );
            throw new IllegalStateException(message, exception);
        }

        try {
            // Default options create the file, or truncate and overwrite an existing one.
            Files.write(targetFilePath, bytes);
        } catch (IOException exception) {
            var message = String.format(
                    "Das JSONifizierte Objekt konnte nicht in der Datei '%s' persistiert werden.",
                    targetFilePath.toAbsolutePath()
            );
            throw new IllegalStateException(message, exception);
        }
    }

    public <T> T getObjectFromFile(Path inputFilePath, Class<T> clazz) {
        Preconditions.reqArgPathToFile(inputFilePath,"inputFilePath");
        Preconditions.reqArgNonNull(clazz,"clazz");

        // Both the Jsonb instance and the stream are closed on exit; any parse, mapping or I/O
        // error is rethrown naming the target class.
        try (final var jsonb =  JsonbBuilder.create();
             final var inputStream = Files.newInputStream(inputFilePath)) {
            return jsonb.fromJson(inputStream, clazz);
        }
        catch(Exception exception) {
            throw new IllegalStateException("Fehler beim Umwandeln von Json ein Objekt des Typs "+clazz+".", exception);
        }
    }
}
