package org.lanrino.od.psp.business.impl.pseudolanr;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.business.service.base.BaseInputRow;
import org.lanrino.od.psp.business.service.base.BaseOutputRow;

/**
 * Datensatz aus der Input Datei des Pseudonymisierung-Arztnummern Features
 */
public class PseudoLAnrInputRow implements BaseInputRow, BaseOutputRow {
    /**
     * Zusätzlicher CSV Header der nicht verarbeitet wird, und zusammen mit den Daten weitergereicht werden muss
     */
    protected final PseudoLAnrCSVHeader csvHeader;
    /**
     * Liste mit Daten die für den Versand nicht verwendet werden sollen diese werden 1:1 übernommen
     */
    protected final List<String> nonProcessedDataFields;
    /**
     * Verfahren für Pseudonymisierung
     */
    public final PseudonymisationProcedure pseudonymisationProcedure;

    /**
     * LANR (9-stellige Zulassungsnummern für Ärzte)
     */
    public final String lAnr;
    /**
     * Index zur eindeutigen Zuordnung von Input- und Output-Dateien
     */
    public final long index;

    /**
     * index is the 1-based line number in the CSV file; the first data row is 2. All rows of one
     * file share one csvHeader instance. The field list is stored as given, not copied.
     */
    public PseudoLAnrInputRow(final PseudoLAnrCSVHeader csvHeader, final PseudonymisationProcedure pseudonymisationProcedure, final String lAnr, final List<String> nonProcessedDataFields, final long index) {
        this.csvHeader = csvHeader;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.lAnr = lAnr;
        this.nonProcessedDataFields = nonProcessedDataFields;
        this.index = index;
    }

    @Override
    public final String toString() {
        return (ToStringBuilder.reflectionToString(
                this,
                ToStringStyle.SHORT_PREFIX_STYLE));
    }
}
