/*
 * Maps certificate change output rows, singly or as a list, to ZertifikatswechselRowJto, with
 * helper conversions from the API's Region and DataCollectionPoint enums to the JSON ones.
 */
package org.lanrino.od.psp.business.impl.zertifikatswechsel;

import java.util.List;

import org.lanrino.od.psp.json.enums.DataCollectionPoint;
import org.lanrino.od.psp.json.enums.Region;
import org.lanrino.od.psp.json.zertifikatswechsel.ZertifikatswechselRowJto;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Mapper für ZertifikatswechselRowJto.
 */
@Mapper
public interface ZertifikatswechselOutputMapper {

	/**
	 * Properties with differing names are mapped explicitly here; mappingType stays unset, and
	 * other properties map by matching name.
	 */
	@Mappings({
		@Mapping(source = "index", target = "sourceRowIndex"),
		@Mapping(source = "year", target = "specificationYear"),
		@Mapping(target = "mappingType", ignore = true)
	})
	ZertifikatswechselRowJto map(ZertifikatswechselOutputRow source);

	/**
	 * Each element is converted with the single-row mapping above.
	 */
	List<ZertifikatswechselRowJto> map(List<ZertifikatswechselOutputRow> source);

	Region map(org.lanrino.od.psp.api.enums.Region region);

	DataCollectionPoint map(org.lanrino.od.psp.api.enums.DataCollectionPoint dataCollectionPoint);
	
	
}
