// Stand-in for InMobi's com.inmobi.ads.InMobiAdRequestStatus (the SDK can't be had here): why an ad
// request failed. The stand-in ads only ever answer NO_FILL.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    public enum StatusCode {
        NO_FILL
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "Ad request successful but no ad served.";
    }
}
