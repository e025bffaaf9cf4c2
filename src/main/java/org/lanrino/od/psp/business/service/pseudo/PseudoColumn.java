package org.lanrino.od.psp.business.service.pseudo;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

/**
 * Input Columns for Pseudonymise Use Case
 *
 */
public enum PseudoColumn {

	PROCEDURE("pseudonymisierungsverfahren", 0), IKBS("ikbs_kennung", 1), STOID("stoid_kennung", 2);

	public final String title;
	public final int index;

	PseudoColumn(final String title, final int index) {
		this.title = title;
		this.index = index;
	}

	/**
	 * 
	 * @return Number of Columns
	 */
	public static int getNumberOfColumns() {
		return (int) Arrays.stream(PseudoColumn.values()).count();
	}

	/**
	 * 
	 * @return Header for CSV with the Input fields
	 */
	public static String[] getHeader() {
		return Arrays.stream(PseudoColumn.values()).//
				sorted(Comparator.comparing(PseudoColumn::getIndex)).//
				map(PseudoColumn::getTitle).//
				toArray(String[]::new);
	}

	/**
	 * 
	 * @param title Title of Column
	 * @return Return instance of PseudoColumnOutput if found
	 */
	public static Optional<PseudoColumnOutput> valueOfOptional(String title) {
		// A null title gives an empty Optional instead of an exception.
		if (Objects.nonNull(title)) {
			// The lookup runs over PseudoColumnOutput, so output titles such as ikbs_pseudonym
			// also match; surrounding spaces and letter case are ignored.
			return Arrays.stream(PseudoColumnOutput.values()).filter(i -> title.trim().equalsIgnoreCase(i.title))
					.findFirst();
		}
		return Optional.empty();
	}

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}
}
