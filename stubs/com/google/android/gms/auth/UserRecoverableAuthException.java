// Stand-in for Google Play services' com.google.android.gms.auth.UserRecoverableAuthException (the
// SDK can't be had here). google-api-client-android catches it and reads its consent intent; the
// GoogleAuthUtil stand-in never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
