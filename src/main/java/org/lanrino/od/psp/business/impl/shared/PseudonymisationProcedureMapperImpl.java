/*
 * Converts the API's pseudonymisation procedure enum into the same-named constant of the JSON
 * enum, implementing PseudonymisationProcedureMapper. A null input passes through as null, each of
 * the nineteen listed constants maps by name, and any other constant makes the method throw.
 */
package org.lanrino.od.psp.business.impl.shared;

import org.lanrino.od.psp.json.enums.PseudonymisationProcedure;

public class PseudonymisationProcedureMapperImpl implements PseudonymisationProcedureMapper {

    @Override
    public PseudonymisationProcedure map(org.lanrino.od.psp.api.enums.PseudonymisationProcedure procedure) {
        // Null is not treated as an error here, so a caller with no procedure gets null back and
        // must handle it itself.
        if ( procedure == null ) {
            return null;
        }

        PseudonymisationProcedure pseudonymisationProcedure;

        // Matching is purely by constant name, e.g. API KAROT becomes JSON KAROT; a constant added
        // to the API enum but given no case below ends in the default branch.
        switch ( procedure ) {
            case CHE: pseudonymisationProcedure = PseudonymisationProcedure.CHE;
                break;
            case PCI: pseudonymisationProcedure = PseudonymisationProcedure.PCI;
                break;
            case HCH: pseudonymisationProcedure = PseudonymisationProcedure.HCH;
                break;
            case LLTX: pseudonymisationProcedure = PseudonymisationProcedure.LLTX;
                break;
            case LUTX: pseudonymisationProcedure = PseudonymisationProcedure.LUTX;
                break;
            case HTXM: pseudonymisationProcedure = PseudonymisationProcedure.HTXM;
                break;
            case NLS: pseudonymisationProcedure = PseudonymisationProcedure.NLS;
                break;
            case NET: pseudonymisationProcedure = PseudonymisationProcedure.NET;
                break;
            case HGV: pseudonymisationProcedure = PseudonymisationProcedure.HGV;
                break;
            case KEP: pseudonymisationProcedure = PseudonymisationProcedure.KEP;
                break;
            case HSMDEF: pseudonymisationProcedure = PseudonymisationProcedure.HSMDEF;
                break;
            case PNEU: pseudonymisationProcedure = PseudonymisationProcedure.PNEU;
                break;
            case DEK: pseudonymisationProcedure = PseudonymisationProcedure.DEK;
                break;
            case KAROT: pseudonymisationProcedure = PseudonymisationProcedure.KAROT;
                break;
            case GYN: pseudonymisationProcedure = PseudonymisationProcedure.GYN;
                break;
            case PERI: pseudonymisationProcedure = PseudonymisationProcedure.PERI;
                break;
            case MAMMA: pseudonymisationProcedure = PseudonymisationProcedure.MAMMA;
                break;
            case AMBPT: pseudonymisationProcedure = PseudonymisationProcedure.AMBPT;
                break;
            case SEP: pseudonymisationProcedure = PseudonymisationProcedure.SEP;
                break;
            // Throwing here keeps the interface's ANY_REMAINING to THROW_EXCEPTION rule, so an
            // unmapped procedure surfaces as IllegalArgumentException naming the constant instead
            // of turning into null.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + procedure );
        }

        return pseudonymisationProcedure;
    }
}
