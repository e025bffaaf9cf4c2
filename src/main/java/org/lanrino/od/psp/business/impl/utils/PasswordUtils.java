package org.lanrino.od.psp.business.impl.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * PasswordUtils für Prüfung zulässiger Passwörter im OD-Setup.
 */
public class PasswordUtils {
	
	private static final String ALLOWED_CHARS = "[a-zA-Z0-9.,:;=+*#_!$%?@(){}|\'^~]";
	/**
	 * The character class without its square brackets, starting with "a-zA-Z0-9".
	 */
	public static final String ALLOWED_CHARS_WITHOUT_BRACKETS = ALLOWED_CHARS.substring(1, ALLOWED_CHARS.length()-1);
	private static final int PASSWORD_ENCRYPTION_MINIMAL_LENGTH = 8;
	/**
	 * Builds "[...]{8,}". Because matches() needs the whole string, any other character (space,
	 * umlaut) fails.
	 */
	private static final Pattern PASSWORD_ENCRYPTION_PATTERN =
					Pattern.compile(String.format("%s{%s,}", ALLOWED_CHARS, PASSWORD_ENCRYPTION_MINIMAL_LENGTH));

	private PasswordUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Prüfung, ob Passwort den Regeln entspricht: Länge 8+, nur zulässige Zeichen,
	 * mindestens ein Großbuchstabe und mindestens eine Ziffer.
	 * @param password
	 */
	public static boolean passwordIsValid(String password) {
		// A null password throws NullPointerException here.
		boolean langGenugUndGueltigeZeichen = PASSWORD_ENCRYPTION_PATTERN.matcher(password).matches();

		List<Character> passwordCharList = password.chars().mapToObj(e -> (char) e).toList();

		// Only ASCII A-Z count as uppercase. Java's "\d" without flags is 0-9 only.
		boolean enthaeltGrossbuchstaben = passwordCharList.stream().anyMatch(c -> String.valueOf(c).matches("[A-Z]"));
		boolean enthaeltZahl = passwordCharList.stream().anyMatch(c -> String.valueOf(c).matches("\\d"));

		return langGenugUndGueltigeZeichen && enthaeltGrossbuchstaben && enthaeltZahl;
	}

}
