package org.lanrino.od.psp.business.impl.pseudolanr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.impl.shared.BaseProcessedRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrColumnOutput;

/**
 * Klasse zur Verarbeitung der Pseudonymisierung-Arztnummern
 */
public class PseudoLAnrOutputRow extends BaseProcessedRow implements BaseOutputRow {

	/**
	 * Zusätzlicher CSV Header der nicht verarbeitet wird, und zusammen mit den Daten weitergereicht werden muss
	 */
	private final PseudoLAnrCSVHeader csvHeader;
	/**
	 * Liste mit Daten die für den Versand nicht verwendet werden sollen diese werden 1:1 übernommen
	 */
	private final List<String> nonProcessedDataFields = new ArrayList<>();

	/**
	 * Verfahren für Pseudonymisierung
	 */
	public final PseudonymisationProcedure pseudonymisationProcedure;

	/**
	 * LANR (9-stellige Zulassungsnummern für Ärzte)
	 */
	public final String lAnr;

	/**
	 * Pseudonymisierte LANR
	 */
	public final String lAnrPseudonym;

	/**
	 * Index zur eindeutigen Zuordnung von Input- und Output-Dateien
	 */
	public final long index;

	/**
	 * Header and extra fields are copied, so this row shares no list with the input row.
	 */
	public PseudoLAnrOutputRow(final PseudoLAnrInputRow inputRow, final String lAnrPseudonym) {

		// Building a new PseudoLAnrCSVHeader removes the standard names once more. This changes
		// nothing, because the input header no longer contains them.
		this.csvHeader = createCsvHeader(inputRow);

		this.pseudonymisationProcedure = inputRow.pseudonymisationProcedure;
		this.lAnr = inputRow.lAnr;
		this.lAnrPseudonym = lAnrPseudonym;
		this.index = inputRow.index;

		setNonProcessedDataFields(inputRow);

	}

	@Override
	public List<String> getRow() {
		List<String> result = new ArrayList<>();

		// A null value is written as an empty cell. The column order here must match
		// getCSVHeaderAtAll.
		result.add(pseudonymisationProcedure != null ? pseudonymisationProcedure.toString() : "");
		result.add(lAnr != null ? lAnr : "");
		result.add(lAnrPseudonym != null ? lAnrPseudonym : "");
		// Writes one value per extra header column. This relies on nonProcessedDataFields having
		// at least header.size() entries, as the reader builds it.
		for (int i = 0; i < csvHeader.header.size(); i++) {
			result.add(nonProcessedDataFields.get(i));
		}
		return result;
	}

	public PseudoLAnrCSVHeader getAdditionalCSVHeader() {
		return this.csvHeader;
	}

	@Override
	public List<String> getCSVHeaderAtAll() {
		List<String> result = new ArrayList<>();
		// Standard output columns come first, then the extra input columns in their original
		// order, matching getRow.
		result.addAll(Arrays.asList(PseudoLAnrColumnOutput.getHeader()));
		result.addAll(this.csvHeader.header);
		return result;
	}

	/**
	 * Daten die für den Versand nicht verwendet werden sollen, werden 1:1 übernommen
	 *
	 * @param inputRow Ein Datensatz aus der Input Datei
	 */
	private void setNonProcessedDataFields(PseudoLAnrInputRow inputRow) {
		this.nonProcessedDataFields.addAll(inputRow.nonProcessedDataFields);
	}

	private PseudoLAnrCSVHeader createCsvHeader(PseudoLAnrInputRow inputRow) {
		List<String> result = new ArrayList<>(inputRow.csvHeader.header);

		return new PseudoLAnrCSVHeader(result);
	}


	@Override
	public final String toString() {
		return (ToStringBuilder.reflectionToString(
				this,
				ToStringStyle.SHORT_PREFIX_STYLE));
	}
}
