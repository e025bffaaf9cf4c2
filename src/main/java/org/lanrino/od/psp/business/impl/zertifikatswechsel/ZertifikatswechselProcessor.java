/*
 * Runs three independent stages over input rows. Expansion turns flagged rows into one row per
 * recording module, deduplication drops rows that repeat the same module, ikBs and stoId, and
 * pseudonymisation processes each row under an old and a new certificate. Each public method
 * creates a fresh private helper and delegates to it, so no state is shared between calls.
 * Expansion has to precede pseudonymisation: pseudonymising reads the procedure from the row's
 * module, and an expand row may still carry a null module until expansion replaces it with
 * per-module rows.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.enums.DataCollectionPoint;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;

public class ZertifikatswechselProcessor
{

    public List<ZertifikatswechselInputRow> expandInput( DataCollectionPoint dataCollectionPoint,
        List<ZertifikatswechselInputRow> inputRows )
    {
        return new ZertifikatswechselProcessorExpansion().expandInput( dataCollectionPoint,
            inputRows );
    }

    public List<ZertifikatswechselInputRow> deduplicateInput( List<ZertifikatswechselInputRow> inputRows )
    {
        return new ZertifikatswechselProcessorDeduplication().deduplicateInput( inputRows );
    }

    public List<ZertifikatswechselOutputRow> pseudonymiseInput( Path oldCertificateFilePath, Path newCertificateFilePath,
        List<ZertifikatswechselInputRow> inputRows ) throws PspApiException
    {
        return new ZertifikatswechselProcessorPseudonymisation()
            .pseudonymiseInput( oldCertificateFilePath, newCertificateFilePath, inputRows );
    }

    private static class ZertifikatswechselProcessorExpansion
    {
        /**
         * Replaces each row flagged for expansion with one copy per module that ProcessorSupport
         * returns for the collection point and the row's year, and passes every other row through
         * unchanged, in input order. If no modules are returned, the flagged row disappears; two
         * modules for a flagged row with index 5 give two rows, both with index 5.
         */
        List<ZertifikatswechselInputRow> expandInput( DataCollectionPoint dataCollectionPoint,
            List<ZertifikatswechselInputRow> inputRows )
        {
            List<ZertifikatswechselInputRow> outputRows = new ArrayList<>();

            for ( ZertifikatswechselInputRow inputRow : inputRows )
            {
                if ( inputRow.expand )
                {
                    for ( RecordingModule recordingModule : ProcessorSupport
                        .getRecordingModules( dataCollectionPoint, inputRow.year ) )
                    {
                        outputRows.add( getExpandedRow( inputRow, inputRow.stoId, recordingModule ) );
                    }
                }
                else
                {
                    outputRows.add( inputRow );
                }
            }
            return outputRows;
        }

        private ZertifikatswechselInputRow getExpandedRow( ZertifikatswechselInputRow inputRow, String stoId,
            RecordingModule recordingModule )
        {
            // The copy keeps the source row's year, ikBs, index and expand flag, so expanded rows
            // report the original file row number and stay marked as expanded.
            return new ZertifikatswechselInputRow( inputRow.year, recordingModule, inputRow.ikBs, stoId, inputRow.index,
                inputRow.expand );
        }
    }

    private static class ZertifikatswechselProcessorDeduplication
    {
        /**
         * Rows sharing module, ikBs and stoId collapse into the earliest row of their group, so
         * later duplicates and their row numbers are dropped. groupingBy gives no guarantee about
         * map order, so the returned rows need not follow input order.
         */
        List<ZertifikatswechselInputRow> deduplicateInput( List<ZertifikatswechselInputRow> inputRows )
        {
            Collection<List<ZertifikatswechselInputRow>> groupedRows = groupRows( inputRows );
            return createDedupedRows( groupedRows );
        }

        private static ZertifikatswechselInputRow getFirstElementInList(
            List<ZertifikatswechselInputRow> inputRows )
        {
            // Returns the row that came first in the input, since groupingBy keeps encounter order
            // within each group.
            return inputRows.stream().findFirst().orElse( null );
        }

        /**
         * The grouping key is the list of module, ikBs and stoId, in that order.
         */
        private static List<Object> hashCodeForDedupe( ZertifikatswechselInputRow inputRows )
        {
            // Arrays.asList compares and hashes element by element, so rows with equal values
            // share one group, and a null module counts as an ordinary key part.
            return Arrays.asList( inputRows.recordingModule, inputRows.ikBs, inputRows.stoId );
        }

        private List<ZertifikatswechselInputRow> createDedupedRows(
            Collection<List<ZertifikatswechselInputRow>> groupedRows )
        {
            List<ZertifikatswechselInputRow> outputRows = new ArrayList<>();
            for ( List<ZertifikatswechselInputRow> rows : groupedRows )
            {
                // A single-row group and a larger group both contribute exactly one row, the
                // earliest of the group.
                if ( rows.size() == 1 )
                {
                    outputRows.addAll( rows );
                }
                else
                {
                    outputRows.add( getFirstElementInList( rows ) );
                }
            }
            return outputRows;
        }

        private Collection<List<ZertifikatswechselInputRow>> groupRows(
            List<ZertifikatswechselInputRow> inputRows )
        {
            return inputRows.stream()
                    .collect( Collectors.groupingBy( ZertifikatswechselProcessorDeduplication::hashCodeForDedupe ) )
                    .values();
        }
    }

    private static class ZertifikatswechselProcessorPseudonymisation
    {
        List<ZertifikatswechselOutputRow> pseudonymiseInput( Path oldCertificateFilePath,
            Path newCertificateFilePath, List<ZertifikatswechselInputRow> inputRows ) throws PspApiException
        {
            // The old certificate is loaded through the unvalidated factory and the new one
            // through the validated factory; an exception here stops the run before any row is
            // processed.
            CertificateIdentity oldCertificateIdentity = CertificateIdentity.createUnvalidatedCertificateIdentity(
                oldCertificateFilePath );
            CertificateIdentity newCertificateIdentity = CertificateIdentity.createValidatedCertificateIdentity(
                newCertificateFilePath );

            Pseudonymisator oldCertPseudonymisator = ProcessorSupport
                    .getPseudonymisator( new CertCtx( oldCertificateFilePath, oldCertificateIdentity ) );
            Pseudonymisator newCertPseudonymisator = ProcessorSupport
                    .getPseudonymisator( new CertCtx( newCertificateFilePath, newCertificateIdentity ) );

            return pseudomiseRows( inputRows, oldCertPseudonymisator,
                newCertPseudonymisator );
        }

        private List<ZertifikatswechselOutputRow> pseudomiseRows(
            List<ZertifikatswechselInputRow> inputRows,
            Pseudonymisator oldCertPseudonymisator, Pseudonymisator newCertPseudonymisator ) throws PspApiException
        {
            List<ZertifikatswechselOutputRow> outputRows = new ArrayList<>();
            // A PspApiException from any row leaves the loop, so no partial list is returned.
            for ( ZertifikatswechselInputRow inputRow : inputRows )
            {
                outputRows.add( pseudomiseRow( oldCertPseudonymisator,
                    newCertPseudonymisator, inputRow ) );
            }
            return outputRows;
        }

        private ZertifikatswechselOutputRow pseudomiseRow( Pseudonymisator oldCertPseudonymisator,
            Pseudonymisator newCertPseudonymisator, ZertifikatswechselInputRow inputRow ) throws PspApiException
        {
            // The row's module selects the pseudonymisation procedure and must be non-null here,
            // which holds once the validator and expansion have run.
            PseudonymisationProcedure pseudonymisationProcedure = inputRow.recordingModule
                    .getPseudonymisationProcedure();

            // ikBs and stoId are each pseudonymised twice with the same procedure, first with the
            // old certificate and then with the new one, giving the old and new columns of the
            // output row; year, module, index and expand flag are copied.
            return new ZertifikatswechselOutputRow( inputRow.year, inputRow.recordingModule,
                ProcessorSupport.pseudomiseIkBs( inputRow.ikBs, pseudonymisationProcedure,
                    oldCertPseudonymisator ),
                ProcessorSupport.pseudomiseStoId( inputRow.stoId, pseudonymisationProcedure,
                    oldCertPseudonymisator ),
                ProcessorSupport.pseudomiseIkBs( inputRow.ikBs, pseudonymisationProcedure,
                    newCertPseudonymisator ),
                ProcessorSupport.pseudomiseStoId( inputRow.stoId, pseudonymisationProcedure,
                    newCertPseudonymisator ),
                inputRow.index, inputRow.expand );
        }
    }
}
