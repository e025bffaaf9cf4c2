/*
 * Produces the two outputs of a certificate change run: the technical JSON result built from
 * pseudonymised rows, and a CSV receipt of the input rows. writeOutput requires all rows to share
 * one year and maps them through the mapper. It fills the payload with that year and with the
 * collection point and region from the certificate identity, then derives a checksum before
 * wrapping payload and header for the technical writer. Header support and technical writer can be
 * replaced through chained setters, while the mapper and CSV writer stay fixed per instance.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.business.impl.io.CsvWriter;
import org.lanrino.od.psp.business.impl.io.TechnicalOutputWriter;
import org.lanrino.od.psp.business.impl.jto.JtoBusinessProvisionSupport;
import org.lanrino.od.psp.business.service.base.BaseWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.support.SpecialChars;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselColumn;
import org.lanrino.od.psp.json.enums.PspFeature;
import org.lanrino.od.psp.json.header.HeaderValueJto;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselJto;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselPayloadJto;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselRowJto;
import org.mapstruct.factory.Mappers;

public class ZertifikatswechselWriter
{

    /**
     * MapStruct's Mappers.getMapper loads the implementation of the mapper interface; that
     * implementation keeps no state, so one instance per writer suffices.
     */
    private final ZertifikatswechselOutputMapper mapper = Mappers.getMapper( ZertifikatswechselOutputMapper.class );
    private JtoBusinessProvisionSupport jtoBusinessProvisionSupport = new JtoBusinessProvisionSupport();
    private TechnicalOutputWriter technicalWriter = new TechnicalOutputWriter();
    private final CsvWriter csvWriter = new CsvWriter();

    public void writeOutput( Path outputDirPath, String filename, LocalDateTime executionTimeStamp,
                             List<ZertifikatswechselOutputRow> inputRows,
                             CertificateIdentityTO certificateIdentityTO )
    {
        BaseWriter.checkPreconditions( outputDirPath, filename, inputRows );

        // The one year shared by all rows becomes the payload's specification year.
        int outputYear = BaseWriter.checkYearsInRowsIsUnique( inputRows );

        List<ZertifikatswechselRowJto> outputRows = mapper.map( inputRows );
        ZertifikatswechselPayloadJto payloadJto = new ZertifikatswechselPayloadJto();
        payloadJto.specificationYear = outputYear;
        // A null collection point or region maps to null, and a constant the mapper has no case
        // for throws IllegalArgumentException.
        payloadJto.dataCollectionPoint = mapper.map( certificateIdentityTO.getDataCollectionPoint() );
        payloadJto.region = mapper.map( certificateIdentityTO.getRegion() );
        payloadJto.rows = outputRows;
        // The checksum is taken after every payload field is set, so a payload change made after
        // this line would no longer match the header.
        long checksum = ZertifikatswechselPayloadJtoChecksumProvider.getChecksum( payloadJto );
        HeaderValueJto header = jtoBusinessProvisionSupport
                .createHeaderJto( checksum, PspFeature.ZERTIFIKATSWECHSEL, executionTimeStamp );
        ZertifikatswechselJto outerJto = new ZertifikatswechselJto();
        outerJto.payload = payloadJto;
        outerJto.header = header;
        technicalWriter.write( outputDirPath, filename, outerJto );
    }

    public void writeReceipt( Path outputDirPath, String fileName, List<ZertifikatswechselInputRow> inputRows )
        throws BusinessException
    {
        List<String> headerStringList = new ArrayList<>( Arrays.asList( ZertifikatswechselColumn.getHeader() ) );
        // Stream.toList returns an unmodifiable list in input order.
        List<String[]> outputRows = inputRows.stream().map( this::toStringArray ).toList();

        BaseWriter.writeReceipt( outputDirPath, fileName, headerStringList, outputRows, csvWriter );
    }

    private String[] toStringArray( ZertifikatswechselInputRow row )
    {
        // Column order is index, year, module, ikBs, stoId. A null year is written as an empty
        // value. A null module, which the validator allows only on expand rows, is written as "*".
        return new String[]{Long.toString( row.index ),
            Objects.toString( row.year, "" ),
            Objects.nonNull( row.recordingModule ) ? row.recordingModule.name() : SpecialChars.EXPANSION_CHAR,
            row.ikBs,
            row.stoId
        };
    }

    /**
     * Replaces the header support and returns this, so setter calls can be chained before writing.
     */
    public ZertifikatswechselWriter setJtoBusinessProvisionSupport(
            JtoBusinessProvisionSupport jtoBusinessProvisionSupport )
    {
        this.jtoBusinessProvisionSupport = jtoBusinessProvisionSupport;
        return this;
    }

    public ZertifikatswechselWriter setTechnicalWriter( TechnicalOutputWriter technicalWriter )
    {
        this.technicalWriter = technicalWriter;
        return this;
    }
}
