/*
 * Holds one depseudo row, which pairs the ikBs and stoId pseudonyms with their plain values,
 * together with a source row index and a procedure.
 */
package org.lanrino.od.psp.json.depseudo.v1_0;

import org.lanrino.od.psp.json.enums.v1_0.PseudonymisationProcedure;

public class DepseudoRowJto {
    public Integer sourceRowIndex;
    public String ikBsPseudonym;
    public String stoIdPseudonym;
    public String ikBs;
    public String stoId;
    public PseudonymisationProcedure pseudonymisationProcedure;

    @Override
    public String toString() {
        return "DepseudoRowJto{"
                + "sourceRowIndex=" + sourceRowIndex
                + ", ikBsPseudonym=" + ikBsPseudonym
                + "', stoIdPseudonym=" + stoIdPseudonym
                + "', ikBs =" + ikBs
                + "', stoId='" + stoId
                + "', pseudonymisationProcedure=" + pseudonymisationProcedure
                + "}";
    }
}
