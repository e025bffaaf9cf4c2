/*
 * MapStruct interface turning DepseudoOutputRow objects into DepseudoRowJto, singly or as a list,
 * with procedure values converted by PseudonymisationProcedureMapper and api enums mapped to the
 * json enums of the same constant name.
 */
package org.lanrino.od.psp.business.impl.depseudo;

import java.util.List;

import org.lanrino.od.psp.business.impl.shared.PseudonymisationProcedureMapper;
import org.lanrino.od.psp.json.depseudo.DepseudoRowJto;
import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * Maps {@link DepseudoOutputRow} to {@link DepseudoRowJto}.
 */
@Mapper(uses = PseudonymisationProcedureMapper.class)
public interface DepseudoOutputMapper {

    /**
     * Only index needs an explicit mapping, because the remaining fields share their names.
     */
    @Mapping(source = "index", target = "sourceRowIndex")
    DepseudoRowJto map(DepseudoOutputRow input);

    List<DepseudoRowJto> map(List<DepseudoOutputRow> input);

    DataCollectionPoint map(org.lanrino.od.psp.api.enums.DataCollectionPoint input);

    Region map(org.lanrino.od.psp.api.enums.Region input);
}
