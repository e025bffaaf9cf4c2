package org.lanrino.od.psp.business.impl.mapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessError;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.ListUtils;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;

/**
 * Steps of the mapping pipeline. Each step builds and returns a new list, but expandInput passes
 * non-expander rows through as the same instances.
 */
public class MappingProcessor {

    // region expandInput

    /**
     * Processes input rows by checking for each row if it is a normal data row or an expander row.
     * All normal data rows are simply copied as they are from input to output.<br>
     * Expander rows are identified by the expand flag of the {@link MappingRow}.
     * These expander rows are not copied but instead are expanded to one row per possible recording module.
     * In this case the fields for old/new ikBs/stoId are copied from inputRow to every generated output row.
     * <p>
     * That a generated row stems from an expander row is stored in the newly created {@link MappingRow}.
     */
    public List<MappingRow> expandInput(
            DataCollectionPoint dataCollectionPoint,
            List<MappingRow> inputRows
    ) {
        return new MappingProcessorExpansion().expandInput(dataCollectionPoint, inputRows);
    }

    // endregion

    // region deduplicateInput

    /**
     * Processes input rows by removing duplicate entries.
     * Rows are considered duplicates if they have the same field values in these fields:<ul>
     * <li>recordingModule
     * <li>year
     * <li>oldIkBs
     * <li>oldStoId
     * </ul>
     * If a group of duplicate rows contains more then one different newIkBs or newStoId we need to raise an
     * {@link BusinessException} with the error:
     * {@link BusinessErrorIds#MAPPING_DEDUPE_NOT_ALLOWED_DUPLICATES_FOUND}.
     * In this case we only inform the caller about these errors. They need to fix all duplicate
     * rows with the same field values but different newIkBs or newStoId or both at the same time.
     */
    public List<MappingRow> deduplicateInput(
            List<MappingRow> inputRows
    ) throws BusinessException {
        return new MappingProcessorDeduplication().deduplicateInput(inputRows);
    }

    // endregion

    // region pseudonymiseInput

    /**
     * Processes the input rows by translating the old and new ikBs and stoId values to pseudonymised values.
     * The pseudonymisation procedure is taken from the recording module of each row,
     * the pseudonymisator is obtained from the given certificate context.
     */
    public List<MappingRow> pseudonymiseInput(
            CertCtx certCtx,
            List<MappingRow> inputRows
    ) throws PspApiException {
        return new MappingProcessorPseudonymisation().pseudonymiseInput(certCtx, inputRows);
    }

    // endregion

    // region sortOutput

    /**
     * Sorts the data rows by their string representation.
     */
    public List<MappingRow> sortOutput(List<MappingRow> inputRows) {
        // Copied first so the caller's list keeps its order.
        List<MappingRow> outputRows = new ArrayList<>(inputRows);

        // Order depends only on MappingRow.toString, so changing that method changes the output
        // order. List.sort is stable, so rows with equal strings keep their relative order.
        outputRows.sort(Comparator.comparing(MappingRow::toString));

        return outputRows;
    }

    // endregion

    // region private helper Logic
    private static class MappingProcessorExpansion {

        List<MappingRow> expandInput(
                DataCollectionPoint dataCollectionPoint,
                List<MappingRow> inputRows
        ) {
            List<MappingRow> outputRows = new ArrayList<>();

            for (MappingRow inputRow : inputRows) {
                // One row is generated per module that ProcessorSupport returns for this
                // collection point and the row's year. If it returns none, the expander row yields
                // no output at all.
                if (inputRow.expand) {
                    for (RecordingModule recordingModule : ProcessorSupport.getRecordingModules(dataCollectionPoint, inputRow.year)) {
                        String oldStoId = inputRow.oldStoId;
                        String newStoId = inputRow.newStoId;

                        // The generated row keeps the source row's index, so dedupe errors point
                        // back to the input line. The final true marks it as generated. Only
                        // recordingModule differs from the source row.
                        MappingRow outputRow = new MappingRow(inputRow.mappingType, recordingModule, inputRow.year, inputRow.oldIkBs, oldStoId, inputRow.newIkBs, newStoId, inputRow.closedSince, inputRow.index, true);
                        outputRows.add(outputRow);
                    }
                } else {
                    // Passed through as the same instance, not a copy.
                    outputRows.add(inputRow);
                }
            }
            return outputRows;
        }


    }

    private static final class MappingProcessorDeduplication {

        List<MappingRow> deduplicateInput(
                List<MappingRow> inputRows
        ) throws BusinessException {
            List<MappingRow> outputRows = new ArrayList<>();
            List<BusinessError> errors = new ArrayList<>();

            // Rows equal in recordingModule, year, oldIkBs and oldStoId always land in the same
            // group. groupingBy gives no defined group order, so the order of rows leaving this
            // step is arbitrary and sortOutput fixes the final order.
            Collection<List<MappingRow>> groupedRows = inputRows.stream().collect(Collectors.groupingBy(MappingProcessorDeduplication::hashCodeForDedupe)).values();

            for (List<MappingRow> rows : groupedRows) {

                if (rows.size() > 1) {
                    // Counts distinct values, with null counting as one value. If a group agrees
                    // on both new ids, it is a plain duplicate.
                    long numberOfNewIkBs = getNumberOfAppearance(rows, mappingRow -> mappingRow.newIkBs);
                    long numberOfNewStoId = getNumberOfAppearance(rows, mappingRow -> mappingRow.newStoId);

                    // Example: two rows with the same old key but newIkBs A and B count 2 and form
                    // a conflict.
                    if (numberOfNewIkBs > 1 || numberOfNewStoId > 1) {
                        // Joins the source indexes of every row in the group, e.g. "3, 7", so the
                        // caller can find all conflicting lines.
                        String rowIndexes = rows.stream()
                                                .map(row -> Long.toString(row.index))
                                                .collect(Collectors.joining(", ")
                                                );

                        errors.add(
                                new BusinessError(
                                        BusinessErrorIds.MAPPING_DEDUPE_NOT_ALLOWED_DUPLICATES_FOUND,
                                        rowIndexes)
                        );
                    }
                }
            }

            // Every group is checked before throwing, so one run reports all conflicts. No rows
            // are returned when any conflict exists.
            if (ListUtils.isNotEmpty(errors)) {
                List<BusinessError> errorsToBeThrown = doSortAndDistinctOnBusinessErrorList(errors);
                throw new BusinessException(errorsToBeThrown);
            } else {
                for (List<MappingRow> rows : groupedRows) {
                    if (rows.size() == 1) {
                        outputRows.addAll(rows);
                    } else {
                        // Keeps the first row of the group. groupingBy preserves encounter order
                        // within a group, so this is the earliest of the duplicates in input
                        // order.
                        outputRows.add(getFirstElementInList(rows));
                    }
                }
            }

            return outputRows;
        }

        /**
         * Drops equal errors and sorts them by toString. This keeps the thrown list the same
         * whatever order the groups came in.
         */
        private List<BusinessError> doSortAndDistinctOnBusinessErrorList(List<BusinessError> errors) {
            return errors.stream()
                         .distinct()
                         .sorted(Comparator.comparing(BusinessError::toString))
                         .toList();
        }

        private static long getNumberOfAppearance(
                List<MappingRow> inputRows,
                Function<MappingRow, String> mapperFunction
        ) {
            return inputRows.stream()
                            .map(mapperFunction)
                            .distinct()
                            .count();
        }

        /**
         * Groups from groupingBy are never empty, so the null fallback is not reached from
         * deduplicateInput.
         */
        private static MappingRow getFirstElementInList(List<MappingRow> mappingRows) {
            return mappingRows.stream()
                              .findFirst()
                              .orElse(null);
        }

        /**
         * Must cover exactly the four key fields. Adding newIkBs or newStoId would split
         * conflicting rows into separate groups, and the conflict check would never fire. The key
         * holds the fields themselves, so rows that differ in one of them never share a group.
         */
        private static List<Object> hashCodeForDedupe(MappingRow mappingRow) {
            return Arrays.asList(
                    mappingRow.recordingModule,
                    mappingRow.year,
                    mappingRow.oldIkBs,
                    mappingRow.oldStoId);
        }
    }

    private static final class MappingProcessorPseudonymisation {

        List<MappingRow> pseudonymiseInput(
                CertCtx certCtx,
                List<MappingRow> inputRows
        ) throws PspApiException {
            // Obtained once per call and reused for every row.
            Pseudonymisator pseudonymisator = ProcessorSupport.getPseudonymisator(certCtx);

            List<MappingRow> outputRows = new ArrayList<>();

            for (MappingRow inputRow : inputRows) {
                // Converted by constant name into the api PseudonymisationProcedure. Enum.valueOf
                // throws IllegalArgumentException if no api constant has that name.
                String procedureString = inputRow.recordingModule
                                                 .getPseudonymisationProcedure()
                                                 .name();
                PseudonymisationProcedure procedure = PseudonymisationProcedure.valueOf(procedureString);

                // All four ids are replaced by pseudonyms, old and new alike. Module, year,
                // closing date, index and the expand flag carry over unchanged.
                MappingRow outputRow =
                        new MappingRow(
                                inputRow.mappingType,
                                inputRow.recordingModule,
                                inputRow.year,
                                ProcessorSupport.pseudomiseIkBs(inputRow.oldIkBs, procedure, pseudonymisator),
                                ProcessorSupport.pseudomiseStoId(inputRow.oldStoId, procedure, pseudonymisator),
                                ProcessorSupport.pseudomiseIkBs(inputRow.newIkBs, procedure, pseudonymisator),
                                ProcessorSupport.pseudomiseStoId(inputRow.newStoId, procedure, pseudonymisator),
                                inputRow.closedSince,
                                inputRow.index,
                                inputRow.expand);
                outputRows.add(outputRow);
            }

            return outputRows;
        }

        // endregion
    }
}
