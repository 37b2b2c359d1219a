// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (the SDK
// can't be had here): the dialog that tells the user about a connection error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * requestCode goes unused here: this dialog only shows the code, while the real one can start
     * resolving the error with that request code.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
