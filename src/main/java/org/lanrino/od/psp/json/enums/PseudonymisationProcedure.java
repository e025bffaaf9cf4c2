package org.lanrino.od.psp.json.enums;

/**
 * Constant names appear in the toString of DepseudoRowJto and PositivlisteRowJto, so renaming one
 * changes checksums over those rows.
 */
public enum PseudonymisationProcedure {

    /**
     * KEY_CHOLEZYSTEKTOMIE
     */
    CHE,

    /**
     * KEY_PCI
     */
    PCI,

    /**
     * KEY_HUFT_KNIE
     */
    HCH,

    /**
     * KEY_LEBER
     */
    LLTX,

    /**
     * KEY_LUNGE
     */
    LUTX,

    /**
     * KEY_HERZ
     */
    HTXM,

    /**
     * KEY_NIERE
     */
    NLS,

    /**
     * KEY_NET
     */
    NET,

    /**
     * KEY_HGV
     */
    HGV,

    /**
     * KEY_KEP
     */
    KEP,

    HSMDEF,

    /**
     * KEY_PNEU
     */
    PNEU,

    /**
     * KEY_DEK
     */
    DEK,

    /**
     * KEY_KAROT
     */
    KAROT,

    GYN,

    /**
     * KEY_PERI
     */
    PERI,

    /**
     * KEY_MAMMA
     */
    MAMMA,

    /**
     * KEY_AMBPT
     */
    AMBPT,

    /**
     * KEY_SEP
     */
    SEP
}
