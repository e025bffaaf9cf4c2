/*
 * Catalogues pseudonymisation procedures, each tied to a Directive and to the first year it
 * applies. Lookups resolve a procedure by its constant name, and the year checks decide which
 * procedures are in force for a given year. RecordingModule refers to these constants to group its
 * modules.
 */
package org.lanrino.od.psp.api.enums;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum PseudonymisationProcedure {

    DK("Darmkrebs", Directive.OKFE, 2018),
    ZK("Zervixkarzinom", Directive.OKFE, 2018),
    CHE("Cholezystektomie", Directive.DEQS, 2020),
    PCI("Perkutane Koronarintervention und Koronarangiographie", Directive.DEQS, 2020),
    HCH("Koronarchirurgie und Eingriffe an Herzklappen", Directive.DEQS, 2020),
    LLTX("Lebertransplantation und Leberlebendspende", Directive.DEQS, 2020),
    LUTX("Lungentransplantationen und Herz-Lungen-Transplantationen", Directive.DEQS, 2020),
    HTXM("Herztransplantationen und Implantation von Herzunterstützungssystemen/Kunstherzen", Directive.DEQS, 2020),
    NLS("Nierenlebendspenden", Directive.DEQS, 2020),
    NET("Nierenersatztherapie bei chronischem Nierenversagen einschließlich Pankreastransplantationen", Directive.DEQS, 2020),
    HGV("Hüftgelenkversorgung", Directive.DEQS, 2021),
    KEP("Knieendoprothesen", Directive.DEQS, 2021),
    HSMDEF("Versorgung mit Herzschrittmachern und implantierbaren Defibrillatoren", Directive.DEQS, 2021),
    PNEU("Ambulant erworbene Pneumonie", Directive.DEQS, 2021),
    DEK("Dekubitusprophylaxe", Directive.DEQS, 2021),
    KAROT("Karotis-Rekonstruktion", Directive.DEQS, 2021),
    GYN("Gynäkologische Operationen", Directive.DEQS, 2021),
    PERI("Perinatalmedizin", Directive.DEQS, 2021),
    MAMMA("Mammachirurgie", Directive.DEQS, 2021),
    AMBPT("Ambulante Psychotherapie", Directive.DEQS, 2025),
    SEP("Sepsis", Directive.DEQS, 2026);

    public final String description;
    public final Directive directive;
    /**
     * Boxed Integer, but every constant passes an int literal, so unboxing in the comparisons
     * below never meets null.
     */
    public final Integer sinceYear;

    PseudonymisationProcedure(final String description, final Directive directive, final Integer sinceYear) {
        this.description = description;
        this.directive = directive;
        this.sinceYear = sinceYear;
    }

    /**
     * Matches the trimmed input against the constant name, not the description: " pci " gives PCI.
     * Null or unknown input yields empty instead of throwing, unlike DataCollectionPoint.
     */
    public static Optional<PseudonymisationProcedure> valueOfOptional(final String pseudonymisationProcedureString) {
        if (Objects.nonNull(pseudonymisationProcedureString)) {
            return Arrays.stream(values())
                    .filter(pseudonymisationProcedure -> pseudonymisationProcedureString.trim().equalsIgnoreCase(pseudonymisationProcedure.name()))
                    .findFirst();
        }
        return Optional.empty();
    }

    /**
     * Keeps DEQS procedures whose sinceYear is at most year, in declaration order; for 2021 this
     * leaves out DK and ZK (OKFE) and AMBPT and SEP (later years).
     */
    public static PseudonymisationProcedure[] getDeqsPseudonymisationProceduresSinceYear(final int year) {
        return Arrays.stream(values())
                .filter(pseudonymisationProcedure -> pseudonymisationProcedure.getDirective().equals(Directive.DEQS))
                .filter(pseudonymisationProcedure -> pseudonymisationProcedure.getSinceYear() <= year)
                .toArray(PseudonymisationProcedure[]::new);
    }

    public String getDescription() {
        return description;
    }

    public Directive getDirective() {
        return directive;
    }

    public Integer getSinceYear() {
        return sinceYear;
    }

    /**
     * The check is inclusive: with sinceYear 2020, 2020 is valid and 2019 is not. It uses the same
     * comparison as the filter above but has no directive restriction.
     */
    public boolean isValidForSpezifikationsjahr(final int spezifikationsjahr) {
        return spezifikationsjahr >= sinceYear;
    }

}
