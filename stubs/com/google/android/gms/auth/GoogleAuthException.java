// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException (the SDK can't
// be had here): the failure GoogleAuthUtil reports, which google-api-client-android catches.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
