package org.lanrino.od.psp.business.service.exception;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Entity representing a business error.
 * <p>
 * It consists of:
 * <ul>
 * <li>errorId the identifier of the BusinessError, refers to the text of the error.</li>
 * <li>params the parameters for substitution in the texts for the errorId</li>
 * </ul>
 */
public class BusinessError implements Serializable {

    private final NamedError errorId;

    private final String[] params;

    /**
     * Constructor for a BusinessError
     *
     * @param errorId    the named error code representing this BusinessError
     * @param parameters the parameters (substituted in text of error response)
     */
    public BusinessError(NamedError errorId, String... parameters) {
        this.errorId = errorId;
        // The array is stored as given, without a copy. It is null when a caller passes null
        // explicitly for the varargs.
        this.params = parameters;
    }

    /**
     * Creates the complete text of the error message.
     * <br>
     * The params of this error are embedded in the text of the error.
     *
     * @return the complete text of the error
     */
    public String getText() {
        String text = this.errorId.getText();
        // MessageFormat runs only when params exist. Without params, placeholders such as {0} and
        // single quotes stay in the text unchanged. With params, a single quote starts a quoted
        // section, so literal apostrophes must be doubled.
        if (null != text && null != params && params.length > 0) {
            return MessageFormat.format(text, (Object[]) params);
        } else {
            // A null text becomes an empty string.
            return StringUtils.defaultString(text);
        }
    }

    public NamedError getErrorId() {
        return errorId;
    }

    public String[] getParams() {
        return params;
    }

    @Override
    public String toString() {
        String result = errorId.toString();
        if (null != params && params.length > 0) {
            result += "(" + StringUtils.join(params, ", ") + ")";
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (null == object || getClass() != object.getClass()) {
            return false;
        }
        BusinessError that = (BusinessError) object;
        if (!errorId.equals(that.errorId)) {
            return false;
        }
        // Params are compared by content, so the same id with equal parameter strings is equal.
        // hashCode matches this through Arrays.hashCode.
        return Arrays.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        int result = errorId.hashCode();
        result = 31 * result + Arrays.hashCode(params);
        return result;
    }
}
