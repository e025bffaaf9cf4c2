package org.lanrino.od.psp.business.impl.exception;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

/**
 * Bedingungsprüfungen für Methoden-Argumente.
 * <p>
 * Hilfsklasse, welche die Überprüfung von Vor- und Nachbedingungen ermöglicht. Im Fehlerfall wird jeweils eine
 * {@link IllegalArgumentException} geworfen.
 */
public class Preconditions {

  /**
   * Util class with only static util methods. Hide constructor.
   */
  private Preconditions() {
  }

  /**
   * Überprüft Zeichenketten-Argumente, sicherstellend, dass sie nicht null und nicht leer sind.
   *
   * @param arg Zeichenketten-Argument welches zu prüfen ist.
   */
  public static void reqArgNonBlank(final String arg, final String name) {
    // Whitespace-only strings also fail: "  " is rejected just like null and "".
    boolean valid = StringUtils.isNotBlank(arg);
    if (!valid) {
      String message = String.format("Der Wert des Parameters '%s' darf nicht leer sein.", name);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft das angegebene Argument gegen die angegebene {@link Predicate}, sicherstellend, dass
   * das Argument der Anforderung entspricht.
   *
   * @param <T>          Typ des Argumentes.
   * @param arg          Argument welches zu prüfen ist.
   * @param pred         Prüfvorschrift, deren Ergebnis "true" sein muss.
   * @param messageOnErr Nachricht im Fehlerfall. Für die Formatierung wird {@link String#format} verwendet.
   * @param args         Optionale Argumente, welche für die Formatierung der Nachricht verwendet werden.
   * @see String#format
   */
  public static <T> void reqArgCondition(final T arg, final Predicate<T> pred,
                                         final String messageOnErr, final Object... args) {
    // The predicate receives arg without any null check, so it must cope with null itself.
    boolean valid = pred.test(arg);
    if (!valid) {
      // messageOnErr is a format string. A stray % in it makes String.format throw an
      // IllegalFormatException instead. That is also an IllegalArgumentException, but it carries
      // the format error rather than the intended message.
      String message = String.format(messageOnErr, args);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft Map-Argumente, sicherstellend, dass sie nicht null und nicht leer sind.
   *
   * @param <T>  Typ der Map.
   * @param arg  Map welche zu prüfen ist.
   * @param name Name, welcher dem Benutzer verwendet wird.
   */
  public static <T extends Map<?, ?>> void reqArgNonEmpty(final T arg, final String name) {
    // Map and Collection need separate overloads because Map is not a Collection. Both reject null
    // and empty alike.
    boolean valid = arg != null && !arg.isEmpty();
    if (!valid) {
      String message = String.format("Der Parameter '%s' darf nicht null oder leer sein.", name);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft Collection-Argumente, sicherstellend, dass sie nicht null und nicht leer sind.
   *
   * @param <T>  Typ der Collection.
   * @param arg  Collection welche zu prüfen ist.
   * @param name Name, welcher dem Benutzer verwendet wird.
   */
  public static <T extends Collection<?>> void reqArgNonEmpty(final T arg, final String name) {
    boolean valid = arg != null && !arg.isEmpty();
    if (!valid) {
      String message = String.format("Der Parameter '%s' darf nicht null oder leer sein.", name);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft das angegebene Argument, sicherstellend, dass das Argument nicht null ist.
   *
   * @param <T>        der Argument-Typ.
   * @param arg        Argument welches zu prüfen ist.
   * @param parameter Label, der dem Benutzer verwendet wird.
   */
  public static <T> void reqArgNonNull(final T arg, final String parameter) {
    boolean valid = arg != null;
    if (!valid) {
      // A null label is formatted as the text "null".
      String message = String.format("Der Wert des Parameters '%s' darf nicht Nichts sein.", parameter);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft das angegebene Pfad-Argument, sicherstellend, dass der Pfad auf eine existierende Datei verweist.
   *
   * @param arg       Argument welches zu prüfen ist.
   * @param parameter Label, der dem Benutzer verwendet wird.
   */
  public static void reqArgPathToFile(final Path arg, final String parameter) {
    // The null check comes first, so a null path gives an IllegalArgumentException rather than a
    // NullPointerException from Files.
    reqArgNonNull(arg, parameter);
    // Files.isRegularFile follows symbolic links, so a link to a file passes. A directory, or a
    // path whose status cannot be read, fails.
    boolean valid = Files.notExists(arg) == false && Files.isRegularFile(arg);
    if (!valid) {
      String message = String.format(
        "Der Wert '%s' des Parameters '%s' verweist nicht auf eine real existierende Datei.", arg, parameter);
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Überprüft das angegebene Pfad-Argument, sicherstellend, dass der Pfad auf einen existierenden Ordner verweist.
   *
   * @param arg       Argument welches zu prüfen ist.
   * @param parameter Label, der dem Benutzer verwendet wird.
   */
  public static void reqArgPathToFolder(final Path arg, final String parameter) {
    reqArgNonNull(arg, parameter);
    // Same rule for folders: a link to a directory passes, and a regular file fails.
    boolean valid = Files.notExists(arg) == false && Files.isDirectory(arg);
    if (!valid) {
      String message = String.format(
        "Der Wert '%s' des Parameters '%s' verweist nicht auf einen real existierenden Ordner.", arg, parameter);
      throw new IllegalArgumentException(message);
    }
  }

}
