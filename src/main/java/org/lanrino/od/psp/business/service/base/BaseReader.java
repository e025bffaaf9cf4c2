package org.lanrino.od.psp.business.service.base;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.impl.io.CsvReader;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.SpecialChars;

/**
 * This class is intended to unify concrete methods, which are used in several
 * reader classes.
 */
public class BaseReader {
    /** CSV file header. Expected at line index zero. */
    public static final int HEADER_INDEX = 0;

    /**
     * The field is public and can be replaced through setCsvReader. Each BaseReader starts with
     * its own new CsvReader.
     */
    public CsvReader csvReader = new CsvReader();
    //#region  setter
    /**
     * Sets the CSV reader used to read the input file.
     * 
     * @param csvReader
     */
    public void setCsvReader(CsvReader csvReader) {
        this.csvReader = csvReader;
    }

    //#endregion

    /**
     * Returns the trimmed string from the list at specified index or null, if no
     * element at specified index or the element is blank
     * 
     * @param strings
     * @param elementIndex
     */
    public String getInputStringFromList(List<String> strings, int elementIndex) {
        // An index past the end of the row gives null instead of an exception, so a short row
        // reads as missing values.
        if (elementIndex < strings.size()) {
            String input = strings.get(elementIndex);
            // Blank cells map to null, so callers only need to test for null. Other values have
            // surrounding whitespace removed.
            return StringUtils.isBlank(input) ? null : input.trim();
        }
        return null;
    }

    /**
     * Validate that all of the expected field headers exist in the CSV file
     * 
     * @param expectedHeaders List of expected headers
     * @param actualHeaders   Actual headers retrieved from the input file
     * @throws BusinessException Thrown with an appropriate BusinessError if there
     *                           is a mismatch in expected and actual headers
     */
    public void checkHeader(List<String> expectedHeaders, List<String> actualHeaders) throws BusinessException {
        int numExpected = expectedHeaders.size();
        String sExpected = String.join(", ", expectedHeaders);

        String sActual;
        int numActual = actualHeaders.size();
        // Only the first numExpected actual headers are compared, so extra trailing columns are
        // allowed. Example: 2 expected and 3 actual compares the first 2.
        if (numActual > numExpected) {
            List<String> truncatedActuals = actualHeaders.subList(0, numExpected);
            sActual = String.join(", ", truncatedActuals);
        } else {
            sActual = String.join(", ", actualHeaders);
        }

        // This is checked before the name comparison, so a short header reports the column count
        // rather than a name mismatch.
        if (numActual < numExpected) {
            throw new BusinessException(
                    org.lanrino.od.psp.business.impl.exception.BusinessErrorIds.READER_WRONG_NUMBER_OF_COLUMNS_IN_HEADER,
                    Integer.toString(numActual),
                    Integer.toString(numExpected));
        }

        // The joined names are compared ignoring case, but order still matters, so swapped columns
        // fail.
        if (!sActual.equalsIgnoreCase(sExpected)) {
            throw new BusinessException(org.lanrino.od.psp.business.impl.exception.BusinessErrorIds.READER_WRONG_CSV_HEADER,
                    sActual,
                    sExpected);
        }
    }

    /**
     * Checks whether a row has at least the expected number of columns
     * 
     * @param headerCount The number of columns expected in the header row
     * @param rowCount    The actual number of columns in the row of the input file
     * @throws BusinessException
     */
    public void checkNumberOfColumns(int headerCount, int rowCount, String rowNumberString) throws BusinessException {
        // Extra columns in a row are accepted. Only fewer columns than the header fails.
        if (rowCount < headerCount) {
            throw new BusinessException(
                    org.lanrino.od.psp.business.impl.exception.BusinessErrorIds.READER_WRONG_NUMBER_OF_COLUMNS,
                    rowNumberString, Integer.toString(rowCount), Integer.toString(headerCount));
        }
    }

    /**
     * Returns true if the input string only contains an asterisk and no other
     * symbol or character
     * 
     * @param input
     */
    public boolean hasToBeExpanded(String input) {
        if (StringUtils.isNotBlank(input)) {
            // Only a lone asterisk counts. Values such as " * " or "**" are not expanded.
            return SpecialChars.EXPANSION_CHAR.equals(input);
        } else {
            return false;
        }
    }

    /**
     * Checks if the recording module symbol can be resolved to a valid recording module value
     * 
     * @param input     - recording module symbol
     * @param errors    - list
     * @param rowNumber - row number in the input file
     * @return recordingModule
     */
    public RecordingModule determineRecordingModule(String input,
            List<BusinessError> errors, String rowNumber) {
        RecordingModule recordingModule = null;

        // Null and the wildcard "*" both give null without an error. An unknown symbol adds an
        // error to the list instead of throwing, so checkErrors can report all rows together.
        if (Objects.nonNull(input) && !this.hasToBeExpanded(input)) {
            recordingModule = RecordingModule.valueOfOptional(input)
                    .orElseGet(() -> {
                        errors.add(new BusinessError(
                                org.lanrino.od.psp.business.impl.exception.BusinessErrorIds.READER_RECORDING_MODULE_UNKNOWN,
                                input, rowNumber));
                        return null;
                    });
        }

        return recordingModule;
    }

    /**
     * Checks if the symbol can be resolved to a valid pseudonymisation procedure
     * value
     * 
     * @param input     - pseudonymisation procedure symbol
     * @param errors    - list
     * @param rowNumber - row number in the input file
     * @return pseudonymisationProcedure
     */
    public PseudonymisationProcedure determinePseudonymisationProcedure(String input,
            List<BusinessError> errors, String rowNumber) {
        PseudonymisationProcedure pseudonymisationProcedure = null;
        // This follows the same rule as the recording module: null and "*" give null silently, and
        // unknown symbols are collected as errors.
        if (Objects.nonNull(input) && !this.hasToBeExpanded(input)) {
            pseudonymisationProcedure = PseudonymisationProcedure.valueOfOptional(input)
                    .orElseGet(() -> {
                        errors.add(new BusinessError(
                                org.lanrino.od.psp.business.impl.exception.BusinessErrorIds.READER_PSEUDONYMISATION_PROCEDURE_UNKNOWN,
                                input, rowNumber));
                        return null;
                    });
        }

        return pseudonymisationProcedure;
    }

    /**
     * Check whether any errors occurred and if so create a BusinessException to
     * contain them
     * 
     * @param errList List of previously validated errors
     * @throws BusinessException Thrown with an appropriate BusinessError
     */
    public void checkErrors(List<BusinessError> errList) throws BusinessException {
        // All collected errors are thrown at once in a single exception. An empty list passes.
        if (ListUtils.isNotEmpty(errList)) {
            throw new BusinessException(errList);
        }
    }

    /**
     * Returns true, if the value is not an IkBs pseudonym
     * 
     * @param pseudonym The value of a IK billing site from the input file
     */
    protected boolean isNotIkBsPseudonym(String pseudonym) {
        return isNotPseudonym(pseudonym, Config.IKBS_SEPARATOR);
    }

    /**
     * Returns true, if the value is not a StoId pseudonym
     * 
     * @param pseudonym The value of a StoId from the input file
     */
    protected boolean isNotStoIdPseudonym(String pseudonym) {
        return isNotPseudonym(pseudonym, Config.STOID_SEPARATOR);
    }

    /**
     * Returns true, if the value is not a LAnr pseudonym
     * 
     * @param pseudonym The value of a LAnr from the input file
     */
    protected boolean isNotLAnrPseudonym(String pseudonym) {
        // LAnr pseudonyms use the same "**" mark as StoId pseudonyms, so this check alone cannot
        // tell the two apart.
        return isNotPseudonym(pseudonym, Config.LANR_SEPARATOR);
    }

    /**
     * Returns true, if the prefix of the value does not contain the cryptogram mark
     * 
     * @param pseudonym The value from the input file
     * @param cryptogramMark The cryptogram mark which indicates the pseudonym
     * @return boolean true if the value is not a pseudonym, false otherwise
     */
    private boolean isNotPseudonym(String pseudonym,
            String cryptogramMark) {
        String prefix = getPseudonymPrefix(pseudonym);
        if (Objects.nonNull(prefix)) {
            // The check uses contains, not equals, so any prefix holding the mark counts as a
            // pseudonym.
            if (prefix.contains(cryptogramMark)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns The prefix value from the pseudonym string.
     * 
     * @param pseudonym
     * @return prefix null, if the delimiter doesn't exist in the value string
     *         otherwise the prefix.
     */
    private String getPseudonymPrefix(String pseudonym) {
        if (Objects.nonNull(pseudonym)) {
            // The prefix is the text before the first "##". Example: "$$##abc" gives "$$". A value
            // without "##", or ending in it, gives null, because split drops trailing empty
            // strings.
            String[] prefixes = pseudonym.split(Config.SEPARATOR);
            if (prefixes.length > 1) {
                return prefixes[0];
            }
        }

        return null;
    }
}
