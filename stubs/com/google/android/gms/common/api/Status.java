// Stand-in for Google Play services' com.google.android.gms.common.api.Status (the SDK can't be had
// here). Codes follow CommonStatusCodes: 0 is success, anything above it a failure.
package com.google.android.gms.common.api;

public final class Status implements Result {
    static final int SUCCESS = 0;
    // CommonStatusCodes.INTERNAL_ERROR: what the Drive stand-in answers when a file operation fails.
    public static final int INTERNAL_ERROR = 8;

    public static final Status RESULT_SUCCESS = new Status(SUCCESS);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
