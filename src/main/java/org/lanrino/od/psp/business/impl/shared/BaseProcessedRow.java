package org.lanrino.od.psp.business.impl.shared;

import java.util.List;

import org.lanrino.od.psp.business.service.base.BaseOutputRow;

/**
 * Base class for tatsächlich processed rows. Extend in order to manage
 * more/different fields.
 */
public abstract class BaseProcessedRow implements BaseOutputRow {
	/**
	 * Gibt die Zeile anhand ihrer einzelnen Attribute zurück. Die Anzahl der zurückgegebenen Strings muss mit der Länge des Listenrückgabwerts von getCSVHeaderAtAll übereinstimmen.
	 * @return Liste der Zeichenketten, die die Daten dieser Zeile repräsentieren. Die Anzahl der zurückgegebenen Strings muss mit der Länge des Listenrückgabwerts von getCSVHeaderAtAll übereinstimmen.
	 */
	public abstract List<String> getRow();

	/**
	 * The CSV header containing entries for all fields.
	 */
	public abstract List<String> getCSVHeaderAtAll();
}
