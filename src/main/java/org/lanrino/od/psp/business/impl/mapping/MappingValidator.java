/*
 * Checks a list of parsed mapping rows against the rules for the given data collection point
 * before anything is written. The whole list must share one year, and a mismatch fails at once;
 * every other rule is checked row by row and collected, so one exception lists all problems with
 * their row numbers. The rules combine mapping type, recording module, year, old and new IKBS and
 * StoId, and the closing date. Type S rows must carry a closing date in the row's year and no new
 * IKBS or, for LQS, new StoId.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingType;
import org.lanrino.od.psp.business.service.support.ListUtils;

public class MappingValidator {

  public void validateInput(DataCollectionPoint dataCollectionPoint,
      List<MappingRow> inputRows) throws BusinessException {

    // distinct counts the year values, null included: years 2021, 2021, 2022 give 2 and throw; an
    // empty list gives 0 and throws the same error.
    if (inputRows.stream().map(mappingRow -> mappingRow.year).distinct().count() != 1) {
      throw new BusinessException(BusinessErrorIds.MAPPING_VALIDATION_MORE_THAN_ONE_YEAR);
    }

    // Liste an Fehlern
    List<BusinessError> errors = new ArrayList<>();

    for (MappingRow inputRow : inputRows) {

      String rowNumberString = Long.toString(inputRow.index);
      MappingType mappingType = inputRow.mappingType;
      RecordingModule recordingModule = inputRow.recordingModule;
      Integer year = inputRow.year;
      String oldIkBs = inputRow.oldIkBs;
      String oldStoId = inputRow.oldStoId;
      String newIkBs = inputRow.newIkBs;
      String newStoId = inputRow.newStoId;
      LocalDate closedSince = inputRow.closedSince;
      boolean expand = inputRow.expand;

      // Reported as empty; for this row the later type-dependent checks are then skipped or take
      // the non-S path.
      if (Objects.isNull(mappingType)) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_MAPPING_TYPE_EMPTY,
            rowNumberString));
      }

      // Expanded rows carry no single module, so all module checks are skipped for them. The
      // else-if chain reports at most one module problem per row: a module with sinceYear 2022 in
      // a 2021 row yields only the year error, even if it is also not allowed for the collection
      // point.
      if (!expand) {

        if (Objects.isNull(recordingModule)) {
          errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_EMPTY,
              rowNumberString));
        } else if (Objects.nonNull(year) && year < recordingModule.getSinceYear()) {
          String yearString = year.toString();
          errors.add(new BusinessError(
              BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_YEAR,
              rowNumberString, recordingModule.getLabel(), yearString));
        } else if (DataCollectionPoint.LQS == dataCollectionPoint && !recordingModule.isLqsRelevant) {
          errors.add(new BusinessError(
              BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_LQS,
              recordingModule.getLabel(), rowNumberString));
        } else if (DataCollectionPoint.KV == dataCollectionPoint && !recordingModule.isKvRelevant) {
          errors.add(new BusinessError(
              BusinessErrorIds.MAPPING_VALIDATION_RECORDING_MODULE_NOT_ALLOWED_FOR_KV,
              recordingModule.getLabel(), rowNumberString));
        }
      }

      // Checked apart from the module chain, so a year below 2020 can be reported together with a
      // module year error.
      if (year == null || year < MappingConstants.SPECIFICATION_YEAR_2020) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_YEAR_EMPTY_OR_WRONG_YEAR,
            rowNumberString));
      }

      if (StringUtils.isBlank(oldIkBs)) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_IKBS_EMPTY, rowNumberString));
      } else if (!oldIkBs.matches(Config.IKBS_PATTERN_STRING)) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_IKBS_WRONG_FORMAT,
            oldIkBs, rowNumberString));
      }

      // For LQS an old StoId is required, and its format is checked only when the type is known;
      // for any other point it must be blank.
      if (DataCollectionPoint.LQS == dataCollectionPoint) {
        if (StringUtils.isNotBlank(oldStoId)) {
          if (Objects.nonNull(mappingType) && !oldStoId.matches(Config.STOID_PATTERN_STRING)) {
            errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_STOID_WRONG_FORMAT,
                oldStoId, rowNumberString));
          }
        } else {
          errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_STOID_EMPTY_FOR_LQS,
              rowNumberString));
        }
      } else if (StringUtils.isNotBlank(oldStoId)) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_STOID_NOT_EMPTY_FOR_KV,
            rowNumberString));
      }

      if (Objects.nonNull(mappingType)) {
        // For S rows only the blankness of newIkBs matters; for other known types newIkBs is
        // optional but must match the pattern if present. A null type skips both checks.
        if (MappingType.S == mappingType) {
          // Bei Typ S duerfen newikbs und newstoid nicht gefuellt sein, oldIKBs und oldStoId
          // dagegen schon
          if (StringUtils.isNotBlank(newIkBs)) {
            errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_NEW_IKBS_NOT_EMPTY,
                rowNumberString));
          }
        } else if (StringUtils.isNotBlank(newIkBs)) {
          if (!newIkBs.matches(Config.IKBS_PATTERN_STRING)) {
            errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_NEW_IKBS_WRONG_FORMAT,
                newIkBs, rowNumberString));
          }
        }
      }

      if (DataCollectionPoint.LQS == dataCollectionPoint) {
        // Unlike the newIkBs check, a null type falls into the format branch here, since null is
        // not S.
        if (MappingType.S == mappingType) {
          if (StringUtils.isNotBlank(newStoId)) {
            errors.add(new BusinessError(
                BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_CLOSING,
                rowNumberString));
          }
        } else if (StringUtils.isNotBlank(newStoId) && !newStoId.matches(Config.STOID_PATTERN_STRING)) {
          errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_WRONG_FORMAT,
              newStoId, rowNumberString));
        }
      } else if (StringUtils.isNotBlank(newStoId)) {
        errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_NEW_STOID_NOT_EMPTY_FOR_KV,
            newStoId, rowNumberString));
      }

      if (MappingType.V == mappingType) {
        // Bei Verschm muessen oldikbs/old stoid unterschiedlich sein von new...
        if (Objects.equals(oldIkBs, newIkBs) && Objects.equals(oldStoId, newStoId)) {
          errors.add(new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_OLD_NEW_IKB_STOID_SAME,
              rowNumberString));
        }
      }

      if (Objects.nonNull(mappingType)) {
        if (MappingType.S == mappingType) {
          if (Objects.nonNull(closedSince)) {
            // With a null year this comparison is false, so the error is raised with a null year
            // string. Example: a closing date of 2021-12-31 in a 2022 row is rejected.
            if (!Integer.valueOf(closedSince.getYear()).equals(year)) {
              String yearString = Objects.nonNull(year) ? year.toString() : null;
              String closedSinceString =
                  closedSince.format(DateTimeFormatter.ofPattern(Config.DATE_FORMAT));
              errors.add(new BusinessError(
                  BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_NOT_IN_YEAR, closedSinceString,
                  yearString, rowNumberString));
            }
          } else {
            errors.add(new BusinessError(
                BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_EMPTY, rowNumberString));
          }
        } else if (Objects.nonNull(closedSince)) {
          errors.add(
              new BusinessError(BusinessErrorIds.MAPPING_VALIDATION_CLOSED_SINCE_MUST_BE_EMPTY,
                  rowNumberString, mappingType.name()));
        }
      }

    }

    // Errors from all rows are thrown together in one exception.
    if (ListUtils.isNotEmpty(errors)) {
      throw new BusinessException(errors);
    }

  }

}
