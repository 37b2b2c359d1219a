// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (the SDK can't be had here): a Google account of the device's AccountManager, whose name is its
// e-mail address. The AccountManager holds no profile photo, so there is no photo URL.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
