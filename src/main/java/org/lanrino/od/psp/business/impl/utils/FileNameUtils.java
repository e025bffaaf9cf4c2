/*
 * Returns a path's file name without its last extension, or null for a null path.
 */
package org.lanrino.od.psp.business.impl.utils;

import java.nio.file.Path;

public final class FileNameUtils {
    private FileNameUtils() {
    }


    public static String getFileNameWithoutExtension(Path input) {
        if (input == null) {
            return null;
        }
        String filenameString = input.getFileName().toString().trim();
        // Only the last dot counts: "a.b.csv" gives "a.b", and ".csv" gives an empty string.
        int extensionIndex = filenameString.lastIndexOf('.');
        if (extensionIndex == -1) {
            return filenameString;
        }
        return filenameString.substring(0, extensionIndex);
    }

}
