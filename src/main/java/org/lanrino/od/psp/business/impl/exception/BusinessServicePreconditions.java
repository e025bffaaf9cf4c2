package org.lanrino.od.psp.business.impl.exception;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.NamedError;

/**
 * <p>
 * Hilfsklasse zur Sicherstellung von Business-Bedingungen.
 * </p><p>
 * Über die Bedingungen werden Daten und Ausführungs-Umgebungsgrößen validiert. Nicht, ob logische Zustände
 * korrekt aussehen.
 * </p><p>
 * Die Methoden geben im Fehlerfall jeweils einen Fehler-Ausdruck zurück.
 * </p>
 */
public final class BusinessServicePreconditions {

  /**
   * Hidden constructor. All static utility.
   */
  private BusinessServicePreconditions() {
  }

  // Spezifische Aufruf-Methoden


  /**
   * Validiert, dass der Wert nicht Null ist.
   *
   * @param paramValue Parameterwert welcher zu prüfen ist.
   * @param paramName  Parametername.
   * @return Leere Liste bei einem korrekten Parameterwert, sonst Meldung/en.
   */
  public static List<BusinessError> requireNotNull(final Object paramValue, final String paramName) {
    // Unlike Preconditions, these checks return their errors instead of throwing, so a caller can
    // collect the results of several checks before reacting. A passing value gives an empty list,
    // never null.
    return checkAndReturn(paramValue, Objects::isNull, BusinessErrorIds.ATOMIC_PARAM_CHECK_NOT_NULL, paramName);
  }

  /**
   * Validiert, dass der Wert nicht Blank ist. D.h. nicht null, nicht leer und nicht nur aus Leerzeichen bestehend.
   *
   * @param paramValue Parameterwert welcher zu prüfen ist.
   * @param paramName  Parametername.
   * @return Leere Liste bei einem korrekten Parameterwert, sonst Meldung/en.
   */
  public static List<BusinessError> requireNotBlank(final String paramValue, final String paramName) {
    // StringUtils.isBlank is true for null, empty and whitespace-only strings, so a null value
    // here reports ATOMIC_PARAM_CHECK_NOT_BLANK, not ATOMIC_PARAM_CHECK_NOT_NULL.
    return checkAndReturn(paramValue, StringUtils::isBlank, BusinessErrorIds.ATOMIC_PARAM_CHECK_NOT_BLANK, paramName);
  }

  /**
   * Validiert, dass es sich bei dem übergebenen Pfadwert um ein <b>real existierendes</b> Verzeichnis handelt.
   *
   * @param paramValue Parameterwert welcher zu prüfen ist.
   * @param paramName  Parametername.
   * @return Leere Liste bei einem korrekten Parameterwert, sonst Meldung/en.
   */
  public static List<BusinessError> requireRealDirectory(final Path paramValue, final String paramName) {
    // Checked before the predicate because Files.notExists throws on a null path. A null value
    // therefore yields the NOT_NULL error carrying only the parameter name.
    if (paramValue == null) {
      return requireNotNull(paramValue, paramName);
    }
    // Fails when the path is missing, when its existence cannot be determined, or when it is no
    // directory. The path text fills {0} and the name fills the context {1}.
    return checkAndReturn(
      paramValue, (Path t) -> Files.notExists(t) || (Files.isDirectory(t) == false),
      BusinessErrorIds.ATOMIC_PARAM_CHECK_FOLDER, "" + paramValue, paramName
    );
  }

  /**
   * Validiert, dass es sich bei dem übergebenen Pfadwert um eine <b>real existierende</b> Datei handelt.
   *
   * @param paramValue Parameterwert welcher zu prüfen ist.
   * @param paramName  Parametername.
   * @return Leere Liste bei einem korrekten Parameterwert, sonst Meldung/en.
   */
  public static List<BusinessError> requireRealFile(final Path paramValue, final String paramName) {
    if (paramValue == null) {
      return requireNotNull(paramValue, paramName);
    }
    return checkAndReturn(
      paramValue, (Path t) -> Files.notExists(t) || (Files.isRegularFile(t) == false),
      BusinessErrorIds.ATOMIC_PARAM_CHECK_FILE, "" + paramValue, paramName
    );
  }

  // Generische Helfer-Methoden

  /**
   * Testet einen übergebenen Wert gegen eine gegebene Bedingung und gibt bei einem nicht erwarteten Ergebnis
   * einen mit Fehler-Id und Parametern gefüllten {@link BusinessError} in einer Liste zurück.
   *
   * @param <T>        Wert-Typ
   * @param paramValue Parameterwert welcher zu prüfen ist.
   * @param fail       Predicate, welches zum "schlechten" Fall führt.
   * @param namedError Der einzige verwendbare Fehler-Id dieser Methode.
   * @param errorParam Zusätzliche Nachrichten-Parameter.
   * @return Liefert für einen korrekten Wert eine leere Liste zurück. Sonst eine Liste mit Fehler-Nachrichten.
   */
  private static <T> List<BusinessError> checkAndReturn(final T paramValue, final Predicate<T> fail, final NamedError namedError,
                                                        final String... errorParam) {
    // Capacity one because at most one error is ever added. The list stays mutable, so callers can
    // append further errors.
    List<BusinessError> result = new ArrayList<>(1);
    if (fail.test(paramValue)) {
      result.add(new BusinessError(namedError, errorParam));
    }
    return result;
  }

}
