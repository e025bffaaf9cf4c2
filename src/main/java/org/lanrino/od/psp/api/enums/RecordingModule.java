/*
 * Catalogues recording modules, each with a label, description, owning PseudonymisationProcedure,
 * first applicable year and flags for the LQS and KV data collection points. A static map filled
 * at class initialisation lets lookups accept either the constant name or the label, ignoring
 * case. The year filters return modules in declaration order, and the two-argument form further
 * narrows them by the relevance flag of the chosen collection point.
 */
package org.lanrino.od.psp.api.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public enum RecordingModule {

    MOD_09_1("09/1", "Herzschrittmacher-Implantation", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_09_2("09/2", "Herzschrittmacher-Aggregatwechsel", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_09_3("09/3", "Herzschrittmacher-Revision/-Systemwechsel/-Explantation", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_09_4("09/4", "Implantierbare Defibrillatoren-Implantation", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_09_5("09/5", "Implantierbare Defibrillatoren-Aggregatwechsel", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_09_6("09/6", "Implantierbare Defibrillatoren-Revision/-Systemwechsel/-Explantation", PseudonymisationProcedure.HSMDEF, 2021, true),
    MOD_10_2("10/2", "Karotis-Revaskularisation", PseudonymisationProcedure.KAROT, 2021, true),
    MOD_15_1("15/1", "Gynäkologische Operationen", PseudonymisationProcedure.GYN, 2021, true),
    MOD_16_1("16/1", "Geburtshilfe", PseudonymisationProcedure.PERI, 2021, true),
    MOD_17_1("17/1", "Hüftgelenknahe Femurfraktur mit osteosynthetischer Versorgung", PseudonymisationProcedure.HGV, 2021, true),
    MOD_18_1("18/1", "Mammachirurgie", PseudonymisationProcedure.MAMMA, 2021, true),
    DEK("DEK", "Dekubitusprophylaxe", PseudonymisationProcedure.DEK, 2021, true),
    HEP("HEP", "Hüftendoprothesenversorgung", PseudonymisationProcedure.HGV, 2021, true),
    KEP("KEP", "Knieendoprothesenversorgung", PseudonymisationProcedure.KEP, 2021, true),
    NEO("NEO", "Neonatologie", PseudonymisationProcedure.PERI, 2021, true),
    PNEU("PNEU", "Ambulant erworbene Pneumonie", PseudonymisationProcedure.PNEU, 2021, true),
    /**
     * The six-argument constructor sets both flags; HCH, PCI and DIAL are relevant to both points,
     * while APSY is KV-only.
     */
    HCH("HCH", "Koronarchirurgie und Eingriffe an Herzklappen", PseudonymisationProcedure.HCH, 2020, true, true),
    HTXM("HTXM", "Herztransplantation, Herzunterstützungssysteme/Kunstherzen", PseudonymisationProcedure.HTXM, 2020, true),
    LLS("LLS", "Leberlebendspende", PseudonymisationProcedure.LLTX, 2020, true),
    LTX("LTX", "Lebertransplantation", PseudonymisationProcedure.LLTX, 2020, true),
    LUTX("LUTX", "Lungen- und Herz-Lungentransplantation", PseudonymisationProcedure.LUTX, 2020, true),
    NLS("NLS", "Nierenlebendspende", PseudonymisationProcedure.NLS, 2020, true),
    PNTX("PNTX", "Nieren- und Pankreas- (Nieren-) transplantation", PseudonymisationProcedure.NET, 2020, true),
    CHE("CHE", "Cholezystektomie", PseudonymisationProcedure.CHE, 2019, true),
    PCI("PCI", "Perkutane Koronarintervention und Koronarangiographie", PseudonymisationProcedure.PCI, 2019, true, true),
    DIAL("DIAL", "Dialyse", PseudonymisationProcedure.NET, 2020, true, true),
    APSY("APSY", "Ambulante Psychotherapie", PseudonymisationProcedure.AMBPT, 2025, false, true),
    SEP("SEP", "Diagnostik und Therapie der Sepsis: Fallbezogene QS-Dokumentation", PseudonymisationProcedure.SEP, 2026, true);

    /**
     * Keys are lower-cased names and labels. The map is written only in the static block below, so
     * later lookups only read it.
     */
    private static final Map<String, RecordingModule> CACHE = new HashMap<>();

    static {
        Arrays.stream(values()).forEach(recordingModule -> CACHE.put(recordingModule.name().toLowerCase(), recordingModule));
        // Labels go in after names, so a label equal to another constant's lower-cased name would
        // replace that entry. Where name and label coincide, as for DEK, both puts use the key
        // "dek" and store the same module.
        Arrays.stream(values()).forEach(recordingModule -> CACHE.put(recordingModule.getLabel().toLowerCase(), recordingModule));
    }

    public final String label;
    public final String description;
    public final PseudonymisationProcedure pseudonymisationProcedure;
    public final int sinceYear;
    public final boolean isLqsRelevant;
    /**
     * The five-argument constructor always sets this to false, so only modules built with the
     * six-argument constructor can be KV-relevant.
     */
    public final boolean isKvRelevant;

    RecordingModule(final String label, final String description, final PseudonymisationProcedure pseudonymisationProcedure, final int sinceYear, final boolean isLqsRelevant) {
        this.label = label;
        this.description = description;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.sinceYear = sinceYear;
        this.isKvRelevant = false;
        this.isLqsRelevant = isLqsRelevant;
    }

    RecordingModule(final String label, final String description, final PseudonymisationProcedure pseudonymisationProcedure, final int sinceYear, final boolean isLqsRelevant, final boolean isKvRelevant) {
        this.label = label;
        this.description = description;
        this.pseudonymisationProcedure = pseudonymisationProcedure;
        this.sinceYear = sinceYear;
        this.isLqsRelevant = isLqsRelevant;
        this.isKvRelevant = isKvRelevant;
    }

    /**
     * Resolves "09/1" or "mod_09_1" to MOD_09_1 through the map. Unlike PseudonymisationProcedure,
     * the input is not trimmed, so " KEP" gives empty; null also gives empty.
     */
    public static Optional<RecordingModule> valueOfOptional(final String recordingModule) {
        if (Objects.nonNull(recordingModule)) {
            return Optional.ofNullable(CACHE.get(recordingModule.toLowerCase()));
        }
        return Optional.empty();
    }

    /**
     * This is an inclusive year filter in declaration order: for 2020 it keeps modules from 2019
     * and 2020, such as CHE, PCI, HCH and DIAL, and drops 2021 modules such as MOD_09_1.
     */
    public static RecordingModule[] getRecordingModulesSinceYear(final int year) {
        return Arrays.stream(values())
                .filter(recordingModule -> recordingModule.getSinceYear() <= year)
                .toArray(RecordingModule[]::new);
    }

    /**
     * Applies the year filter first, then the flag for the given point; for 2025 with KV the
     * result is HCH, PCI, DIAL, APSY in that order.
     */
    public static RecordingModule[] getRecordingModulesSinceYear(final int year, final DataCollectionPoint dataCollectionPoint) {
        if (DataCollectionPoint.LQS.equals(dataCollectionPoint)) {
            return Arrays.stream(getRecordingModulesSinceYear(year))
                    .filter(RecordingModule::isLqsRelevant)
                    .toArray(RecordingModule[]::new);
        }
        if (DataCollectionPoint.KV.equals(dataCollectionPoint)) {
            return Arrays.stream(getRecordingModulesSinceYear(year))
                    .filter(RecordingModule::isKvRelevant)
                    .toArray(RecordingModule[]::new);
        }
        // Only a null dataCollectionPoint reaches this, since both constants are handled above.
        // Because equals is called on the constants, a null argument does not throw
        // NullPointerException before this point.
        throw new IllegalArgumentException("Unbekannter DataCollectionPoint: " + dataCollectionPoint);
    }

    public PseudonymisationProcedure getPseudonymisationProcedure() {
        return pseudonymisationProcedure;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getSinceYear() {
        return sinceYear;
    }

    public boolean isLqsRelevant() {
        return isLqsRelevant;
    }

    public boolean isKvRelevant() {
        return isKvRelevant;
    }

}
