package org.lanrino.od.psp.business.impl.pseudolanr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;

/**
 * Prüfprozesse der fachlichen Eingangsvalidierungen
 */
public class PseudoLAnrValidator {

	/**
	 * Prüfe die fachlichen Anforderungen an die Daten des Inputs.
	 * <p>
	 * Ermittelt alle dabei verletzten Prüfaspekte und meldet diese an die übergeordnete Ebene weiter.</p>
	 *
	 * @param inputRows Zu prüfende Datensätze
	 * @throws BusinessException In Exception, wenn Prüffehler erkannt wurden. Die Fehler selbst werden als
	 * einzelne {@link BusinessError} innerhalb der Exception transportiert.
	 */
	public void validateInput(List<PseudoLAnrInputRow> inputRows) throws BusinessException {
		// All rows are checked before anything is thrown, so one exception carries every faulty
		// LANR, at most one error per row.
		List<BusinessError> errors = new ArrayList<>();
		for (PseudoLAnrInputRow inputRow : inputRows) {
			// index is the CSV line number set by the reader, so errors point to the line in the
			// file.
			String rowNumberString = Long.toString(inputRow.index);
			errors.addAll(this.validateLAnr(inputRow.lAnr, rowNumberString));
		}
		if (ListUtils.isNotEmpty(errors)) {
			throw new BusinessException(errors);
		}
	}

	/**
	 * LANR-Format prüfen
	 *
	 * @param lAnr          Zu untersuchende LANR
	 * @param rowNumberString      Zeilennummer der zu untersuchenden LANR
	 * @return Liste mit Validation Fehlern
	 */
	private static List<BusinessError> validateLAnr(String lAnr, String rowNumberString) {
		// String.matches must match the whole string, so only exactly nine ASCII digits pass.
		// "123456789" passes; "12345678" and " 123456789" fail.
		if (doesNotMatchPattern(lAnr, Config.LANR_PATTERN_STRING)) {
			return Collections.singletonList(
					new BusinessError(BusinessErrorIds.VALIDATION_LANR_WRONG_FORMAT, lAnr, rowNumberString));
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Prüfen, ob ein String nicht dem Pattern entspricht
	 *
	 * @param string zu Prüfender String
	 * @param pattern Pattern gegen das geprüft wird
	 * @return Boolean
	 */
	private static boolean doesNotMatchPattern(final String string, final String pattern) {
		return !string.matches(pattern);
	}

}
