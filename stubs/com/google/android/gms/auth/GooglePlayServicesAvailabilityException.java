// Stand-in for Google Play services' com.google.android.gms.auth.GooglePlayServicesAvailabilityException
// (the SDK can't be had here). google-api-client-android catches it and reads its status code; the
// GoogleAuthUtil stand-in never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
