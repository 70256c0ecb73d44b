package com.fenvirel.util;

import app.common.billing.IabResult;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error), this is the valu
 * that you can get from the IabException.
 */
public class IabException extends Exception {
    public IabResult result;

    /**
     * No cause is attached.
     */
    public IabException(int response, String message) {
        this(new IabResult(response, message), null);
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * getMessage() returns r.message, so the exception text matches getResult(). r must not be
     * null.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }

    /**
     * Returns underlying result object for this exception.
     */
    public IabResult getResult() {
        return result;
    }
}
