/*
 * Defines the three columns of a Positivliste CSV input, each with a zero-based position and a
 * header title, and derives the column count and header row from the constants.
 */
package org.lanrino.od.psp.business.service.positivliste;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Columns of a Positivliste input
 *
 */
public enum PositivlisteColumn {
	PROCEDURE(0, "verfahren"), IKBS(1, "ikbs"), STOID(2, "stoid");

	public final Integer index;
	public final String title;

	/**
	 * @param index
	 * @param title
	 */
	private PositivlisteColumn(final Integer index, final String title) {
		this.index = index;
		this.title = title;
	}

	/**
	 * @return Number of Columns
	 */
	public static int getNumberOfColumns() {
		// Counts the enum constants, which gives 3 here.
		return (int) Arrays.stream(values()).count();

	}

	/**
	 * @return Header for CSV
	 */
	public static String[] getHeader() {
		// Sorts by index rather than by declaration order, so the header stays verfahren, ikbs,
		// stoid even if the constants are reordered.
		return Arrays.stream(values()).sorted(Comparator.comparing(PositivlisteColumn::getIndex))
				.map(PositivlisteColumn::getTitle).toArray(String[]::new);
	}

	public Integer getIndex() {
		return index;
	}

	public String getTitle() {
		return title;
	}
}
