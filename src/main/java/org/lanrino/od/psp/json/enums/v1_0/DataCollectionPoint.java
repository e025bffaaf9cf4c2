/*
 * Lists the two data collection points that a payload can name.
 */
package org.lanrino.od.psp.json.enums.v1_0;

public enum DataCollectionPoint {
    LQS,
    KV
}
