package org.lanrino.od.psp.business.service.base;

/** Base interface for one row in the input files to be de-/pseudonymised */
public interface BaseInputRow extends BaseRow {}
