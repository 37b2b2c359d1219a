// Stand-in for Google Play services' sign-in screen
// (com.google.android.gms.auth.api.signin.internal.SignInHubActivity; the SDK can't be had here).
// It shows nothing: it answers at once with the first Google account that the device's
// AccountManager holds, or is cancelled when the device holds none.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(GoogleSignInApi.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accounts[0].name));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
