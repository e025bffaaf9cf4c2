/*
 * Maps internal Positivliste rows and API enums to their JSON transfer types through field copies
 * and enum switches. Single rows become PositivlisteRowJto objects, and lists are mapped element
 * by element through the single-row method. The API Region and DataCollectionPoint enums become
 * their JSON counterparts with the same constant names.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.business.impl.shared.PseudonymisationProcedureMapper;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.positivliste.PositivlisteRowJto;
import org.mapstruct.factory.Mappers;

public class PositivlisteOutputMapperImpl implements PositivlisteOutputMapper {
    /**
     * Obtained through Mappers.getMapper, so procedure conversion uses the mapper instance
     * MapStruct supplies for that interface.
     */
    private final PseudonymisationProcedureMapper pseudonymisationProcedureMapper = Mappers.getMapper(PseudonymisationProcedureMapper.class );

    public PositivlisteOutputMapperImpl() {
    }

    /**
     * A null row maps to null. The long index is narrowed to int for sourceRowIndex, and expand is
     * not copied, so it never reaches the JSON row.
     */
    public PositivlisteRowJto map(final PositivlisteRow rowFrom) {
        if ( rowFrom == null ) {
            return null;
        }

        PositivlisteRowJto positivlisteRowJto = new PositivlisteRowJto();

        positivlisteRowJto.sourceRowIndex = (int)rowFrom.index;
        positivlisteRowJto.specificationYear = rowFrom.getYear();
        positivlisteRowJto.pseudonymisationProcedure = this.pseudonymisationProcedureMapper.map(rowFrom.pseudonymisationProcedure);
        positivlisteRowJto.ikBs = rowFrom.ikBs;
        positivlisteRowJto.stoId = rowFrom.stoId;

        return positivlisteRowJto;
    }

    /**
     * A null list gives null. Otherwise the result is presized and keeps input order, and each
     * element goes through the single-row map, so a null element becomes a null entry.
     */
    public List<PositivlisteRowJto> map(final List<PositivlisteRow> rowFrom) {
        if ( rowFrom == null ) {
            return null;
        }

        List<PositivlisteRowJto> list = new ArrayList<PositivlisteRowJto>( rowFrom.size() );
        for ( PositivlisteRow positivlisteRow : rowFrom ) {
            list.add( this.map( positivlisteRow ) );
        }

        return list;
    }

    /**
     * Each listed API region maps to the JSON constant of the same name. Null gives null, and any
     * API constant not listed here throws IllegalArgumentException.
     */
    public Region map(final org.lanrino.od.psp.api.enums.Region regionFrom) {
        if ( regionFrom == null ) {
            return null;
        }

        Region region;

        switch ( regionFrom ) {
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
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + regionFrom );
        }

        return region;
    }

    /**
     * Only LQS and KV are mapped, each to the same-named JSON constant. Null gives null, and any
     * other constant throws IllegalArgumentException.
     */
    public DataCollectionPoint map(
            final org.lanrino.od.psp.api.enums.DataCollectionPoint dataCollectionPointFrom
    ) {
        if ( dataCollectionPointFrom == null ) {
            return null;
        }

        DataCollectionPoint dataCollectionPoint;

        switch ( dataCollectionPointFrom ) {
            case LQS: dataCollectionPoint = DataCollectionPoint.LQS;
                break;
            case KV: dataCollectionPoint = DataCollectionPoint.KV;
                break;
                default: throw new IllegalArgumentException( "Unexpected enum constant: " + dataCollectionPointFrom );
        }

        return dataCollectionPoint;
    }
}
