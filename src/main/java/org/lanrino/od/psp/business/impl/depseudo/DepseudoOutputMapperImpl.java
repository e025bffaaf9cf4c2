/*
 * Implements DepseudoOutputMapper by plain field copying. A row becomes a DepseudoRowJto with its
 * index moved to sourceRowIndex, and a list becomes a list of the same size and order. The two
 * enum conversions switch on each constant and return the json constant of the same name. Every
 * method returns null for null input, and an enum constant with no case throws
 * IllegalArgumentException.
 */
package org.lanrino.od.psp.business.impl.depseudo;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.PseudonymisationProcedureMapper;
import org.lanrino.od.psp.json.depseudo.DepseudoRowJto;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.mapstruct.factory.Mappers;

public class DepseudoOutputMapperImpl implements DepseudoOutputMapper {

    /**
     * Obtained through MapStruct's Mappers factory, which loads the implementation of
     * PseudonymisationProcedureMapper; one instance is reused for every row.
     */
    private final PseudonymisationProcedureMapper pseudonymisationProcedureMapper = Mappers.getMapper(PseudonymisationProcedureMapper.class);

    @Override
    public DepseudoRowJto map(DepseudoOutputRow input) {
        if ( input == null ) {
            return null;
        }
        else {
            DepseudoRowJto depseudoRowJto = new DepseudoRowJto();
            // The long index is narrowed to int for the JSON field; indices from DepseudoReader
            // start at 2, the first data row of the CSV file.
            depseudoRowJto.sourceRowIndex = (int) input.index;
            depseudoRowJto.ikBsPseudonym = input.ikBsPseudonym;
            depseudoRowJto.stoIdPseudonym = input.stoIdPseudonym;
            // ikBs and stoId are null when no depseudonym was found, and are copied over as null.
            depseudoRowJto.ikBs = input.ikBs;
            depseudoRowJto.stoId = input.stoId;
            depseudoRowJto.pseudonymisationProcedure =
                    pseudonymisationProcedureMapper.map(input.pseudonymisationProcedure);
            return depseudoRowJto;
        }
    }

    @Override
    public List<DepseudoRowJto> map(List<DepseudoOutputRow> input) {
        if ( input == null ) {
            return null;
        }

        // Sized to the input so the result has exactly one entry per input element, with a null
        // element becoming a null entry.
        List<DepseudoRowJto> list = new ArrayList<>(input.size());
        for ( DepseudoOutputRow depseudoOutputRow : input ) {
            list.add(map(depseudoOutputRow));
        }
        return list;
    }

    @Override
    public DataCollectionPoint map(org.lanrino.od.psp.api.enums.DataCollectionPoint input) {
        if ( input == null ) {
            return null;
        }
        else {
            DataCollectionPoint dataCollectionPoint;
            switch ( input ) {
                case LQS: dataCollectionPoint = org.lanrino.od.psp.json.enums.DataCollectionPoint.LQS;
                break;
                case KV: dataCollectionPoint = org.lanrino.od.psp.json.enums.DataCollectionPoint.KV;
                break;
                // Any api constant without a case here ends in an IllegalArgumentException naming
                // it, so each new api constant needs a matching case.
                default: throw new IllegalArgumentException( "Unexpected enum constant: " + input );
            }
            return dataCollectionPoint;
        }
    }

    @Override
    public Region map(org.lanrino.od.psp.api.enums.Region input) {
        if ( input == null ) {
            return null;
        }
        else {
            Region region;
            // Each of the eighteen regions maps to the json constant with the same name; Region
            // here is the json enum from the imports.
            switch ( input ) {
                case BW: region = Region.BW;
                break;
                case BA: region = Region.BA;
                break;
                case BE: region = Region.BE;
                break;
                case BB: region = Region.BB;
                break;
                case HB: region = Region.HB;
                break;
                case HH: region = Region.HH;
                break;
                case HE: region = Region.HE;
                break;
                case MV: region = Region.MV;
                break;
                case NI: region = Region.NI;
                break;
                case NO: region = Region.NO;
                break;
                case NW: region = Region.NW;
                break;
                case WL: region = Region.WL;
                break;
                case RP: region = Region.RP;
                break;
                case SL: region = Region.SL;
                break;
                case SN: region = Region.SN;
                break;
                case ST: region = Region.ST;
                break;
                case SH: region = Region.SH;
                break;
                case TH: region = Region.TH;
                break;
                default: throw new IllegalArgumentException( "Unexpected enum constant: " + input );
            }
            return region;
        }
    }
}
