/*
 * Runs the Positivliste row transformations as separate stages, each delegated to a private nested
 * class created fresh per call that returns a new list. Expansion replaces rows flagged expand
 * with one row per DEQS procedure valid since the row's year. Deduplication keeps one row per
 * year, procedure, ikBs and stoId, and pseudonymisation replaces ikBs and stoId using a
 * Pseudonymisator obtained from the certificate context. Sorting orders the result by the row's
 * string form, so output order does not depend on the order that grouping produced.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;

public class PositivlisteProcessor {

    public List<PositivlisteRow> expandInput(final List<PositivlisteRow> inputRows) {
        return new PositivlisteProcessorExpansion().expandInput(inputRows);
    }

    public List<PositivlisteRow> deduplicateInput(final List<PositivlisteRow> inputRows) {
        return new PositivlisteProcessorDeduplication().deduplicateInput(inputRows);
    }

    public List<PositivlisteRow> pseudonymiseInput(final CertCtx certCtx, final List<PositivlisteRow> inputRows)
            throws PspApiException {
        return new PositivlisteProcessorPseudonymisation().pseudonymiseInput(certCtx, inputRows);
    }

    /**
     * Sorts a copy, leaving the caller's list untouched. The comparison is textual on the toString
     * output, whose fields start with year, then procedure, ikBs and stoId, so those fields
     * dominate and the remaining ones only break ties.
     */
    public List<PositivlisteRow> sortOutput(final List<PositivlisteRow> inputRows) {
        final List<PositivlisteRow> outputRows = new ArrayList<>(inputRows);
        outputRows.sort(Comparator.comparing(PositivlisteRow::toString));
        return outputRows;
    }


    /* ***************   expansion   *************** */

    private static class PositivlisteProcessorExpansion {

        /**
         * Rows without the expand flag pass through unchanged. An expand row yields one copy per
         * procedure returned for its year, all with the same index, so errors and output still
         * point at the source line; if the array is empty, the row disappears. For example, if
         * three procedures apply since the row's year, one input row becomes three rows.
         */
        List<PositivlisteRow> expandInput(final List<PositivlisteRow> inputRows) {
            final List<PositivlisteRow> outputRows = new ArrayList<>();
            for (final PositivlisteRow inputRow : inputRows) {
                if (inputRow.expand) {
                    final PseudonymisationProcedure[] pseudonymisationProcedureArray = PseudonymisationProcedure.getDeqsPseudonymisationProceduresSinceYear(inputRow.year);
                    for (final PseudonymisationProcedure pseudonymisationProcedure : pseudonymisationProcedureArray) {
                        outputRows.add(getExpandedRow(inputRow, pseudonymisationProcedure));
                    }
                } else {
                    outputRows.add(inputRow);
                }
            }
            return outputRows;
        }

        /**
         * Only the procedure differs from the source row; every other field, including the expand
         * flag, is copied.
         */
        private PositivlisteRow getExpandedRow(
                final PositivlisteRow inputRow,
                final PseudonymisationProcedure pseudonymisationProcedure) {
            return new PositivlisteRow(
                    inputRow.year,
                    pseudonymisationProcedure,
                    inputRow.ikBs,
                    inputRow.stoId,
                    inputRow.index,
                    inputRow.expand);
        }
    }


    /* ***************   deduplication   *************** */

    private static class PositivlisteProcessorDeduplication {

        /**
         * Collectors.groupingBy collects into a hash map, so group order in the result is not the
         * input order. Rows inside a group keep encounter order, which makes the kept row the
         * earliest one. For example, an explicit row and an expanded row with the same four key
         * fields collapse to whichever came first in the list.
         */
        List<PositivlisteRow> deduplicateInput(final List<PositivlisteRow> inputRows) {
            final Collection<List<PositivlisteRow>> groupedRows = groupRows(inputRows);
            return createDedupedRows(groupedRows);
        }

        private static PositivlisteRow getFirstElementInList(final List<PositivlisteRow> positivlisteRows) {
            return positivlisteRows.stream().findFirst().orElse(null);
        }

        private static List<Object> hashCodeForDedupe(final PositivlisteRow positivlisteRow) {
            // The key fields themselves are the grouping key, so exactly the rows with the same key
            // fall into one group.
            return Arrays.asList(
                    positivlisteRow.year,
                    positivlisteRow.pseudonymisationProcedure,
                    positivlisteRow.ikBs,
                    positivlisteRow.stoId);
        }

        /**
         * The size check is only a shortcut: both branches keep the first row of the group.
         */
        private List<PositivlisteRow> createDedupedRows(final Collection<List<PositivlisteRow>> groupedRows) {
            // Bei mehreren Einträgen einer Gruppe nur den 1. Eintrag berücksichtigen
            final List<PositivlisteRow> outputRows = new ArrayList<>();
            for (final List<PositivlisteRow> rows : groupedRows) {
                if (rows.size() == 1) {
                    outputRows.addAll(rows);
                } else {
                    outputRows.add(getFirstElementInList(rows));
                }
            }
            return outputRows;
        }

        private Collection<List<PositivlisteRow>> groupRows(final List<PositivlisteRow> inputRows) {
            return inputRows.stream()
                    .collect(Collectors.groupingBy(PositivlisteProcessorDeduplication::hashCodeForDedupe))
                    .values();
        }
    }


    /* ***************   pseudonymisation   *************** */

    private static class PositivlisteProcessorPseudonymisation {

        List<PositivlisteRow> pseudonymiseInput(
                final CertCtx certCtx,
                final List<PositivlisteRow> inputRows
        ) throws PspApiException {
            // One Pseudonymisator is obtained per call and shared by all rows of the batch.
            final Pseudonymisator pseudonymisator = ProcessorSupport.getPseudonymisator(certCtx);
            return pseudomiseRows(inputRows, pseudonymisator);
        }

        private List<PositivlisteRow> pseudomiseRows(final List<PositivlisteRow> inputRows, final Pseudonymisator api)
                throws PspApiException {

            final List<PositivlisteRow> outputRows = new ArrayList<>();
            for (final PositivlisteRow inputRow : inputRows) {
                outputRows.add(pseudomiseRow(api, inputRow));
            }

            return outputRows;
        }

        /**
         * Year, procedure, index and expand are copied unchanged; ikBs and stoId are each
         * pseudonymised with the row's own procedure passed along.
         */
        private PositivlisteRow pseudomiseRow(final Pseudonymisator api, final PositivlisteRow inputRow)
                throws PspApiException {

            return new PositivlisteRow(
                    inputRow.year,
                    inputRow.pseudonymisationProcedure,
                    ProcessorSupport.pseudomiseIkBs(
                            inputRow.ikBs, inputRow.pseudonymisationProcedure, api),
                    ProcessorSupport.pseudomiseStoId(
                            inputRow.stoId, inputRow.pseudonymisationProcedure, api),
                    inputRow.index,
                    inputRow.expand);
        }
    }
}
