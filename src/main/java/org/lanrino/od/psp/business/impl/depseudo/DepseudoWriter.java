package org.lanrino.od.psp.business.impl.depseudo;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.lanrino.od.psp.api.beans.CertificateIdentityTO;
import org.lanrino.od.psp.business.impl.exception.Preconditions;
import org.lanrino.od.psp.business.impl.io.CsvWriter;
import org.lanrino.od.psp.business.impl.io.TechnicalOutputWriter;
import org.lanrino.od.psp.business.impl.jto.JtoBusinessProvisionSupport;
import org.lanrino.od.psp.business.service.depseudo.DepseudoColumn;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.json.depseudo.DepseudoJto;
import org.lanrino.od.psp.json.depseudo.DepseudoPayloadJto;
import org.lanrino.od.psp.json.depseudo.DepseudoPayloadJtoChecksumProvider;
import org.lanrino.od.psp.json.depseudo.DepseudoRowJto;
import org.lanrino.od.psp.json.enums.PspFeature;
import org.lanrino.od.psp.json.header.HeaderValueJto;
import org.mapstruct.factory.Mappers;

/**
 * Zum Schreiben des De-pseudonymisierung-Outputs inkl. optionaler Quittung.
 *
 */
public class DepseudoWriter {

    /**
     * The MapStruct-generated mapper converts both the output rows and the certificate fields into
     * their JSON counterparts.
     */
    private final DepseudoOutputMapper mapper = Mappers.getMapper(DepseudoOutputMapper.class);

    private JtoBusinessProvisionSupport jtoBusinessProvisionSupport = new JtoBusinessProvisionSupport();

    private TechnicalOutputWriter technicalWriter = new TechnicalOutputWriter();

    private final CsvWriter csvWriter = new CsvWriter();

    /*
     * --------------------------------public--------------------------------
     *
     * Setter // Builder
     *
     */
    /**
     * Der JtoBusinessProvisionSupport wird fuer die Erstellung des jto Headers
     * benoetigt
     *
     * @param jtoBusinessProvisionSupport {@link JtoBusinessProvisionSupport}
     * @return builderinstanz der klasse (fluent interface)
     */
    public DepseudoWriter setJtoBusinessProvisionSupport( final JtoBusinessProvisionSupport jtoBusinessProvisionSupport ) {
        // Replaces the default instance created at field initialisation. A null argument is not
        // checked here and would only fail inside writeOutput.
        this.jtoBusinessProvisionSupport = jtoBusinessProvisionSupport;
        return this;
    }

    /**
     * Der TechnicalOutputWriter wird fuer den Aufruf der eigentlichen write-Methode
     * benoetigt
     *
     * @param technicalWriter {@link TechnicalOutputWriter}
     * @return builderinstanz der klasse (fluent interface)
     */
    public DepseudoWriter setTechnicalWriter( final TechnicalOutputWriter technicalWriter ) {
        // Replaces the default writer. A null argument is not checked here and would only fail
        // when writeOutput calls it.
        this.technicalWriter = technicalWriter;
        return this;
    }

    public DepseudoWriter() {}

    /*
     * ---------------------------------methods--------------------------------
     *
     */

    /**
     * Schreibt das Resultat der De-pseudonymisierung.
     *
     * @param outputDirPath      {@link Path} zum Ordner zum Speichern der jto-Ausgabe.
     * @param filename           Dateinamen fuer die zu schreibende Dateien
     * @param executionTimestamp Der Zeitstempel des Schreibens
     * @param inputRows          Zeilen die als Ausgabe fungieren
     * @param certTO             {@link CertificateIdentityTO} enhaelt
     *                           DataCollectionPoint sowie Region
     *
     */
    public void writeOutput(
            final Path outputDirPath,
            final String filename,
            final LocalDateTime executionTimestamp,
            final List<DepseudoOutputRow> inputRows,
            final CertificateIdentityTO certTO ) {

        Preconditions.reqArgPathToFolder( outputDirPath, "outputDirPath" );
        Preconditions.reqArgNonBlank( filename, "filename" );
        // An empty row list is rejected, so an output file without rows is never written.
        Preconditions.reqArgNonEmpty( inputRows, "inputRows" );

        final List<DepseudoRowJto> outputRows = mapper.map( inputRows );

        // *** Payload erstellen
        final DepseudoPayloadJto payload = new DepseudoPayloadJto();
        // The year comes from the current system date, not from executionTimestamp.
        payload.depseudoKalenderjahr = LocalDate.now().getYear();
        // certTO is dereferenced without a check, so it must not be null.
        payload.dataCollectionPoint = mapper.map( certTO.getDataCollectionPoint() );
        payload.region = mapper.map( certTO.getRegion() );
        payload.rows = outputRows;

        // *** Checksumme berechnen
        final long checksum = DepseudoPayloadJtoChecksumProvider.getChecksum( payload );

        // *** Header erstellen
        final HeaderValueJto header = jtoBusinessProvisionSupport.createHeaderJto( checksum, PspFeature.DEPSEUDO, executionTimestamp );

        // *** Inhalt erstellen
        final DepseudoJto outerJto = new DepseudoJto();
        // The header carries the checksum of this payload. The payload must not change after the
        // checksum has been computed, or header and content will no longer agree.
        outerJto.payload = payload;
        outerJto.header = header;

        technicalWriter.write( outputDirPath, filename, outerJto );

    }

    /**
     * Schreibt die optionale Quittung der De-pseudonymisierung.
     *
     * @param outputDirPath {@link Path} zum Ordner zum Speichern der Quittung.
     * @param filename      Dateinamen fuer die zu schreibende Dateien
     * @param depseudoRows  Die Zeilen aus der De-pseudonymisierung Input-Datei
     * @throws BusinessException Wenn ein Fehler passiert
     */
    public void writeReceipt(
            final Path outputDirPath,
            final String filename,
            final List<DepseudoInputRow> depseudoRows ) throws BusinessException {

        Preconditions.reqArgPathToFolder( outputDirPath, "outputDirPath" );
        Preconditions.reqArgNonBlank( filename, "fileName" );
        // An empty row list is rejected, so no receipt consisting only of the header line is ever
        // written.
        Preconditions.reqArgNonEmpty( depseudoRows, "rows" );

        final List<String[]> outputRows = depseudoRows.stream().map( this::toStringArray ).collect( Collectors.toList() );

        // The list is copied into an ArrayList because Arrays.asList is fixed-size and addFirst on
        // it would throw.
        final List<String> headerStringList = new ArrayList<>( Arrays.asList( DepseudoColumn.getHeader() ) );
        // This column matches the row number that toStringArray puts first in every row.
        headerStringList.addFirst( "zeilen_nr" );
        final String[] headerStringArray = headerStringList.toArray( new String[0] );

        // The header becomes the first CSV line, ahead of all data rows.
        outputRows.addFirst( headerStringArray );

        // For example, filename "abc" gives "abc_Quittung.csv" in outputDirPath.
        final Path outputFilePath = outputDirPath.resolve( filename + "_Quittung.csv" );
        csvWriter.writeCsvFile( outputRows, outputFilePath );
    }

    /**
     * Wandelt eine Eingabezeile in eine Quittungszeile (Zeilennummer zuerst) um.
     */
    private String[] toStringArray( final DepseudoInputRow row ) {
        // A missing procedure becomes an empty cell, so every row keeps the same column count as
        // the header.
        return new String[] { Long.toString( row.index ), row.ikBsPseudonym, row.stoIdPseudonym,
                Objects.nonNull( row.pseudonymisationProcedure ) ? row.pseudonymisationProcedure.name() : "" };
    }
}
