package org.lanrino.od.psp.business.service.base;

/**
 * This interface is a supertype of all business service (use-case) results.
 */
public interface BaseResult {

}
