/*
 * Declares the MapStruct mapping from internal Positivliste rows and API enums to their JSON
 * transfer types, delegating the procedure field to PseudonymisationProcedureMapper.
 */
package org.lanrino.od.psp.business.impl.positivliste;

import java.util.List;

import org.lanrino.od.psp.business.impl.shared.PseudonymisationProcedureMapper;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.positivliste.PositivlisteRowJto;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper (uses={PseudonymisationProcedureMapper.class})
public interface PositivlisteOutputMapper {

    // Only index and year need explicit targets because their JSON names differ; the other fields
    // are matched by name.
    @Mappings(value={
            @Mapping(source="index", target="sourceRowIndex"),
            @Mapping(source="year", target="specificationYear")
    })
    PositivlisteRowJto map(PositivlisteRow rowFrom);

    List<PositivlisteRowJto> map(List<PositivlisteRow> rowFrom);


    Region map(org.lanrino.od.psp.api.enums.Region regionFrom);

    DataCollectionPoint map(
            org.lanrino.od.psp.api.enums.DataCollectionPoint dataCollectionPointFrom);

}
