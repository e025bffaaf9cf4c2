package org.lanrino.od.psp.business.impl.shared;

import org.lanrino.od.psp.json.enums.PseudonymisationProcedure;
import org.mapstruct.Mapper;
import org.mapstruct.MappingConstants;
import org.mapstruct.ValueMapping;

/**
 * Mapstruct Mapper für Enum von API nach Business.
 */
@Mapper
public interface PseudonymisationProcedureMapper {

	/**
	 * Mapping API to Business.
	 *
	 * @param procedure Verfahren, siehe API.
	 *
	 * @return Verfahren, siehe Business.
	 */
	@ValueMapping(source = MappingConstants.ANY_REMAINING, target = MappingConstants.THROW_EXCEPTION)
	PseudonymisationProcedure map(org.lanrino.od.psp.api.enums.PseudonymisationProcedure procedure);

}
