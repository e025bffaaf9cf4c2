package org.lanrino.od.psp.business.service.base;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.lanrino.od.psp.business.impl.exception.Preconditions;
import org.lanrino.od.psp.business.impl.io.CsvWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;

/**
 * Static helpers for writing output files. The class cannot be instantiated.
 */
public final class BaseWriter {

    private BaseWriter() {
    }

    /**
     * Preconditions, that must be fulfilled for writing the output rows.
     * 
     * @param outputDirPath Top level output directory
     * @param filename      File name prefix
     * @param outputRows    List of valid output rows
     */
    public static void checkPreconditions(Path outputDirPath,
            String filename,
            List<? extends BaseOutputRow> outputRows) {

        // The output directory must be an existing folder, the filename must not be blank, and the
        // row list must not be empty.
        Preconditions.reqArgPathToFolder(outputDirPath, "outputDirPath");
        Preconditions.reqArgNonBlank(filename, "filename");
        Preconditions.reqArgNonEmpty(outputRows, "inputRows");
    }

    /**
     * Checks that all input rows contain the same specification year.
     *
     * @param inputRows A non-null list with values.
     * @return the year value
     */
    public static int checkYearsInRowsIsUnique(List<? extends BaseYearRow> inputRows) {
        // Distinct years are collected and exactly one must remain, so an empty list also fails. A
        // null year counts as a separate value.
        Set<Integer> specificationYears = inputRows.stream().map(BaseYearRow::getYear)
                .collect(Collectors.toSet());
        Preconditions.reqArgCondition(specificationYears, y -> y.size() == 1,
                "Die Validierung auf eine sortenreine Jahresbef\u00fcllung wurde anscheinend - entgegen der Erwartung - zuvor nicht durchgef\u00fchrt.");
        // The set holds exactly one element here, so next() returns the shared year.
        return specificationYears.iterator().next();
    }

    /**
     * Writes the receipt file with a header row followed by the output rows.
     *
     * @param outputDirPath    Top level folder
     * @param filename         Input file name without its extension, to be used as
     *                         the root of the receipt name.
     * @param headerStringList Header of the file
     * @param outputRows       List of valid output rows
     * @throws BusinessException In case the output file cannot be successfully
     *                           written
     */
    public static void writeReceipt(Path outputDirPath,
            String filename,
            List<String> headerStringList,
            List<String[]> outputRows,
            CsvWriter csvWriter) throws BusinessException {

        Preconditions.reqArgPathToFolder(outputDirPath, "outputDirPath");
        Preconditions.reqArgNonBlank(filename, "fileName");
        Preconditions.reqArgNonEmpty(outputRows, "outputRows");
        Preconditions.reqArgNonEmpty(headerStringList, "headerStringList");

        // Convert headerStringList to an array:
        String[] headerStringArray = new String[headerStringList.size() + 2];
        // Every receipt starts with the row number and specification year columns, so each row
        // array must carry those two values first. Example: 3 header names give 5 columns.
        headerStringArray[0] = "zeilen_nr";
        headerStringArray[1] = "spezifikationsjahr";
        int i = 2;
        for (String col : headerStringList) {
            headerStringArray[i++] = col;
        }
        // Create a list of outputRows with header:
        List<String[]> outputArrayList = new ArrayList<>(outputRows.size() + 1);
        // The header comes first, followed by the rows in their given order.
        outputArrayList.add(headerStringArray);
        outputArrayList.addAll(outputRows);

        // Write outputRows to a csv file.
        Path outputFilePath = outputDirPath.resolve(filename + "_Quittung.csv");
        csvWriter.writeCsvFile(outputArrayList, outputFilePath);
    }

}
