/*
 * Pseudonymises each input row with a Pseudonymisator built from the certificate context. The
 * public method delegates to a new private helper on each call. That helper obtains the API once
 * and maps rows one to one, in input order. The first PspApiException ends the run, so no partial
 * list is returned.
 */
package org.lanrino.od.psp.business.impl.pseudo;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;

public class PseudoProcessor {

  public List<PseudoOutputRow> pseudonymiseInput(final CertCtx certCtx, final List<PseudoInputRow> inputRows)
    throws PspApiException {

    return new PseudoProcessorPseudonymisation().pseudonymiseInput(certCtx, inputRows);
  }

  private static class PseudoProcessorPseudonymisation {

    List<PseudoOutputRow> pseudonymiseInput(final CertCtx certCtx, final List<PseudoInputRow> inputRows)
      throws PspApiException {

      // create certificate api

      final Pseudonymisator pseudonymisator = ProcessorSupport.getPseudonymisator(certCtx);

      // pseudomise rows

      return this.pseudomiseRows(inputRows, pseudonymisator);
    }

    private List<PseudoOutputRow> pseudomiseRows(final List<PseudoInputRow> inputRows, final Pseudonymisator api)
      throws PspApiException {

      final List<PseudoOutputRow> outputRows = new ArrayList<>();

      for (final PseudoInputRow inputRow : inputRows) {
        outputRows.add(this.pseudomiseRow(api, inputRow));
      }

      return outputRows;
    }

    private PseudoOutputRow pseudomiseRow(final Pseudonymisator api, final PseudoInputRow inputRow) throws PspApiException {
      // ikBs and stoId are pseudonymised separately, each with the row's procedure; how blank
      // values or a null procedure are handled is decided inside ProcessorSupport.
      return new PseudoOutputRow(inputRow, ProcessorSupport.pseudomiseIkBs(inputRow.ikBs, inputRow.pseudonymisationProcedure, api), ProcessorSupport.pseudomiseStoId(inputRow.stoId, inputRow.pseudonymisationProcedure, api));
    }
  }
}
