package org.lanrino.od.psp.business.impl.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DateTimeUtils {

	/**
	 * Datumsmuster für Ein- und Ausgabe.
	 */
	public static final String DATE_PATTERN = "dd.MM.uuuu";
	/**
	 * Zeitstempelmuster für Ausgabe-Dateinamen.
	 */
	public static final String TIMESTAMP_PATTERN = "uuuuMMddHHmmss";

	/**
	 * Throws so that even reflective instantiation of this static-only class fails.
	 */
	private DateTimeUtils() {
		throw new IllegalStateException("Utility class");
	}
	
	/**
	 * Gibt vom String: `dd.MM.yyyy` nach LocalDate.
	 * @param dateString als dd.MM.yyyy
	 */
	public static LocalDate parseDate(String dateString) {
		// Under STRICT, 'uuuu' is required; 'yyyy' would need an era and fail to parse. Impossible
		// dates such as 31.02. throw DateTimeParseException instead of being clamped.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_PATTERN).withResolverStyle(ResolverStyle.STRICT);
		return LocalDate.parse(dateString, formatter);
	}

	public static String formatDate(LocalDate localDate) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_PATTERN).withResolverStyle(ResolverStyle.STRICT);
		if (localDate != null) {
			return localDate.format(formatter);
		}

		// Null yields the literal text "null", not an empty string or an exception.
		return "null";
	}

	public static String formatDateForFileTimestamp(LocalDateTime localDateTime) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(TIMESTAMP_PATTERN).withResolverStyle(ResolverStyle.STRICT);

		if (localDateTime != null) {
			return localDateTime.format(formatter);
		}

		// Same null rule. A null timestamp produces a file name starting with "null".
		return "null";
	}
	
	public static Long toTimestampSec(LocalDateTime timestamp) {
		if (timestamp == null) return null;
		// The local time is read as UTC. The milliseconds are then cut to whole seconds, e.g. one
		// minute past the epoch gives 60.
		long millis = timestamp.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli();
		return TimeUnit.MILLISECONDS.toSeconds(millis);
	}

	public static Long toTimestampSec(LocalDate timestamp) {
		if (timestamp == null) return null;
		// The day starts at midnight UTC, so the result is always a multiple of 86400.
		return toTimestampSec(timestamp.atStartOfDay());
	}

	public static LocalDateTime toLocalDateTimeFromSec(Long timestamp) {
		if (timestamp == null) return null;
		// Inverse of toTimestampSec. UTC on both sides keeps the wall-clock time to the second on
		// a round trip.
		return
			Instant.ofEpochMilli(TimeUnit.SECONDS.toMillis(timestamp))
				.atZone(ZoneId.of("UTC"))
				.toLocalDateTime();
	}

	public static LocalDate toLocalDateFromSec(Long timestamp) {
		if (timestamp == null) return null;
		// The time of day is dropped. A value from toTimestampSec(LocalDate) returns the same
		// date.
		return toLocalDateTimeFromSec(timestamp).toLocalDate();
	}


	/**
	 * Gibt true zurück, wenn `fromDate` gleich oder vor `toDate` liegt.
	 * @throws NullPointerException wenn eines der beiden Argumente null ist.
	 */
	public static boolean kleinerGleich(LocalDate fromDate, LocalDate toDate) {
		Objects.requireNonNull(fromDate);
		Objects.requireNonNull(toDate);
		// Equal dates count as "kleiner gleich" and return true.
		return !fromDate.isAfter(toDate);
	}


	/**
	 * Klasse zur Ermittlung Zeitabstand von LocalDate in Jahren und Tagen. Der Konstruktor nimmt ein
	 * LocalDate-Paar und ermittelt die Zahl der vollen Jahre und die Zahl der restlichen Tage.
	 */
	public static class TimePeriodResult {
		public final long yearDiff;
		public final long dayDiff;

		/**
		 * Konstruktor von TimePeriodResult.
		 * @param from
		 * @param to
		 */
		public TimePeriodResult(LocalDate from, LocalDate to) {
			Objects.requireNonNull(from);
			Objects.requireNonNull(to);
			// from = 01.01., to = 31.12. 	-> 0 Jahre, 364! Tage(NICHT > 0!).
			// from = 01.01., to = 01.01 	-> 1 Jahre, 0 Tage
			// from = 02.01., to = 01.01	-> 0 Jahre, 364 Tage !! (2 < 1, also negativ, daher Jahre werden zu 0 und 365 - 1 Tage!)
			// from = 01.01., to = 02.01	-> 0 Jahre, 1 Tage
			// from = 05.02.17 -> 05.02.2018 ==> 1 Jahr, 0 Tage
			// from = 05.02.17 -> 05.02.2022 ==> 5 Jahre, 0 Tage
			// from = 05.02.17 -> 06.02.2022 ==> 5 Jahre, 1 Tage

			if (from.isAfter(to)) {
				// Only from after to is rejected. Equal dates give 0 years and 0 days.
				throw new IllegalStateException("Das Von-Datum ist kleiner als das Bis-Datum.");
			}

			// -1, wenn der Jahrestag von `from` im Jahr von `to` noch nicht erreicht ist, sonst 0
			int jahreskorrektur =
							((from.getMonth().compareTo(to.getMonth()) >= 0) &&
								 (from.getMonth().compareTo(to.getMonth()) != 0 ||
										  from.getDayOfMonth() > to.getDayOfMonth()
											))
									? -1 : 0;

			// Letzter Jahrestag von `from` vor oder am Bis-Datum (29.02. wird in Nicht-Schaltjahren zum 28.02.)
			LocalDate dayReferenceDate = from.withYear(to.getYear()+jahreskorrektur);

			// Example: from 05.02. of year Y to 04.02. of Y+5 gives a correction of -1. yearDiff
			// is 4, the reference date is 05.02. of Y+4, and dayDiff is 364 or 365 depending on a
			// leap day.
			yearDiff = (long) (to.getYear() - from.getYear()) + jahreskorrektur;

			// Tagesdifferenz zwischen Referenzdatum und (vorliegendem) echtem Bis-Datum
			dayDiff = ChronoUnit.DAYS.between(dayReferenceDate, to);
		}


		/**
		 * Both limits are inclusive in whole years. A remainder of days is only allowed below
		 * UPPER_YEAR_LIMIT.
		 */
		public static final int LOWER_YEAR_LIMIT = 1;
		public static final int UPPER_YEAR_LIMIT= 5;

		/**
		 * Prüfung, ob Zeitraum für Zertifikat genutzt werden kann. gilt als OK,
		 * wenn der Zeitraum zwischen LOWER_YEAR_LIMIT und UPPER_YEAR_LIMIT` liegt. (1, 5) jeweils inklusiv.
		 */
		public boolean isAppropriateForCertificateGeneration() {
			boolean shorterThanLowerLimit = (yearDiff < LOWER_YEAR_LIMIT);
			// Exactly 5 years with 0 days passes, but 5 years and 1 day fails. 0 years with 364
			// days fails through the lower limit.
			boolean longerThanUpperLimit = (  (yearDiff > UPPER_YEAR_LIMIT) || (yearDiff == UPPER_YEAR_LIMIT && dayDiff > 0)  );
			return !(shorterThanLowerLimit || longerThanUpperLimit);
		}
	}
}
