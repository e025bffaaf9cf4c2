package org.lanrino.od.psp.business.impl.pseudolanr;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.api.Pseudonymisator;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.CertCtx;
import org.lanrino.od.psp.business.service.support.ProcessorSupport;

/**
 * Fassade der Processor-Teilbausteine
 */
public class PseudoLAnrProcessor {

	/**
	 * Pseudonymisiere den Input.
	 * <p>
	 * Der Input wird als Liste von {@link PseudoLAnrInputRow} angenommen. Jede Zeile muss dabei einzeln pseudonymisiert werden.
	 * Das Ergebnis wird als Liste von {@link PseudoLAnrOutputRow} geliefert.</p>
	 * <p>
	 * Es wird dabei davon ausgegangen, dass:</p>
	 * <ul>
	 *     <li>der Input syntaktisch korrekt ist.</li>
	 *     <li>Alle zu verarbeitenden Daten im bereits korrekten Format vorliegen.</li>
	 * </ul>
	 *
	 * @param certCtx     Der Zertifikatskontext, der für die Erzeugung der Psuedonymisator-API genutzt wird.
	 * @param inputRows   Die Liste der Datensätze, die pseudonymisiert werden sollen.
	 * @return            Die Liste der ermittelten Datensätze in der Reihenfolge der Eingabe.
	 */
	public List<PseudoLAnrOutputRow> pseudonymiseInput(CertCtx certCtx, List<PseudoLAnrInputRow> inputRows)
			throws PspApiException {

		// A fresh helper per call, so no state carries over between runs.
		PseudoLAnrProcessorPseudonymisation pseudoLAnrProcessorPseudonymisation = new PseudoLAnrProcessorPseudonymisation();

		return pseudoLAnrProcessorPseudonymisation.pseudonymiseInput(certCtx, inputRows);

	}

	private static class PseudoLAnrProcessorPseudonymisation {

		List<PseudoLAnrOutputRow> pseudonymiseInput(CertCtx certCtx, List<PseudoLAnrInputRow> inputRows)
				throws PspApiException {

			// One Pseudonymisator is created per run from the certificate context and reused for
			// every row.
			Pseudonymisator pseudonymisator = ProcessorSupport.getPseudonymisator(certCtx);

			return pseudomiseRows(inputRows, pseudonymisator);
		}

		private List<PseudoLAnrOutputRow> pseudomiseRows(List<PseudoLAnrInputRow> inputRows,
		                                                 Pseudonymisator api)
				throws PspApiException {

			List<PseudoLAnrOutputRow> outputRows = new ArrayList<>();

			// Rows are processed one after another in input order. The first PspApiException
			// aborts the whole run and no partial list is returned.
			for (PseudoLAnrInputRow inputRow : inputRows) {
				outputRows.add(pseudomiseRow(api, inputRow));
			}

			return outputRows;
		}

		private PseudoLAnrOutputRow pseudomiseRow(Pseudonymisator api, PseudoLAnrInputRow inputRow)
				throws PspApiException {

			// Each row is pseudonymised with its own procedure, so rows in one file may use
			// different procedures.
			return new PseudoLAnrOutputRow(
					inputRow,
					ProcessorSupport.pseudomiseLAnr(inputRow.lAnr, inputRow.pseudonymisationProcedure, api)
			);
		}

	}
}
