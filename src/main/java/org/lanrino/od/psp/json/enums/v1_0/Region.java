/*
 * Lists the region codes that a depseudo or positivliste payload can name.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum Region {
    BW,
    BA,
    BE,
    BB,
    HB,
    HH,
    HE,
    MV,
    NI,
    NO,
    NW,
    WL,
    RP,
    SL,
    SN,
    ST,
    SH,
    TH
}
