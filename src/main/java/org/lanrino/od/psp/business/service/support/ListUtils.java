package org.lanrino.od.psp.business.service.support;

import java.util.List;

/**
 * List Utilities
 *
 */
public final class ListUtils {

    /**
     * Hide public constructor because this class is Utility Class
     */
    private ListUtils() {
        ;
    }

    /**
     * 
     * @param list
     * @return true if list is NOT empty
     */
    public static boolean isNotEmpty(List<?> list) {
        // A null list is not accepted; calling isEmpty on it throws NullPointerException.
        return !list.isEmpty();
    }
}
