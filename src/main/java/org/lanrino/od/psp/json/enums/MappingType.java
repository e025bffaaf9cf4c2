package org.lanrino.od.psp.json.enums;

/**
 * Variant for the description of the type of mapping.
 */
public enum MappingType {
	/** New ZE (new certificate) */
	V,
	/** Change of ZE ID (new STO-ID) */
	S,
	/** Service end of ZE (closed since) */
	Z
}
