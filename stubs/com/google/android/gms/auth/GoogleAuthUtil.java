// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (the SDK can't be
// had here). google-api-client-android's GoogleAccountCredential asks it for an OAuth token before
// each request, only for an account that the device's AccountManager holds. There is no Google
// token service here: getToken hands out an opaque token made from the account and the scope,
// nothing fetched, and the request goes out with it.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        // The same account and scope always give the same name-based UUID here.
        return UUID.nameUUIDFromBytes((accountName + "\n" + scope).getBytes(StandardCharsets.UTF_8)).toString();
    }

    // Tokens are made from their account and scope, not kept, so there is nothing to invalidate.
    public static void invalidateToken(Context context, String token) {
    }
}
