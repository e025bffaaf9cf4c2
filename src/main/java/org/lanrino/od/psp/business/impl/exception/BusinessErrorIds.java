/*
 * Defines each business-layer error as a constant that holds one fixed German message pattern,
 * which getText hands out as NamedError requires. A constant is paired with string parameters when
 * a BusinessError is built, as BusinessServicePreconditions does with the ATOMIC_PARAM_CHECK ids.
 * So the index of each placeholder fixes which argument a caller must pass in which position. The
 * constants hold no other state, and each text is set once by the constructor.
 */
package org.lanrino.od.psp.business.impl.exception;

import org.lanrino.od.psp.business.service.exception.NamedError;

/**
 * Sammlung von Fehler-Ids, welche bei Fehlersituationen innerhalb der Business-Schicht erzeugt und benutzt werden.
 * Die Fehler-Ids dienen in erster Linie dazu, die definieren Fehler-Situationen entsprechend zuordnen zu können. Ein
 * Fehler-Id kann somit auf genau eine jeweilige Fehlersituation verweisen.
 * Jede Fehler-Id hält ihren Fehlertext als Muster, dessen Platzhalter ({0}, {1}, ...) mit Parametern gefüllt werden.
 *
 * @see NamedError
 */
public enum BusinessErrorIds implements NamedError {

  // Fehler-Id Definitionen (Start)

  PSP_API_ERROR("Fehler bei Aufruf der PSP-API: {0}"),

  /**
   * requireNotNull uses this id with the parameter name as {0}. requireRealDirectory and
   * requireRealFile also fall back to it when the path is null, so a null path reports this id and
   * not the folder or file id.
   */
  ATOMIC_PARAM_CHECK_NOT_NULL("Der Parameter \"{0}\" darf nicht Nichts sein."),
  /**
   * requireNotBlank chooses this id, so null, "" and a whitespace-only value such as "   " all
   * produce it, with the parameter name as {0}.
   */
  ATOMIC_PARAM_CHECK_NOT_BLANK("Der Parameter \"{0}\" darf nicht leer sein."),
  /**
   * requireRealDirectory fills {0} with the path text and {1} with the parameter name. A path that
   * exists but is a regular file also yields this id, because the check rejects anything that is
   * not a directory.
   */
  ATOMIC_PARAM_CHECK_FOLDER("Der Wert \"{0}\" verweist nicht auf ein real existierendes Verzeichnis (Kontext: {1})."),
  /**
   * requireRealFile fills {0} with the path text and {1} with the parameter name. An existing
   * directory fails here as well, because the check demands a regular file.
   */
  ATOMIC_PARAM_CHECK_FILE("Der Wert \"{0}\" verweist nicht auf eine real existierende Datei (Kontext: {1})."),

  /**
   * Like the KV id below, this text has no placeholder, so the message names no input value.
   */
  DATA_COLLECTION_POINT_SV_NOT_SUPPORTED("Die Verarbeitung für Datenannahmestellen 'SV' wird nicht unterstützt."),

  DATA_COLLECTION_POINT_KV_NOT_SUPPORTED("Die Verarbeitung für Datenannahmestellen 'KV' wird nicht unterstützt."),

  READER_INPUT_FILE_DOES_NOT_EXIST("Die Eingabe-Datei \"{0}\" existiert nicht."),
  /**
   * The embedded \n puts the hint about the CSV format on a second line.
   */
  READER_INPUT_FILE_COULD_NOT_BE_READ("Die Eingabe-Datei \"{0}\" kann nicht gelesen werden.\nMöglicherweise handelt es sich nicht um eine CSV-Datei."),

  WRITER_OUTPUT_DIRECTORY_DOES_NOT_EXIST("Das Ausgabe-Verzeichnis \"{0}\" existiert nicht."),
  WRITER_OUTPUT_DIRECTORY_IS_NOT_A_DIRECTORY("Das Ausgabe-Verzeichnis \"{0}\" ist kei Verzeichnis."),

  /**
   * Has no placeholder, unlike the other reader ids around it.
   */
  READER_INPUT_FILE_IS_EMPTY("Die Eingabe-Datei ist leer."),
  /**
   * Takes the found count first and the required count second; a header with 5 columns where 7 are
   * required gives {0}=5 and {1}=7.
   */
  READER_WRONG_NUMBER_OF_COLUMNS_IN_HEADER("Die Eingabe-Datei enthält eine ungültige Anzahl an Spalten. Gefunden wurden {0} anstatt von {1} Spalten."),
  /**
   * The line number comes first, followed by the found and the required column count.
   */
  READER_WRONG_NUMBER_OF_COLUMNS("Die Eingabe-Datei enthält eine ungültige Anzahl an Spalten in Zeile {0}. Gefunden wurden {1} anstatt von {2} Spalten."),
  /**
   * The \n breaks put the found header and the expected header each on its own line.
   */
  READER_WRONG_CSV_HEADER("Die Eingabe-Datei enthält nicht die geforderten Spalten bzw. Spaltenüberschriften oder die Reihenfolge der Spalten ist nicht gültig.\nGefunden wurde: \"{0}\"\nanstatt von: \"{1}\"."),
  READER_NO_DATA_ROWS("Die Eingabe-Datei enthält keine Daten."),
  /**
   * The unknown value is {0} and the line number is {1}, the same order that most value-carrying
   * ids below use.
   */
  READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN("Unbekanntes Pseudonymisierungsverfahren \"{0}\" in Zeile {1}."),
  READER_RECORDING_MODULE_UNKNOWN("Unbekanntes Erfassungsmodul \"{0}\" in Zeile {1}."),

  VALIDATION_PSEUDONYMISATION_PROCEDURE_EMPTY("Das Pseudonymisierungsverfahren in Zeile {0} darf nicht leer sein."),
  VALIDATION_PSEUDONYMISATION_PROCEDURE_DIRECTIVE_NOT_DEQS("Das Pseudonymisierungsverfahren in Zeile {0} muss zur DeQS-RL gehören."),
  VALIDATION_RECORDING_MODULE_EMPTY("Das Erfassungsmodul in Zeile {0} darf nicht leer sein."),

  /**
   * Needs three arguments: procedure, line and specification year.
   */
  VALIDATION_PSEUDONYMISATION_PROCEDURE_NOT_ALLOWED_FOR_YEAR("Das Pseudonymisierungsverfahren \"{0}\" in Zeile {1} ist für das Spezifikationsjahr {2} nicht erlaubt."),
  VALIDATION_PSEUDONYMISATION_PROCEDURE_NOT_ALLOWED_FOR_KV("Das Pseudonymisierungsverfahren \"{0}\" in Zeile {1} ist für Datenannahmestelle 'KV' nicht erlaubt."),

  VALIDATION_IKBS_EMPTY("Die IKBS in Zeile {0} darf nicht leer sein."),
  VALIDATION_IKBS_WRONG_FORMAT("Die IKBS \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur neunstellige Zahlenfolgen."),
  VALIDATION_STOID_EMPTY_FOR_LQS("Die Standort-ID in Zeile {0} darf nicht leer sein."),
  /**
   * The text states the six-digit form starting with 77, so 770123 fits the description and 123456
   * does not.
   */
  VALIDATION_STOID_WRONG_FORMAT("Die Standort-ID \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur sechsstellige Zahlenfolgen die mit 77 beginnen."),
  VALIDATION_STOID_NOT_EMPTY_FOR_KV("Die Standort-ID \"{0}\" in Zeile {1} muss leer sein."),
  VALIDATION_LANR_WRONG_FORMAT("Die lebenslange Arztnummer (lAnr) \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur neunstellige Zahlenfolgen."),

  MAPPING_READER_MAPPING_TYPE_UNKNOWN("Unbekannter Mapping-Typ \"{0}\" in Zeile {1}."),
  MAPPING_READER_YEAR_WRONG_FORMAT("Das Spezifikationsjahr \"{0}\" in Zeile {1} kann nicht in eine Zahl (z.B. '2020') umgewandelt werden."),
  /**
   * The date must follow the pattern dd.MM.yyyy, for example "31.12.2020".
   */
  MAPPING_READER_CLOSED_SINCE_WRONG_FORMAT("Geschlossen seit \"{0}\" in Zeile {1} kann nicht in ein Datum (dd.MM.yyyy) umgewandelt werden."),

  /**
   * Applies to the whole file, so it has no line placeholder.
   */
  MAPPING_VALIDATION_MORE_THAN_ONE_YEAR("Die Eingabe-Datei darf nur Daten für ein Spezifikationsjahr enthalten."),
  MAPPING_VALIDATION_MAPPING_TYPE_EMPTY("Der Mapping-Typ in Zeile {0} darf nicht leer sein."),
  MAPPING_VALIDATION_RECORDING_MODULE_EMPTY("Das Erfassungsmodul in Zeile {0} darf nicht leer sein."),
  /**
   * Unlike its neighbours, this pattern takes the line number as {0}, the module as {1} and the
   * year as {2}.
   */
  MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_YEAR("Das Erfassungsmodul \"{1}\" in Zeile {0} ist nicht erlaubt für das Jahr {2}."),
  MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_LQS("Das Erfassungsmodul \"{0}\" in Zeile {1} ist für Datenannahmestelle 'LQS' nicht erlaubt."),
  MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_KV("Das Erfassungsmodul \"{0}\" in Zeile {1} ist für Datenannahmestelle 'KV' nicht erlaubt."),
  /**
   * Per-line variant; the id below has no placeholder and refers to a year passed as a parameter.
   * Both texts name 2020 as the lowest allowed year.
   */
  MAPPING_VALIDATION_YEAR_EMPTY_OR_WRONG_YEAR("Das Spezifikationsjahr in Zeile {0} darf nicht leer sein und muss größer oder gleich 2020 sein."),
  MAPPING_VALIDATION_YEAR_WRONG_PARAM_YEAR("Das Spezifikationsjahr muss größer oder gleich 2020 sein."),


  MAPPING_VALIDATION_OLD_IKBS_EMPTY("Die alte IKBS in Zeile {0} darf nicht leer sein."),
  MAPPING_VALIDATION_OLD_IKBS_WRONG_FORMAT("Die alte IKBS \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur neunstellige Zahlenfolgen."),
  MAPPING_VALIDATION_OLD_STOID_WRONG_FORMAT("Die alte Standort-ID \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur sechsstellige Zahlenfolgen die mit 77 beginnen."),
  MAPPING_VALIDATION_OLD_STOID_EMPTY_FOR_LQS("Die alte Standort-ID in Zeile {0} darf nicht leer sein."),
  MAPPING_VALIDATION_OLD_STOID_NOT_EMPTY_FOR_KV("Die alte Standort-ID in Zeile {0} muss leer sein."),

  MAPPING_VALIDATION_NEW_IKBS_WRONG_FORMAT("Die neue IKBS \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur neunstellige Zahlenfolgen."),
  MAPPING_VALIDATION_NEW_IKBS_NOT_EMPTY("Die neue IKBS in Zeile {0} muss bei einer Schließung leer sein."),
  MAPPING_VALIDATION_NEW_STOID_WRONG_FORMAT("Die neue Standort-ID \"{0}\" in Zeile {1} hat ein falsches Format. Erlaubt sind nur sechsstellige Zahlenfolgen die mit 77 beginnen."),
  MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_CLOSING("Die neue Standort-ID in Zeile {0} muss bei einer Schließung leer sein."),
  MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_KV("Die neue Standort-ID \"{0}\" in Zeile {1} muss leer sein."),

  /**
   * The line number is the only argument here, and the text shows it in quotes.
   */
  MAPPING_VALIDATION_OLD_NEW_IKB_STOID_SAME("In Zeile \"{0}\" müssen sich alte und neue Standort-ID oder alte und neue IKBS unterscheiden."),
  MAPPING_VALIDATION_CLOSED_SINCE_EMPTY("Das Datum in Zeile {0} darf bei einer Schließung nicht leer sein."),
  /**
   * The order is date {0}, year {1}, line {2}, so callers must put the line number last.
   */
  MAPPING_VALIDATION_CLOSED_SINCE_NOT_IN_YEAR("Das Datum der Schließung \"{0}\" in Zeile {2} muss im Spezifikationsjahr \"{1}\" sein."),
  /**
   * Takes the line number as {0} and the mapping type as {1}.
   */
  MAPPING_VALIDATION_CLOSED_SINCE_MUST_BE_EMPTY("In Zeile {0} darf das Datum der Schließung für den Mapping-Typ \"{1}\" nicht gefüllt sein."),
  /**
   * {0} receives all affected lines as one already joined string.
   */
  MAPPING_DEDUPE_NOT_ALLOWED_DUPLICATES_FOUND("Es wurden unzulässige Duplikate gefunden. Bitte korrigieren Sie die folgenden Zeilen: {0}."),


  DEPSEUDO_READER_IKBS_PSEUDONYME_NO_PSEUDONYM("In Zeile {0} wurde kein korrektes IkBs-Pseudonym angegeben."),
  DEPSEUDO_READER_STOID_PSEUDONYME_NO_PSEUDONYM("In Zeile {0} wurde kein korrektes StoId-Pseudonym angegeben."),
  DEPSEUDO_PROCESSOR_PROCEDURES_NOT_EQUAL("In Zeile {0} sind die Pseudonymisierungsverfahren für IkBs und StoId unterschiedlich."),
  DEPSEUDO_PROCESSOR_IKBS_PROCEDURE_NOT_FOR_DEQS("In Zeile {0} gehört das Pseudonymisierungsverfahren des IkBs-Pseudonym nicht zur DeQS-RL."),
  DEPSEUDO_PROCESSOR_STOID_PROCEDURE_NOT_FOR_DEQS("In Zeile {0} gehört das Pseudonymisierungsverfahren des StoId-Pseudonym nicht zur DeQS-RL."),

  SCHLUESSELPAARGENERIERUNG_NON_VALID_DAS_TYPE("Bei der Schlüsselgenerierung sind nur die DAS-Typen 'LQS' und 'KV' zulässig. Ihr übergebener Wert lautet dagegen \"{0}\"."),
  /**
   * The allowed region codes are written into the text itself, so the message changes only when
   * this list is edited.
   */
  SCHLUESSELPAARGENERIERUNG_NON_VALID_REGION("Bei der Schlüsselgenerierung sind nur die Landeskennungen 'BA', 'BB', 'BE', 'BW', 'HB', 'HE', 'HH', 'MV', 'NI', 'NO', 'NW', 'RP', 'SH', 'SL', 'SN', 'ST', 'TH', 'WL' zulässig. Ihr übergebener Wert lautet dagegen \"{0}\"."),
  SCHLUESSELPAARGENERIERUNG_NON_VALID_FROM_DATE("Das von-Datum konnte nicht geparst werden. Es muss im Format dd.MM.yyyy übergeben werden und ein gültiges Datum sein. Ihr übergebener Wert lautet {0}."),
  SCHLUESSELPAARGENERIERUNG_NON_VALID_TO_DATE("Das bis-Datum konnte nicht geparst werden. Es muss im Format dd.MM.yyyy übergeben werden und ein gültiges Datum sein. Ihr übergebener Wert lautet {0}."),
  /**
   * Has no placeholder, because both dates were already reported by the two ids above.
   */
  SCHLUESSELPAARGENERIERUNG_NON_VALID_DATE_ORDER("Das bis-Datum liegt vor dem von-Datum."),
  /**
   * {0} is filled with the set of permitted characters, not with the rejected password.
   */
  SCHLUESSELPAARGENERIERUNG_NON_VALID_PASSWORD("Das Passwort muss mindestens 8 Zeichen lang sein, mindestens eine Zahl und einen Großbuchstaben enthalten und darf nur aus den folgenden Zeichen bestehen:\"{0}\"."),

  /**
   * This id and the pseudo-lanr id two lines below share the same text but stay separate
   * constants, so each mode keeps an error id of its own.
   */
  PSEUDO_READER_PSEUDONYMISATION_PROCEDURE_IS_EMPTY("In Zeile {0} ist das Pseudonymisierungsverfahren-Feld leer. Es muss in jeder Zeile gefüllt sein."), // pseudo-lqs
  PSEUDO_READER_IKBS_AND_STOID_EMPTY("In Zeile {0} ist sowohl das IkBs-Feld als auch das StoId-Feld leer. Mindestens eines von beiden muss in jeder Zeile gefüllt sein."), // pseudo-lqs
  PSEUDO_LANR_READER_PSEUDONYMISATION_PROCEDURE_IS_EMPTY("In Zeile {0} ist das Pseudonymisierungsverfahren-Feld leer. Es muss in jeder Zeile gefüllt sein."), // pseudo-lanr
  PSEUDO_LANR_READER_LANR_EMPTY("In Zeile {0} ist lAnr-Feld leer. Es muss in jeder Zeile gefüllt sein."), // pseudo-lanr
  /**
   * Has no line placeholder, because the data collection point is one setting for the whole run,
   * not a value in a row.
   */
  PSEUDO_LANR_VALIDATION_DATA_COLLECTION_POINT_NOT_KV("Die Datenannahmestelle ist ungleich 'KV'. Im Modus der lAnr-Pseudonymisierung muss die Datenannahmestelle gleich 'KV' sein."), // pseudo-lanr

  DEPSEUDO_LANR_READER_LANR_PSEUDONYME_IS_EMPTY("In Zeile {0} ist das lAnr-Pseudonym-Feld leer. Es muss in jeder Zeile gefüllt sein."), // depseudo-lanr
  DEPSEUDO_LANR_READER_LANR_PSEUDONYME_NO_PSEUDONYM("In Zeile {0} wurde kein korrektes lAnr-Pseudonym angegeben."), // depseudo-lanr

  DEPSEUDO_READER_IKBS_PSEUDONYM_AND_STOID_PSEUDONYM_EMPTY("In Zeile {0} ist sowohl das IkBs-Pseudonym-Feld als auch das StoId-Pseudonym-Feld leer. Mindestens eines von beiden muss in jeder Zeile gefüllt sein."), // depseudo-lqs

  /**
   * The last constant ends with a semicolon, which is required before the field and constructor
   * can follow.
   */
  ZERTIFIKATSWECHSEL_LQS_NOT_ALLOWED("Aufgrund des Wegfalls der dezentralen Pseudonymisierung ist ein Zertifikatswechsel im LKG-Bereich nicht erlaubt.");


  // Fehler-Id Definitionen (Ende)


  private final String text;

  /**
   * Stores the pattern unchanged; an enum constructor is implicitly private, so only the constants
   * above can create instances.
   */
  private BusinessErrorIds(final String text) {
    this.text = text;
  }

  /**
   * Returns the raw pattern with its placeholders still in it; filling them is left to the code
   * that combines the id with parameters.
   */
  @Override
  public String getText() {
    return this.text;
  }

}
