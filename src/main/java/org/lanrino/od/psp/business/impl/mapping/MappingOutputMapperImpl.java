/*
 * Converts MappingRow objects and lists into MappingRowJto values for JSON output, translating
 * each internal enum to the JSON enum constant of the same name. The row mapping copies
 * identifiers and numbers directly, turns the closed-since date into a timestamp through the
 * interface's default date method, and hands enum fields to the switch-based helpers. Null input
 * at any level gives null rather than an exception, while an enum constant without a matching case
 * throws IllegalArgumentException.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.MappingType;
import org.lanrino.od.psp.json.enums.RecordingModule;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.mapping.MappingRowJto;

/**
 * Holds no state, so one instance can serve any number of calls.
 */
public class MappingOutputMapperImpl implements MappingOutputMapper {

    @Override
    public MappingRowJto map(MappingRow input) {
        // A null row yields null, which the list mapping relies on to keep positions.
        if ( input == null ) {
            return null;
        }

        MappingRowJto mappingRowJto = new MappingRowJto();

        // index is a long; the cast keeps its low 32 bits, so indexes up to Integer.MAX_VALUE
        // arrive unchanged.
        mappingRowJto.sourceRowIndex = (int) input.index;
        mappingRowJto.specificationYear = input.getYear();
        // Calls the interface's default map(LocalDate), so the date leaves as the Long from
        // DateTimeUtils.toTimestampSec.
        mappingRowJto.closedSinceDate = map( input.closedSince );
        // Mapping type and recording module come from different source enums, so each needs its
        // own helper below.
        mappingRowJto.mappingType = mappingTypeToMappingType( input.mappingType );
        mappingRowJto.recordingModule = recordingModuleToRecordingModule( input.recordingModule );
        // The four id strings are copied as they are, so whatever the rows carry, such as
        // pseudonyms after pseudonymisation, is what gets written.
        mappingRowJto.oldIkBs = input.oldIkBs;
        mappingRowJto.oldStoId = input.oldStoId;
        mappingRowJto.newIkBs = input.newIkBs;
        mappingRowJto.newStoId = input.newStoId;

        return mappingRowJto;
    }

    @Override
    public List<MappingRowJto> map(List<MappingRow> input) {
        if ( input == null ) {
            return null;
        }

        // Presized to the input; order is kept, and a null element becomes a null entry because
        // the row mapping returns null for it.
        List<MappingRowJto> list = new ArrayList<MappingRowJto>( input.size() );
        for ( MappingRow mappingRow : input ) {
            list.add( map( mappingRow ) );
        }

        return list;
    }

    @Override
    public Region map(org.lanrino.od.psp.api.enums.Region input) {
        if ( input == null ) {
            return null;
        }

        Region region;

        // Each of the eighteen region codes maps to the same-named JSON constant, and a source
        // constant with no case lands in default and throws.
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

    @Override
    public DataCollectionPoint map(org.lanrino.od.psp.api.enums.DataCollectionPoint input) {
        if ( input == null ) {
            return null;
        }

        DataCollectionPoint dataCollectionPoint;

        // Only LQS and KV are handled; any other constant throws IllegalArgumentException.
        switch ( input ) {
            case LQS: dataCollectionPoint = DataCollectionPoint.LQS;
            break;
            case KV: dataCollectionPoint = DataCollectionPoint.KV;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + input );
        }

        return dataCollectionPoint;
    }

    /**
     * Bridges the business-layer mapping type to the JSON one, with V, S and Z mapped one to one.
     */
    protected MappingType mappingTypeToMappingType(org.lanrino.od.psp.business.service.mapping.MappingType mappingType) {
        if ( mappingType == null ) {
            return null;
        }

        MappingType mappingTypeJto;

        switch ( mappingType ) {
            case V: mappingTypeJto = MappingType.V;
            break;
            case S: mappingTypeJto = MappingType.S;
            break;
            case Z: mappingTypeJto = MappingType.Z;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + mappingType );
        }

        return mappingTypeJto;
    }

    /**
     * Maps every recording module listed in the cases to its JSON twin; a module present in the
     * API enum but missing here fails with IllegalArgumentException.
     */
    protected RecordingModule recordingModuleToRecordingModule(org.lanrino.od.psp.api.enums.RecordingModule recordingModule) {
        if ( recordingModule == null ) {
            return null;
        }

        RecordingModule recordingModuleJto;

        switch ( recordingModule ) {
            case MOD_09_1: recordingModuleJto = RecordingModule.MOD_09_1;
            break;
            case MOD_09_2: recordingModuleJto = RecordingModule.MOD_09_2;
            break;
            case MOD_09_3: recordingModuleJto = RecordingModule.MOD_09_3;
            break;
            case MOD_09_4: recordingModuleJto = RecordingModule.MOD_09_4;
            break;
            case MOD_09_5: recordingModuleJto = RecordingModule.MOD_09_5;
            break;
            case MOD_09_6: recordingModuleJto = RecordingModule.MOD_09_6;
            break;
            case MOD_10_2: recordingModuleJto = RecordingModule.MOD_10_2;
            break;
            case MOD_15_1: recordingModuleJto = RecordingModule.MOD_15_1;
            break;
            case MOD_16_1: recordingModuleJto = RecordingModule.MOD_16_1;
            break;
            case MOD_17_1: recordingModuleJto = RecordingModule.MOD_17_1;
            break;
            case MOD_18_1: recordingModuleJto = RecordingModule.MOD_18_1;
            break;
            case DEK: recordingModuleJto = RecordingModule.DEK;
            break;
            case HEP: recordingModuleJto = RecordingModule.HEP;
            break;
            case KEP: recordingModuleJto = RecordingModule.KEP;
            break;
            case NEO: recordingModuleJto = RecordingModule.NEO;
            break;
            case PNEU: recordingModuleJto = RecordingModule.PNEU;
            break;
            case HCH: recordingModuleJto = RecordingModule.HCH;
            break;
            case HTXM: recordingModuleJto = RecordingModule.HTXM;
            break;
            case LLS: recordingModuleJto = RecordingModule.LLS;
            break;
            case LTX: recordingModuleJto = RecordingModule.LTX;
            break;
            case LUTX: recordingModuleJto = RecordingModule.LUTX;
            break;
            case NLS: recordingModuleJto = RecordingModule.NLS;
            break;
            case PNTX: recordingModuleJto = RecordingModule.PNTX;
            break;
            case CHE: recordingModuleJto = RecordingModule.CHE;
            break;
            case PCI: recordingModuleJto = RecordingModule.PCI;
            break;
            case DIAL: recordingModuleJto = RecordingModule.DIAL;
            break;
            case APSY: recordingModuleJto = RecordingModule.APSY;
            break;
            case SEP: recordingModuleJto = RecordingModule.SEP;
            break;
            // Reached only by a constant absent from the cases above; the message names that
            // constant.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + recordingModule );
        }

        return recordingModuleJto;
    }
}
