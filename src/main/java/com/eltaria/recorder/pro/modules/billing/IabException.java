package com.eltaria.recorder.pro.modules.billing;

import app.model.IabResult;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an associated
 * IabResult (an error). To get the IAB result that caused this exception to be thrown, call
 * {@link #getResponse()}.
 */

public class IabException extends Exception {

    IabResult response;

    public IabException(IabResult r) {

        // Same as passing a null cause.
        this(r, null);
    }

    public IabException(int response, String message) {

        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {

        // The message is taken from r, so r must not be null.
        super(r.getMessage(), cause);
        response = r;
    }

    public IabException(int response, String message, Exception cause) {

        // Wraps the code and message in a new IabResult before delegating.
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the IAB result (error) that this exception signals.
     */

    public IabResult getResponse() {

        return response;
    }

}
