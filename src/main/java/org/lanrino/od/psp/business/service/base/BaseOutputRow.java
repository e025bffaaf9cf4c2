package org.lanrino.od.psp.business.service.base;

/** Interface for the rows in the output files. */
public interface BaseOutputRow extends BaseRow {}
