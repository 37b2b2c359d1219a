// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (the
// SDK can't be had here). Signing in picks a Google account ("com.google" type) that the device's
// AccountManager holds: the sign-in intent opens SignInHubActivity, which answers at once, and the
// result read from the returned intent carries that account, or fails when the device holds none.
// Nothing about the account is made up: its e-mail is the account's name, and it has no photo.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACCOUNT_TYPE = "com.google";
    // GoogleSignInStatusCodes.SIGN_IN_FAILED
    private static final int SIGN_IN_FAILED = 12500;

    // The result intent carries no context, so the one of the client that asked for the sign-in
    // intent is kept to reach the AccountManager when the result is read.
    private Context appContext;

    public Intent getSignInIntent(GoogleApiClient client) {
        appContext = client.getContext().getApplicationContext();
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    // The account named in the result (as SignInHubActivity puts it there) if the device still holds
    // it; with no name in the result, the first Google account the device holds.
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String wanted = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (appContext != null) {
            for (Account account : AccountManager.get(appContext).getAccountsByType(ACCOUNT_TYPE)) {
                if (wanted == null || wanted.equals(account.name)) {
                    return new GoogleSignInResult(new GoogleSignInAccount(account.name), Status.RESULT_SUCCESS);
                }
            }
        }
        return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED));
    }

    // No sign-in state is kept beyond the device's accounts, so there is nothing to clear.
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    /**
     * Nothing is revoked here; the SDK also withdraws the app's granted access.
     */
    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
