package org.lanrino.od.psp.json.enums;

/**
 * Variant for the data collection point.
 */
public enum DataCollectionPoint {
	/**
	 * No checksum provider includes this value, so renaming a constant leaves checksums unchanged.
	 */
	LQS,
	/** Kassenärztliche Vereinigung */
	KV
}
