/*
 * Converts business-layer output rows into the JSON transfer objects the writer emits, and
 * converts API enums for region, data collection point and recording module into the JSON enum
 * constants of the same name. The list method loops over the single-row method, which uses the
 * protected module helper for its one enum field. The writer calls the region and collection point
 * methods separately for payload fields. Every method returns null for null input, and each enum
 * method throws IllegalArgumentException for a constant that has no case of its own. The class
 * keeps no state, so one instance serves any number of calls.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.util.ArrayList;
import java.util.List;

import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.RecordingModule;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselRowJto;

public class ZertifikatswechselOutputMapperImpl implements ZertifikatswechselOutputMapper
{

    @Override
    public ZertifikatswechselRowJto map( ZertifikatswechselOutputRow source )
    {
        if ( source == null )
        {
            return null;
        }

        ZertifikatswechselRowJto zertifikatswechselRowJto = new ZertifikatswechselRowJto();

        // The long row number is narrowed to int; the cast keeps only the low 32 bits, so numbers
        // stay unchanged only up to Integer.MAX_VALUE.
        zertifikatswechselRowJto.sourceRowIndex = (int) source.index;
        zertifikatswechselRowJto.specificationYear = source.getYear();
        zertifikatswechselRowJto.oldIkBs = source.oldIkBs;
        zertifikatswechselRowJto.oldStoId = source.oldStoId;
        zertifikatswechselRowJto.newIkBs = source.newIkBs;
        zertifikatswechselRowJto.newStoId = source.newStoId;
        // A null module stays null; a module constant without a case in the helper makes the whole
        // row mapping throw.
        zertifikatswechselRowJto.recordingModule = recordingModuleToRecordingModule(source.recordingModule);

        return zertifikatswechselRowJto;
    }

    @Override
    public List<ZertifikatswechselRowJto> map( List<ZertifikatswechselOutputRow> source )
    {
        if ( source == null )
        {
            return null;
        }

        List<ZertifikatswechselRowJto> list = new ArrayList<ZertifikatswechselRowJto>( source.size() );
        for ( ZertifikatswechselOutputRow zertifikatswechselOutputRow : source )
        {
            list.add( map( zertifikatswechselOutputRow ) );
        }

        return list;
    }

    @Override
    public Region map( org.lanrino.od.psp.api.enums.Region value )
    {
        if ( value == null )
        {
            return null;
        }

        Region region;

        switch ( value )
        {
            case BW:
                region = Region.BW;
                break;
            case BA:
                region = Region.BA;
                break;
            case BE:
                region = Region.BE;
                break;
            case BB:
                region = Region.BB;
                break;
            case HB:
                region = Region.HB;
                break;
            case HH:
                region = Region.HH;
                break;
            case HE:
                region = Region.HE;
                break;
            case MV:
                region = Region.MV;
                break;
            case NI:
                region = Region.NI;
                break;
            case NO:
                region = Region.NO;
                break;
            case NW:
                region = Region.NW;
                break;
            case WL:
                region = Region.WL;
                break;
            case RP:
                region = Region.RP;
                break;
            case SL:
                region = Region.SL;
                break;
            case SN:
                region = Region.SN;
                break;
            case ST:
                region = Region.ST;
                break;
            case SH:
                region = Region.SH;
                break;
            case TH:
                region = Region.TH;
                break;
            default:
                // Reached only by an API constant that has no matching case here; the exception
                // message names that constant.
                throw new IllegalArgumentException( "Unexpected enum constant: " + value );
        }

        return region;
    }

    @Override
    public DataCollectionPoint map( org.lanrino.od.psp.api.enums.DataCollectionPoint value )
    {
        if ( value == null )
        {
            return null;
        }

        DataCollectionPoint dataCollectionPoint;

        switch ( value )
        {
            case LQS:
                dataCollectionPoint = DataCollectionPoint.LQS;
                break;
            case KV:
                dataCollectionPoint = DataCollectionPoint.KV;
                break;
            default:
                throw new IllegalArgumentException( "Unexpected enum constant: " + value );
        }

        return dataCollectionPoint;
    }

    /**
     * Used by the single-row map for its recordingModule field. It translates each API module
     * constant to the JSON constant of the same name, for example MOD_09_1 to MOD_09_1 or SEP to
     * SEP.
     */
    protected RecordingModule recordingModuleToRecordingModule( org.lanrino.od.psp.api.enums.RecordingModule recordingModule )
    {
        if ( recordingModule == null )
        {
            return null;
        }

        RecordingModule recordingModule1;

        switch ( recordingModule )
        {
            case MOD_09_1:
                recordingModule1 = RecordingModule.MOD_09_1;
                break;
            case MOD_09_2:
                recordingModule1 = RecordingModule.MOD_09_2;
                break;
            case MOD_09_3:
                recordingModule1 = RecordingModule.MOD_09_3;
                break;
            case MOD_09_4:
                recordingModule1 = RecordingModule.MOD_09_4;
                break;
            case MOD_09_5:
                recordingModule1 = RecordingModule.MOD_09_5;
                break;
            case MOD_09_6:
                recordingModule1 = RecordingModule.MOD_09_6;
                break;
            case MOD_10_2:
                recordingModule1 = RecordingModule.MOD_10_2;
                break;
            case MOD_15_1:
                recordingModule1 = RecordingModule.MOD_15_1;
                break;
            case MOD_16_1:
                recordingModule1 = RecordingModule.MOD_16_1;
                break;
            case MOD_17_1:
                recordingModule1 = RecordingModule.MOD_17_1;
                break;
            case MOD_18_1:
                recordingModule1 = RecordingModule.MOD_18_1;
                break;
            case DEK:
                recordingModule1 = RecordingModule.DEK;
                break;
            case HEP:
                recordingModule1 = RecordingModule.HEP;
                break;
            case KEP:
                recordingModule1 = RecordingModule.KEP;
                break;
            case NEO:
                recordingModule1 = RecordingModule.NEO;
                break;
            case PNEU:
                recordingModule1 = RecordingModule.PNEU;
                break;
            case HCH:
                recordingModule1 = RecordingModule.HCH;
                break;
            case HTXM:
                recordingModule1 = RecordingModule.HTXM;
                break;
            case LLS:
                recordingModule1 = RecordingModule.LLS;
                break;
            case LTX:
                recordingModule1 = RecordingModule.LTX;
                break;
            case LUTX:
                recordingModule1 = RecordingModule.LUTX;
                break;
            case NLS:
                recordingModule1 = RecordingModule.NLS;
                break;
            case PNTX:
                recordingModule1 = RecordingModule.PNTX;
                break;
            case CHE:
                recordingModule1 = RecordingModule.CHE;
                break;
            case PCI:
                recordingModule1 = RecordingModule.PCI;
                break;
            case DIAL:
                recordingModule1 = RecordingModule.DIAL;
                break;
            case APSY:
                recordingModule1 = RecordingModule.APSY;
                break;
            case SEP:
                recordingModule1 = RecordingModule.SEP;
                break;
            default:
                // A module constant without a case here fails the mapping of the row carrying it,
                // and with it the mapping of the whole list.
                throw new IllegalArgumentException( "Unexpected enum constant: " + recordingModule );
        }

        return recordingModule1;
    }
}
