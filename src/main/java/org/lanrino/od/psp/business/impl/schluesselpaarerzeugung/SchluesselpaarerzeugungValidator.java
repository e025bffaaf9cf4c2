/*
 * Checks the raw key pair parameters and turns them into typed values in one
 * SchluesselpaarerzeugungInput. Each private check returns its own list of errors and writes its
 * value into the shared input object; validate runs all five checks and collects every error
 * before deciding, so a caller sees all problems in one BusinessException rather than only the
 * first. When no error occurs, every field of the input has been set.
 */
package org.lanrino.od.psp.business.impl.schluesselpaarerzeugung;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.exception.BusinessServicePreconditions;
import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;
import org.lanrino.od.psp.business.impl.utils.PasswordUtils;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;

/**
 * Validates all the parameters for the key pair generation feature.
 *
 */
public class SchluesselpaarerzeugungValidator {

  private List<BusinessError> validateDasType(final String dasType, final SchluesselpaarerzeugungInput validatedInput) {
    final ArrayList<BusinessError> result = new ArrayList<BusinessError>();
    // A name that matches no DataCollectionPoint yields an error holding the rejected text and
    // leaves dasType unset.
    final Optional<DataCollectionPoint> dasTypeFromEnum = DataCollectionPoint.valueOfOptional(dasType);

    if (dasTypeFromEnum.isEmpty()) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_DAS_TYPE, dasType));
    } else {
      validatedInput.dasType = dasTypeFromEnum.get();
    }

    return result;
  }

  private List<BusinessError> validateLand(final String land, final SchluesselpaarerzeugungInput validatedInput) {
    final ArrayList<BusinessError> result = new ArrayList<BusinessError>();
    // Same pattern as for dasType: an unknown region name is reported with the given text and
    // region stays unset.
    final Optional<Region> regionFromEnum = Region.valueOfOptional(land);

    if (regionFromEnum.isEmpty()) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_REGION, land));
    } else {
      validatedInput.region = regionFromEnum.get();
    }

    return result;
  }

  private List<BusinessError> validateDates(final String from, final String to, final SchluesselpaarerzeugungInput validatedInput) {
    final ArrayList<BusinessError> result = new ArrayList<BusinessError>();

    LocalDate fromDate = null;
    LocalDate toDate = null;

    // Both dates are parsed even if the first fails, so one call can report both bad values.
    try {
      fromDate = DateTimeUtils.parseDate(from);
    } catch (final DateTimeParseException ex) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_FROM_DATE, from));
    }

    try {
      toDate = DateTimeUtils.parseDate(to);
    } catch (final DateTimeParseException ex) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_TO_DATE, to));
    }

    // The order check needs two parsed dates; returning here also leaves from and to null in the
    // input.
    if (!result.isEmpty()) {
      return result; // dates haven't been parsed correctly.
    }

    // Dates that fail this check are still stored, but the order error makes validate throw before
    // they are used.
    if (!DateTimeUtils.kleinerGleich(fromDate, toDate)) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_DATE_ORDER));
    }

    validatedInput.from = fromDate;
    validatedInput.to = toDate;

    return result;
  }

  private List<BusinessError> validatePassword(final String password, final SchluesselpaarerzeugungInput validatedInput) {
    ArrayList<BusinessError> result = new ArrayList<BusinessError>();

    // The error carries PasswordUtils.ALLOWED_CHARS_WITHOUT_BRACKETS rather than the rejected
    // password.
    if (!PasswordUtils.passwordIsValid(password)) {
      result.add(new BusinessError(BusinessErrorIds.SCHLUESSELPAARGENERIERUNG_NON_VALID_PASSWORD, PasswordUtils.ALLOWED_CHARS_WITHOUT_BRACKETS));
    }

    // Stored even when invalid; the collected error then stops validate from returning it.
    validatedInput.password = password;

    return result;
  }

  private List<BusinessError> validateOutdir(final Path outDir, final SchluesselpaarerzeugungInput validatedInput) {
    // The precondition errors are copied into a new list, and the path is stored whether or not
    // any error was found.
    final List<BusinessError> result = new ArrayList<BusinessError>(BusinessServicePreconditions.requireRealDirectory(outDir, "AusgabeVerzeichnis"));
    validatedInput.outputDirPath = outDir;
    return result;
  }

  /**
   * validates all the input parameters for the operator
   *
   * @param featueParams
   * @return the validated input.
   * @throws BusinessException
   *           if the validations are violated.
   */
  public SchluesselpaarerzeugungInput validate(final SchluesselpaarErzeugungParam featueParams) throws BusinessException {

    // Each check fills this shared object; when errors exist it is discarded and never reaches the
    // caller.
    final SchluesselpaarerzeugungInput result = new SchluesselpaarerzeugungInput();
    final ArrayList<BusinessError> errors = new ArrayList<BusinessError>();

    errors.addAll(validateDasType(featueParams.getDasType(), result));
    errors.addAll(validateLand(featueParams.getLand(), result));
    errors.addAll(validateDates(featueParams.getFrom(), featueParams.getTo(), result));
    errors.addAll(validatePassword(featueParams.getPassword(), result));
    errors.addAll(validateOutdir(featueParams.getOutputDirPath(), result));

    if (!errors.isEmpty()) {
      throw new BusinessException(errors);
    }

    return result;
  }

}
