package org.lanrino.od.psp.business.service.exception;

import java.io.Serializable;

/**
 * Interface that must be implemented in order to give an error a name and the corresponding text.
 * <br>
 * The name makes it possible to find out which error occurred.
 */
public interface NamedError extends Serializable {
    /**
     * The text aka error message part.
     * <br><br>
     * If it is null, {@link BusinessError#getText()} returns an empty string.
     *
     * @return String value of the enum entry
     */
    String getText();

    /**
     * The name for the error.
     * <br><br>
     * Enums implement this automatically via {@link Enum#name()}.
     *
     * @return the name
     */
    String name();
}
