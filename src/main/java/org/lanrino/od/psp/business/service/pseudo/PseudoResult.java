package org.lanrino.od.psp.business.service.pseudo;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Result for Pseudonymise Use Case
 *
 */
public class PseudoResult implements BaseResult {
	/**
	 * 
	 *  Number of Rows in Input File
	 */
	public int numberOfInputRows;
	
	/**
	 * 
	 * Number of Rows in Output File
	 */
	public int numberOfOutputRows;

	/**
	 * The no-arg constructor leaves both counts at 0 until the public fields are set.
	 */
	public PseudoResult() {
		;
	}

	/**
	 * 
	 * @param numberOfInputRows
	 * @param numberOfOutputRows
	 */
	public PseudoResult(int numberOfInputRows, int numberOfOutputRows) {
		this.numberOfInputRows = numberOfInputRows;
		this.numberOfOutputRows = numberOfOutputRows;
	}


}
