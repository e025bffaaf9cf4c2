/*
 * Lists the two data collection points and resolves a name to one, ignoring case and surrounding
 * whitespace.
 */
package org.lanrino.od.psp.api.enums;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum DataCollectionPoint {

    LQS, KV;

    public static Optional<DataCollectionPoint> valueOfOptional(String name) {
        // A null name throws NullPointerException instead of yielding empty; " kv " resolves to
        // KV.
        Objects.requireNonNull(name, "name");
        return Arrays.stream(values())
                .filter(i -> name.trim().equalsIgnoreCase(i.toString()))
                .findFirst();
    }

}
