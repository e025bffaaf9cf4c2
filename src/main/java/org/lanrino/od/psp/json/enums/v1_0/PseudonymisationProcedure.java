/*
 * Lists the procedures that depseudo and positivliste rows name; each constant's name becomes part
 * of their checksum text.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum PseudonymisationProcedure {
    CHE,
    PCI,
    NWI,
    HCH,
    LLTX,
    LUTX,
    HTXM,
    NLS,
    NET,
    HGV,
    KEP,
    HSMDEF,
    PNEU,
    DEK,
    KAROT,
    GYN,
    PERI,
    MAMMA,
    AMBPT
}
