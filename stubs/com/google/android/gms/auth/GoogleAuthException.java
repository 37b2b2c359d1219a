// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException (the SDK can't
// be had here): the failure GoogleAuthUtil declares, which google-api-client-android catches; the
// GoogleAuthUtil stand-in never throws it.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
