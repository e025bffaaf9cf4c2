package org.lanrino.od.psp.json;

import java.io.Serializable;

/**
 * Tagging interface for payload data transfer objects.
 * A payload DTO contains the relevant data and is send as internal value of a {@link org.lanrino.od.psp.json.header.HeaderJto}
 * object.
 */
public interface PayloadJto extends Serializable {
}
