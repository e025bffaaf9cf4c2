/*
 * Lists the five columns of the pseudonymisation output CSV, the three input columns at indexes 0
 * to 2 followed by the two pseudonyms at 3 and 4, and builds the header row from them in index
 * order.
 */
package org.lanrino.od.psp.business.service.pseudo;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Pseudonymise Use Case Output columns
 *
 */
public enum PseudoColumnOutput {

	PROCEDURE("pseudonymisierungsverfahren", 0), //
	IKBS("ikbs_kennung", 1), //
	STOID("stoid_kennung", 2), //
	/**
	 * The first three titles and indexes match PseudoColumn, so an input row's positions carry
	 * over unchanged into the output.
	 */
	IKBS_PSEUDONYM("ikbs_pseudonym", 3), //
	STOID_PSEUDONYM("stoid_pseudonym", 4) //
	;
	public final String title;
	public final int index;

	PseudoColumnOutput(final String title, final int index) {
		this.title = title;
		this.index = index;
	}
	
	
	public String getTitle() {
		return title;
	}
	public int getIndex() {
		return index;
	}

	/**
	 * 
	 * @return Number of Input Columns
	 */
	public static int getNumberOfColumns(){
		// Counts PseudoColumn constants, not this enum's, so it returns 3 (the input columns)
		// rather than 5.
		return (int) Arrays.stream(PseudoColumn.values()).count();
	}

	/**
	 * 
	 * @return Header for CSV with Input and Output fields
	 */
	public static String[] getHeader(){
		return Arrays.stream(PseudoColumnOutput.values()).//
				sorted(Comparator.comparing(PseudoColumnOutput::getIndex)).//
				map(PseudoColumnOutput::getTitle).//
				toArray(String[]::new);
	}
}
