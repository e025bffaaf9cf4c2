/*
 * Builds an output file base name from a timestamp, a feature name and the input file's name, and
 * rejects any null argument first.
 */
package org.lanrino.od.psp.business.impl.jto;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.lanrino.od.psp.business.impl.exception.Preconditions;
import org.lanrino.od.psp.business.impl.utils.FileNameUtils;

public class NamingSupport {

    public String generateOutputFileNameWithoutExtension(
            Path inputFilePath,
            String featureName,
            LocalDateTime timestamp
    ) {
        Preconditions.reqArgNonNull(inputFilePath, "inputFilePath");
        Preconditions.reqArgNonNull(featureName, "featureName");
        Preconditions.reqArgNonNull(timestamp, "timestamp");

        String timeStampString = timestamp.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String inputFileName = FileNameUtils.getFileNameWithoutExtension(inputFilePath);
        String featureNameLocal = featureName.toLowerCase();

        // The 14-digit yyyyMMddHHmmss stamp comes first, so names sort by time, and a feature
        // "Mapping" is lowercased, giving STAMP_mapping_result_ followed by the input name.
        return String.format("%s_%s_result_%s", timeStampString, featureNameLocal, inputFileName);
    }
}
