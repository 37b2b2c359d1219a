// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (the SDK
// can't be had here). The stand-ins serve the Play services APIs the app calls, so they are always
// available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    // There is no Play services app here that the user could install, enable or update, so no
    // error can be resolved by the user.
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
