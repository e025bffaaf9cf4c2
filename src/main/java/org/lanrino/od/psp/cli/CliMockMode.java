/*
 * Chooses how the service mock behaves; getByName matches case-insensitively and yields empty when
 * nothing matches, null included.
 */
package org.lanrino.od.psp.cli;

import java.util.Arrays;
import java.util.Optional;

public enum CliMockMode {
    NONE,
    BLANK,
    BUSINESS_EXCEPTION,
    RUNTIME_EXCEPTION;

    static Optional<CliMockMode> getByName(String name) {
        return Arrays.stream(CliMockMode.values()) //
                .filter(i -> i.toString().equalsIgnoreCase(name)) //
                .findFirst();
    }
}
