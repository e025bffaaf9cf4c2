/*
 * Checks the identifier formats of already-read pseudonymisation rows against the regex patterns
 * from Config. Blank identifiers are skipped, because the reader already reports rows in which
 * both are blank. Errors from every row are collected and thrown together as a single
 * BusinessException. With no errors, the method returns normally.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;

/**
 * Validation of Pseudo csv file.
 */
public class PseudoValidator {

  public void validateInput(final List<PseudoInputRow> inputRows) throws BusinessException {

    final List<BusinessError> errors = new ArrayList<>();

    for (final PseudoInputRow inputRow : inputRows) {

      // index is the file line number, so each error points at the matching CSV line.
      final String rowNumberString = Long.toString(inputRow.index);

      if (StringUtils.isNotBlank(inputRow.ikBs)) {
        final List<BusinessError> businessErrors = validateIkBs(inputRow.ikBs, rowNumberString);
        errors.addAll(businessErrors);
      }

      if (StringUtils.isNotBlank(inputRow.stoId)) {
        final List<BusinessError> businessErrors = validateStoId(inputRow.stoId, rowNumberString);
        errors.addAll(businessErrors);
      }
    }

    if (ListUtils.isNotEmpty(errors)) {
      throw new BusinessException(errors);
    }
  }

  private static List<BusinessError> validateIkBs(final String ikBs, final String rowNumber) {

    if (doesNotMatchPattern(ikBs, Config.IKBS_PATTERN_STRING)) {
      return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_IKBS_WRONG_FORMAT, ikBs, rowNumber));
    }
    return Collections.emptyList();
  }

  private static List<BusinessError> validateStoId(final String stoId, final String rowNumber) {

    if (doesNotMatchPattern(stoId, Config.STOID_PATTERN_STRING)) {
      return Collections.singletonList(new BusinessError(BusinessErrorIds.VALIDATION_STOID_WRONG_FORMAT, stoId, rowNumber));
    }
    return Collections.emptyList();
  }

  private static boolean doesNotMatchPattern(final String string, final String pattern) {

    // String.matches requires the whole string to match, not just part of it; a pattern such as
    // "\\d+" would reject "12a". The pattern is compiled again on each call.
    return !string.matches(pattern);
  }
}
