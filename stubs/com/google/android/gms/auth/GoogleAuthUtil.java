// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (the SDK can't be
// had here). google-api-client-android's GoogleAccountCredential asks it for an OAuth token before
// each request. There is no Google token service here, so getToken always fails with a
// GoogleAuthException: the request stops there and the caller gets a GoogleAuthIOException.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google token service here");
    }

    // Nothing is ever handed out, so there is nothing to invalidate.
    public static void invalidateToken(Context context, String token) {
    }
}
