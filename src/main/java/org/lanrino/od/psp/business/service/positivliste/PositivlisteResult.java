package org.lanrino.od.psp.business.service.positivliste;

import org.lanrino.od.psp.business.service.base.BaseResult;

/**
 * Results for Positivliste Use Case
 *
 */
public class PositivlisteResult implements BaseResult {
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
	public PositivlisteResult() {
		;
	}

	/**
	 * 
	 * @param numberOfInputRows
	 * @param numberOfOutputRows
	 */
	public PositivlisteResult(int numberOfInputRows, int numberOfOutputRows) {
		this.numberOfInputRows = numberOfInputRows;
		this.numberOfOutputRows = numberOfOutputRows;
	}

}
