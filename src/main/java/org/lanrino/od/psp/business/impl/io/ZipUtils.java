package org.lanrino.od.psp.business.impl.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Supplies the content of one ZIP entry; the stream is closed once it has been read.
     */
    @FunctionalInterface
    public interface ZipInputStreamSupplier {
        InputStream get();
    }

    /**
     * Writes one entry per map entry, named by the key, into a new temporary file in the directory
     * where {@link JsonUtils} puts its own. The caller owns the returned file.
     */
    public Path createZipAsTemporaryFile(final Map<Supplier<String>, ZipInputStreamSupplier> entries) throws IOException {
        final Path tempZipFilePath = Files.createTempFile(JsonUtils.CURRENT_DIRECTORY, UUID.randomUUID().toString(), ".tmp");
        try (final ZipOutputStream zipOutputStream = new ZipOutputStream(Files.newOutputStream(tempZipFilePath))) {
            for (final Map.Entry<Supplier<String>, ZipInputStreamSupplier> entry : entries.entrySet()) {
                zipOutputStream.putNextEntry(new ZipEntry(entry.getKey().get()));
                try (final InputStream inputStream = entry.getValue().get()) {
                    inputStream.transferTo(zipOutputStream);
                }
                zipOutputStream.closeEntry();
            }
        }
        return tempZipFilePath;
    }

}
