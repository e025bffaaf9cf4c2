/*
 * Turns Positivliste rows into two outputs: a structured output object written by
 * TechnicalOutputWriter, and a CSV receipt written through BaseWriter with CsvWriter. writeOutput
 * checks preconditions and takes one year for all rows. It maps the rows and the certificate
 * identity into a payload, computes a checksum over that payload and stores it in a header built
 * for the POSITIVLISTE feature. It then writes header and payload together. writeReceipt turns
 * each input row into a string array in the column order of PositivlisteColumn, and the two
 * setters replace the header support and technical writer.
 */
package org.lanrino.od.psp.business.impl.positivliste;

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
import org.lanrino.od.psp.business.service.positivliste.PositivlisteColumn;
import org.lanrino.od.psp.business.service.support.SpecialChars;
import org.lanrino.od.psp.json.enums.PspFeature;
import org.lanrino.od.psp.json.header.HeaderValueJto;
import org.lanrino.od.psp.json.positivliste.PositivlisteJto;
import org.lanrino.od.psp.json.positivliste.PositivlistePayloadJto;
import org.lanrino.od.psp.json.positivliste.PositivlistePayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.positivliste.PositivlisteRowJto;
import org.mapstruct.factory.Mappers;

public class PositivlisteWriter {

  /**
   * MapStruct mapper obtained once per writer instance; it maps the rows, the data collection
   * point and the region into their JTO forms.
   */
  private final PositivlisteOutputMapper mapper = Mappers.getMapper(PositivlisteOutputMapper.class);

  /**
   * Not final so that setJtoBusinessProvisionSupport and setTechnicalWriter can replace these
   * collaborators after construction.
   */
  private JtoBusinessProvisionSupport jtoBusinessProvisionSupport = new JtoBusinessProvisionSupport();
  private TechnicalOutputWriter technicalWriter = new TechnicalOutputWriter();

  private final CsvWriter csvWriter = new CsvWriter();

  public void writeOutput(final Path outputDirPath, final String filename, final LocalDateTime executionTimeStamp,
    final List<PositivlisteRow> inputRows, final CertificateIdentityTO certificateIdentityTO) {

    // Runs before any mapping, so a rejected directory, filename or row list stops the write
    // before a payload or checksum is built.
    BaseWriter.checkPreconditions(outputDirPath, filename, inputRows);

    // The single year returned here becomes the payload's specificationYear, so one year describes
    // every row in the file.
    final int outputYear = BaseWriter.checkYearsInRowsIsUnique(inputRows);

    // payload

    final List<PositivlisteRowJto> outputRows = this.mapper.map(inputRows);

    final PositivlistePayloadJto payloadJto = new PositivlistePayloadJto();
    payloadJto.specificationYear = outputYear;
    payloadJto.dataCollectionPoint = this.mapper.map(certificateIdentityTO.getDataCollectionPoint());
    payloadJto.region = this.mapper.map(certificateIdentityTO.getRegion());
    payloadJto.rows = outputRows;

    // The checksum is taken only after every payload field is set; changing the payload after this
    // line would leave the header checksum out of step with the written content.
    final long checksum = PositivlistePayloadJtoChecksumProvider.getChecksum(payloadJto);

    // header

    final HeaderValueJto header = this.jtoBusinessProvisionSupport.createHeaderJto(checksum, PspFeature.POSITIVLISTE, executionTimeStamp);

    // jto

    final PositivlisteJto outerJto = new PositivlisteJto();
    outerJto.payload = payloadJto;
    outerJto.header = header;

    // Header and payload are written as one PositivlisteJto object.
    this.technicalWriter.write(outputDirPath, filename, outerJto);
  }

  public void writeReceipt(final Path outputDirPath, final String fileName, final List<PositivlisteRow> inputRows)
    throws BusinessException {

    // Copied into a new ArrayList, so the receipt gets a mutable list independent of the array
    // from getHeader.
    final List<String> headerStringList = new ArrayList<>(Arrays.asList(PositivlisteColumn.getHeader()));

    // Rows keep their input order; each array becomes one CSV line, and toList() returns an
    // unmodifiable list.
    final List<String[]> outputRows = inputRows.stream().map(this::toStringArray).toList();

    BaseWriter.writeReceipt(outputDirPath, fileName, headerStringList, outputRows, this.csvWriter);
  }

  /**
   * row.index is a primitive and is always written, while ikBs and stoId pass through unchanged,
   * even when null; for example, index 3 with no year gives "3" followed by an empty second value.
   */
  private String[] toStringArray(final PositivlisteRow row) {

    // Values must follow the column order of PositivlisteColumn.getHeader(). A missing year is
    // written as an empty value, a missing pseudonymisation procedure as "*".
    return new String[] { Long.toString(row.index), Objects.toString(row.year, ""), Objects.nonNull(row.pseudonymisationProcedure) ? row.pseudonymisationProcedure.name() : SpecialChars.EXPANSION_CHAR, row.ikBs, row.stoId };
  }

  /**
   * Both setters return this so they can be chained right after construction.
   */
  public PositivlisteWriter setJtoBusinessProvisionSupport(final JtoBusinessProvisionSupport jtoBusinessProvisionSupport) {

    this.jtoBusinessProvisionSupport = jtoBusinessProvisionSupport;
    return this;
  }

  public PositivlisteWriter setTechnicalWriter(final TechnicalOutputWriter technicalWriter) {

    this.technicalWriter = technicalWriter;
    return this;
  }

}
