package org.lanrino.od.psp.business.service.exception;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Exception containing one or more BusinessErrors.
 * <br>
 * Every error has its own NamedError.
 */
public class BusinessException extends Exception {

    private final List<BusinessError> errors;

    public BusinessException(BusinessError error) {
        // The single-error message embeds the formatted text of the error.
        super("Operation konnte nicht durchgeführt werden, da folgender Fehler aufgetreten ist: " + error.getText());

        this.errors = Collections.singletonList(error);
    }

    /**
     * The given list is wrapped, not copied, so later changes to the caller's list show up in
     * getErrors.
     */
    public BusinessException(List<BusinessError> errors) {
        // Joins toString() of each error, which is the error name plus raw params, not the
        // formatted text. An empty list leaves nothing after the colon.
        super("Operation konnte nicht durchgeführt werden, da folgende Fehler aufgetreten sind: " + StringUtils.join(errors, " , "));

        // read-only view of the given errors
        this.errors = Collections.unmodifiableList(errors);
    }

    public BusinessException(NamedError errorId, String... params) {
        this(new BusinessError(errorId, params));
    }

    /**
     * Checks if one of the contained errors is of the specified type.
     *
     * @param namedError the specific error to test for
     * @return true if any error is of the specified type, false if not
     */
    public boolean containsNamedError(NamedError namedError) {
        // Returns false when no contained error carries this id.
        for (BusinessError error : this.getErrors()) {
            if (error.getErrorId().equals(namedError)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Getter for a single BusinessError by a named error code.
     *
     * @param namedError the named error code to be returned
     * @return the first BusinessError found by error code, or null if none
     */
    public BusinessError getBusinessErrorByNamedErrorFirst(NamedError namedError) {
        return this.getBusinessErrorsByNamedError(namedError)
                .stream()
                .findFirst()
                .orElse(null);
    }

    /**
     * Getter for a collection of BusinessErrors by a named error code.
     *
     * @param namedError the named error code to be returned
     * @return the list of all BusinessErrors with the given error code
     */
    public Collection<BusinessError> getBusinessErrorsByNamedError(NamedError namedError) {
        // A null id yields an empty list, so getBusinessErrorByNamedErrorFirst returns null for
        // it.
        if (namedError == null) {
            return Collections.emptyList();
        }
        // toList() returns an unmodifiable list that keeps the order of the contained errors.
        return this.getErrors().stream()
                .filter(i -> i.getErrorId().equals(namedError))
                .toList();
    }

    public List<BusinessError> getErrors() {
        return errors;
    }
}
