/*
 * Holds one positivliste row, which names an ikBs and stoId along with a pseudonymisation
 * procedure, a year and a source row index.
 */
package org.lanrino.od.psp.json.positivliste.v1_0;

import org.lanrino.od.psp.json.enums.v1_0.PseudonymisationProcedure;

public class PositivlisteRowJto {
    public Integer sourceRowIndex;
    public PseudonymisationProcedure pseudonymisationProcedure;
    public Integer specificationYear;
    public String ikBs;
    public String stoId;

    @Override
    public String toString() {
        return "MappingRowJto{"
                + "sourceRowIndex=" + sourceRowIndex
                + ", specificationYear =" + specificationYear
                + ", pseudonymisationProcedure=" + pseudonymisationProcedure
                + ", ikBs='" + ikBs
                + "', stoId='" + stoId
                + "'}";
    }
}
