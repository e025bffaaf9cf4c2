/*
 * Lists the three mapping types that a mapping row can carry.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum MappingType {
    V,
    S,
    Z
}
