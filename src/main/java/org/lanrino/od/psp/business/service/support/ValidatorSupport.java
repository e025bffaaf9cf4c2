package org.lanrino.od.psp.business.service.support;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;

/**
 * Validation helpers for IKBS and STO_ID values
 */
public final class ValidatorSupport {

	/**
	 * Hide public constructor because this class is Utility Class
	 */
	private ValidatorSupport() {
		;
	}

	/**
	 * @param ikbs
	 * @param rowNumber
	 * @return {@link List} of Errors
	 */
	public static List<BusinessError> validateIkBs(String ikbs, String rowNumber) {
		// Null, empty and whitespace-only values all give IKBS_EMPTY; this check runs first so the
		// format check never sees null.
		if (StringUtils.isBlank(ikbs)) {
			return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_IKBS_EMPTY, rowNumber));
		}
		if (doesNotMatchPattern(ikbs, Config.IKBS_PATTERN_STRING)) { // 9 digits, all numeric
			return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_IKBS_WRONG_FORMAT, ikbs, rowNumber));
		}
		return Collections.emptyList();
	}

	/**
	 * Validate given Sto Id against DataCollectionPoint
	 * 
	 * @param dataCollectionPoint
	 *            KV or LQS
	 * @param stoId
	 *            {@link String}
	 * @param rowNumber
	 *            {@link String}
	 * @return {@link List} of {@link BusinessError}'s
	 */
	public static List<BusinessError> validateStoId(DataCollectionPoint dataCollectionPoint, String stoId, String rowNumber) {
		// For LQS the STO_ID is required and must match the format; for any other point, including
		// null, it must be blank.
		if (DataCollectionPoint.LQS == dataCollectionPoint) {
			if (StringUtils.isBlank(stoId)) {
				return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_STOID_EMPTY_FOR_LQS, rowNumber));
			}
			if (doesNotMatchPattern(stoId, Config.STOID_PATTERN_STRING)) { // 6 digits total, starting with 77, all numeric
				return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_STOID_WRONG_FORMAT, stoId, rowNumber));
			}
		}

		else if (StringUtils.isNotBlank(stoId)) {
			// Whitespace-only counts as blank and passes outside LQS.
			return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_STOID_NOT_EMPTY_FOR_KV, stoId, rowNumber));
		}

		return Collections.emptyList();
	}

	/**
	 * @param string
	 * @param pattern
	 * @return true if the string does not match the pattern
	 */
	private static boolean doesNotMatchPattern(String string, String pattern) {
		// matches needs the whole string to fit, so "1234567890" fails the nine-digit pattern.
		return !string.matches(pattern);
	}


}
