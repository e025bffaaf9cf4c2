/*
 * Produces the two outputs of a mapping run from validated rows: a JSON document with a
 * checksummed header, written through TechnicalOutputWriter, and a receipt CSV that lists each row
 * with its line number. writeOutput maps the rows with a MapStruct mapper into a payload, computes
 * the checksum over that payload, and then wraps payload and header together. The JSON-side
 * helpers can be swapped through fluent setters; the CSV writer is fixed at construction.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.business.impl.exception.Preconditions;
import org.lanrino.od.psp.business.impl.io.CsvWriter;
import org.lanrino.od.psp.business.impl.io.TechnicalOutputWriter;
import org.lanrino.od.psp.business.impl.jto.JtoBusinessProvisionSupport;
import org.lanrino.od.psp.business.service.base.BaseWriter;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingColumn;
import org.lanrino.od.psp.business.service.support.SpecialChars;
import org.lanrino.od.psp.json.enums.PspFeature;
import org.lanrino.od.psp.json.header.HeaderValueJto;
import org.lanrino.od.psp.json.mapping.MappingJto;
import org.lanrino.od.psp.json.mapping.MappingPayloadJto;
import org.lanrino.od.psp.json.mapping.MappingPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.mapping.MappingRowJto;
import org.mapstruct.factory.Mappers;

public class MappingWriter {

  /**
   * MapStruct returns its generated implementation of the mapper interface.
   */
  private final MappingOutputMapper mapper = Mappers.getMapper(MappingOutputMapper.class);
  private JtoBusinessProvisionSupport jtoBusinessProvisionSupport;
  private TechnicalOutputWriter technicalWriter;
  private final CsvWriter csvWriter;

  public MappingWriter() {
    this.jtoBusinessProvisionSupport = new JtoBusinessProvisionSupport();
    this.technicalWriter = new TechnicalOutputWriter();
    this.csvWriter = new CsvWriter();
  }

  public void writeOutput(Path outputDirPath, String filename, LocalDateTime executionTimeStamp,
      List<MappingRow> inputRows, CertificateIdentityTO certificateIdentityTO) {

    BaseWriter.checkPreconditions(outputDirPath, filename, inputRows);

    // The rows must share one year, and that year becomes the payload's specification year.
    int outputYear = BaseWriter.checkYearsInRowsIsUnique(inputRows);

    List<MappingRowJto> outputRows = mapper.map(inputRows);

    MappingPayloadJto payloadJto = new MappingPayloadJto();
    payloadJto.specificationYear = outputYear;
    payloadJto.dataCollectionPoint = mapper.map(certificateIdentityTO.getDataCollectionPoint());
    payloadJto.region = mapper.map(certificateIdentityTO.getRegion());
    payloadJto.rows = outputRows;

    // Computed only after the payload is fully populated, rows included; changing the payload
    // afterwards would leave the header checksum out of step with it.
    long checksum = MappingPayloadJtoChecksumProvider.getChecksum(payloadJto);

    HeaderValueJto header = jtoBusinessProvisionSupport.createHeaderJto(checksum,
        PspFeature.MAPPING, executionTimeStamp);

    MappingJto outerJto = new MappingJto();
    outerJto.payload = payloadJto;
    outerJto.header = header;

    technicalWriter.write(outputDirPath, filename, outerJto);

  }

  public void writeReceipt(Path outputDirPath, String fileName,
      List<MappingRow> inputRows) throws BusinessException {

    // Arguments are checked up front, before any row is converted.
    Preconditions.reqArgPathToFolder(outputDirPath, "outputDirPath");
    Preconditions.reqArgNonBlank(fileName, "fileName");
    Preconditions.reqArgNonEmpty(inputRows, "rows");

    List<String[]> outputRows = inputRows.stream().map(this::toStringArray)
        .collect(Collectors.toList());
    // Copied into an ArrayList because Arrays.asList is fixed size and rejects the inserts below.
    // They put zeilen_nr first and spezifikationsjahr at position 3, after the first two
    // MappingColumn names, matching toStringArray, where the year is the fourth value.
    List<String> headerStringList = new ArrayList<>(Arrays.asList(MappingColumn.getHeader()));
    headerStringList.addFirst("zeilen_nr");
    headerStringList.add(3, "spezifikationsjahr");
    String[] headerStringArray = headerStringList.toArray(new String[0]);
    // The header is put in front after the data rows are built, so it becomes the first CSV line.
    outputRows.addFirst(headerStringArray);
    // For the fileName mapping, the receipt is written as mapping_Quittung.csv in the output
    // folder.
    Path outputFilePath = outputDirPath.resolve(fileName + "_Quittung"+".csv");
    csvWriter.writeCsvFile(outputRows, outputFilePath);
  }

  /**
   * Needs a non-null type and year, since name() and Integer.toString throw NullPointerException
   * otherwise. A missing module, as on expanded rows, is written as the expansion character, and a
   * missing closing date becomes a null cell. The expand flag itself is not written.
   */
  private String[] toStringArray(MappingRow row) {
    // MAPPING_SPALTEN müssen in entsprechend dieser Reihenfolge stehen
    return new String[]{
        Long.toString(row.index),
        row.mappingType.name(),
        Objects.nonNull(row.recordingModule) ? row.recordingModule.name() : SpecialChars.EXPANSION_CHAR,
        Integer.toString(row.year),
        row.oldIkBs,
        row.oldStoId,
        row.newIkBs,
        row.newStoId,
        Objects.nonNull(row.closedSince) ? row.closedSince.format(DateTimeFormatter.ofPattern(
            Config.DATE_FORMAT)) : null};
  }

  /**
   * Replaces the header support used by later writeOutput calls and returns this for chaining.
   */
  public MappingWriter setJtoBusinessProvisionSupport(
      JtoBusinessProvisionSupport jtoBusinessProvisionSupport) {
    this.jtoBusinessProvisionSupport = jtoBusinessProvisionSupport;
    return this;
  }

  /**
   * Replaces the JSON output writer used by later writeOutput calls and returns this for chaining.
   */
  public MappingWriter setTechnicalWriter(
      TechnicalOutputWriter technicalWriter) {
    this.technicalWriter = technicalWriter;
    return this;
  }

}
