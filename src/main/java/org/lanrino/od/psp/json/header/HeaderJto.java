package org.lanrino.od.psp.json.header;

/**
 * DTO providing the <b>header</b> (including {@link HeaderValueJto}).
 */
public class HeaderJto {
	/**
	 * Subclasses add a payload field and append this toString after their own.
	 */
	public HeaderValueJto header;

	@Override public String toString() {
		return "HeaderJto{" +
				"header=" + header +
				'}';
	}
}
