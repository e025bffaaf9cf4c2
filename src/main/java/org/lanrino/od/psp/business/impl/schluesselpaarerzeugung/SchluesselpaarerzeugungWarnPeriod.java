package org.lanrino.od.psp.business.impl.schluesselpaarerzeugung;

import java.time.LocalDate;

import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Issues a warning if the certificate validity period is not appropriate for certificate generation.
 *
 */
public class SchluesselpaarerzeugungWarnPeriod {

  private static final Logger LOG = LoggerFactory.getLogger(SchluesselpaarerzeugungWarnPeriod.class);

  /**
   * Throws so the class cannot be instantiated, even through reflection.
   */
  private SchluesselpaarerzeugungWarnPeriod() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * issues a warning if the certificate period chosen by the user is not appropriate for certificate generation.
   *
   * @param from
   *          the start date
   * @param to
   *          the end date
   */
  public static void warnIfPeriodInappropriate(final LocalDate from, final LocalDate to) {
    final DateTimeUtils.TimePeriodResult timePeriod = new DateTimeUtils.TimePeriodResult(from, to);

    // isWarnEnabled is checked first, so argument boxing and the varargs array are skipped when
    // warnings are off.
    if (!timePeriod.isAppropriateForCertificateGeneration() && LOG.isWarnEnabled()) {
      LOG.warn(
        "Sie haben eine Gueltigkeitsdauer von {} Jahren und {} Tagen gewaehlt. "
          + "Empfohlen wird eine Gueltigkeitsdauer zwischen {} und {} Jahren.",
        timePeriod.yearDiff,
        timePeriod.dayDiff,
        DateTimeUtils.TimePeriodResult.LOWER_YEAR_LIMIT,
        DateTimeUtils.TimePeriodResult.UPPER_YEAR_LIMIT);
    }
  }
}
