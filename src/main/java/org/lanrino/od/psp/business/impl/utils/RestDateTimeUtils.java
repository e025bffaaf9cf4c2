package org.lanrino.od.psp.business.impl.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.concurrent.TimeUnit;

public final class RestDateTimeUtils {

    private RestDateTimeUtils() {
    }

    /**
     * Converte e instante para tempo em segundos unitarios.
     *
     * @param timestamp Date-time instant.
     * @return Timestamp em segundos.
     */
    public static Long toTimestampSec(LocalDateTime timestamp) {
        if (timestamp == null)
            return null;

        // The local value is read as UTC, not the system zone, so it round-trips with
        // toLocalDateTimeFromSec.
        final Instant instant = timestamp.toInstant(ZoneOffset.ofTotalSeconds(0));
        final long millis = instant.toEpochMilli();
        // Sub-second parts are truncated toward zero, so 1969-12-31T23:59:58.500 (-1500 ms) gives
        // -1, not -2.
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /**
     * Converte e instante para tempo em segundos unitarios.
     *
     * @param timestamp Date-time instant.
     * @return Timestamp em segundos.
     */
    public static Long toTimestampSec(LocalDate timestamp) {
        if (timestamp == null)
            return null;

        // Midnight UTC of the date, so 1970-01-02 gives 86400.
        return toTimestampSec(timestamp.atStartOfDay());
    }

    public static LocalDateTime toLocalDateTimeFromSec(Long timestamp) {
        if (timestamp == null)
            return null;

        final long millis = TimeUnit.SECONDS.toMillis(timestamp);
        return Instant
            .ofEpochMilli(millis)
            .atZone(ZoneId.of("UTC"))
            .toLocalDateTime();
    }

    public static LocalDate toLocalDateFromSec(Long timestamp) {
        if (timestamp == null)
            return null;

        // This is the calendar date in UTC.
        return toLocalDateTimeFromSec(timestamp).toLocalDate();
    }

}
