package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.RecordingModule;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseYearRow;

/**
 * Eingabezeile für den Use Case Zertifikatswechsel.
 */
public class ZertifikatswechselInputRow implements BaseInputRow, BaseYearRow {

	// Basiswerte

	/** Erhebungsjahr. */
	public final Integer year;

	/** recordingModule */
	public final RecordingModule recordingModule;

	// Eingabewerte

	/** Institutionskennzeichen (ik_bs). */
	public final String ikBs;

	/** Standort-ID (sto_id). */
	public final String stoId;

	// Sonstige Werte nur zur Rücksicherung in Processed Rows


	/** Indexwert aus der Eingangsdatei. */
	public final long index;
	

	/** Indikator, ob diese Zeile expandiert werden soll. */
	public final boolean expand;


	/**
	 * Instantiiert ein neues zertifikats wechsel input row.
	 */
	public ZertifikatswechselInputRow(Integer year, RecordingModule recordingModule,
										 String ikBs, String stoId, long index, boolean expand) {
		// No null checks. year and the strings may be null.
		this.year = year;
		this.recordingModule = recordingModule;
		this.ikBs = ikBs;
		this.stoId = stoId;
		this.index = index;
		this.expand = expand;
	}


	@Override
	public Integer getYear() {
		return year;
	}


	@Override
	public final String toString() {
		// year is left out. Values appear without field names, and final keeps subclasses from
		// changing this format.
		return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE)
					   .append(recordingModule)
					   .append(ikBs)
					   .append(stoId)
					   .append(index)
					   .append(expand)
					   .toString();
	}

}
