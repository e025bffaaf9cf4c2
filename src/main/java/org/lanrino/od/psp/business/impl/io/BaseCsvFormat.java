package org.lanrino.od.psp.business.impl.io;

import org.apache.commons.csv.CSVFormat;

/**
 * Provides the common CSV format for reading and writing CSV files.
 *
 */
public final class BaseCsvFormat {
    /**
     * Static holder only; not meant to be instantiated.
     */
    private BaseCsvFormat() {
    }

    /**
     * @return The {@link CSVFormat} (semicolon-delimited) that all CSVs should conform
     * to.
     */
    public static CSVFormat getCsvFormat() {
        // Only the delimiter differs from the commons-csv default, so quoting and record
        // separators stay as in CSVFormat.DEFAULT.
        return CSVFormat.DEFAULT.builder().setDelimiter(";").get();
    }
}
