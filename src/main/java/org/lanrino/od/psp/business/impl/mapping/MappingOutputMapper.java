/*
 * Declares the MapStruct mapping from internal MappingRow values to the JSON MappingRowJto,
 * implemented by MappingOutputMapperImpl.
 */
package org.lanrino.od.psp.business.impl.mapping;

import java.time.LocalDate;
import java.util.List;

import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.mapping.MappingRowJto;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper
public interface MappingOutputMapper {

    /**
     * Three fields change name on the way out; the others match by name.
     */
    @Mappings({
            @Mapping(source = "index", target = "sourceRowIndex"),
            @Mapping(source = "year", target = "specificationYear"),
            @Mapping(source = "closedSince", target = "closedSinceDate")
    })
    MappingRowJto map(MappingRow input);

    List<MappingRowJto> map(List<MappingRow> input);

    Region map(org.lanrino.od.psp.api.enums.Region input);

    DataCollectionPoint map(org.lanrino.od.psp.api.enums.DataCollectionPoint input);

    /**
     * Dates become the Long returned by DateTimeUtils.toTimestampSec, which the row mapping uses
     * for closedSinceDate.
     */
    default Long map(LocalDate input) {
        return DateTimeUtils.toTimestampSec(input);
    }

}
