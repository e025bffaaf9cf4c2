/*
 * Holds the earliest specification year, 2020, that mapping parameters accept.
 */
package org.lanrino.od.psp.business.impl.mapping;

public final class MappingConstants {

    public static final int SPECIFICATION_YEAR_2020 = 2020;
    private MappingConstants() {}
}
