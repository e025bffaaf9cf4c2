package org.lanrino.od.psp.impl.helper;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.exception.PspApiException;

/**
 * Utility class to handle pre-conditions for api functions.
 */
public final class ApiPreconditions {

    private ApiPreconditions() {

    }

    /**
     * Throws a PspApiException if argValue is null or a blank string.
     *
     * @param argValue The argument value
     * @param methodOrConstructorLabel The method or constructor to name as throwing exception
     * @param argLabel The name of the arg which has null-value
     * @throws PspApiException If argValue is null or a string that is empty or only whitespace
     */
    public static void expectNonNullValue(
        Object argValue,
        String methodOrConstructorLabel,
        String argLabel
    ) throws PspApiException {
        boolean argIsNull = argValue == null;
        boolean argIsEmptyString = argValue instanceof String string && StringUtils.isBlank(string);

        if (argIsNull || argIsEmptyString) {
            throw new PspApiException(
                    PspApiException.ErrorCode.FUNCTION_REQUIRES_ARG,
                    methodOrConstructorLabel,
                    argLabel
            );
        }

    }


}
