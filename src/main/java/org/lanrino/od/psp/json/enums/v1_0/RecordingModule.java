/*
 * Lists the recording modules that mapping rows refer to, each with a display label.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum RecordingModule {
    /**
     * The numbered constants map underscore names to slash labels, for example MOD_10_2 to 10/2,
     * while from PNEU on each label equals the constant's name.
     */
    MOD_09_1("09/1"),
    MOD_09_2("09/2"),
    MOD_09_3("09/3"),
    MOD_09_4("09/4"),
    MOD_09_5("09/5"),
    MOD_09_6("09/6"),
    MOD_10_2("10/2"),
    MOD_15_1("15/1"),
    MOD_16_1("16/1"),
    MOD_17_1("17/1"),
    MOD_18_1("18/1"),
    PNEU("PNEU"),
    HEP("HEP"),
    KEP("KEP"),
    DEK("DEK"),
    NEO("NEO"),
    HCH("HCH"),
    HTXM("HTXM"),
    HTXFU("HTXFU"),
    LLS("LLS"),
    LLSFU("LLSFU"),
    LTX("LTX"),
    LTXFU("LTXFU"),
    LUTX("LUTX"),
    LUTXFU("LUTXFU"),
    NLS("NLS"),
    NLSFU("NLSFU"),
    PNTX("PNTX"),
    PNTXFU("PNTXFU"),
    PCI("PCI"),
    PPCI("PPCI"),
    NWIF("NWIF"),
    NWIEA("NWIEA"),
    NWIES("NWIES"),
    CHE("CHE"),
    DIAL("DIAL"),
    APSY("APSY"),
    PAPSY("PAPSY");

    /**
     * MappingRowJto prints the constant's name and not this label, so MOD_09_1 enters a mapping
     * checksum as MOD_09_1 rather than 09/1.
     */
    public final String label;

    RecordingModule(final String label) {
        this.label = label;
    }
}
