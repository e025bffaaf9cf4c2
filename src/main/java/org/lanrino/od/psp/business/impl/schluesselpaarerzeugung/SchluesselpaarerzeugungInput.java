/*
 * Holds the checked key pair parameters as public mutable fields that the validator fills one by
 * one and the business service reads directly.
 */
package org.lanrino.od.psp.business.impl.schluesselpaarerzeugung;

import java.nio.file.Path;
import java.time.LocalDate;

import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.Region;
import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;

/**
 * simple bean for storing the validated input data of the key pair generation
 *
 */
public class SchluesselpaarerzeugungInput {

  public DataCollectionPoint dasType;

  public Region region;

  public LocalDate from;

  public LocalDate to;

  public String password;

  public Path outputDirPath;

  @Override
  public final String toString() {
    // Lists every field except password, so the password never appears in this text.
    return new StringBuilder().append("SchluesselpaarerzeugungInput{")
      .append("dasType=")
      .append(dasType)
      .append(", region=")
      .append(region)
      .append(", from=")
      .append(DateTimeUtils.formatDate(from))
      .append(", to=")
      .append(DateTimeUtils.formatDate(to))
      .append(", outputDirPath=")
      .append(outputDirPath)
      .append("}")
      .toString();
  }

}
