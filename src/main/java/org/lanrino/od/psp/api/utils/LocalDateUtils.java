package org.lanrino.od.psp.api.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.lanrino.od.psp.api.config.Config;

public final class LocalDateUtils {

    private LocalDateUtils() {
    }

    /**
     * Uses the system default zone, in which the certificate generator writes the dates.
     */
    public static LocalDate convertToLocalDate(final Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static String getLocalDateAsString(final LocalDate localDate) {
        return localDate.format(DateTimeFormatter.ofPattern(Config.DATE_FORMAT));
    }

}
