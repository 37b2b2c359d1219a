package com.lorratec.lock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    // O1: with Play services there, the flow asks for the accounts permission under the code its
    // @AfterPermissionGranted method listens to; the grant opens the account chooser; the chosen
    // account is kept and the most-popular fetch goes out, which here ends at the token stand-in.
    @Test
    public void permissionThenAccountThenFetch() throws Exception {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1003, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.onRequestPermissionsResult(1003, new String[] {Manifest.permission.GET_ACCOUNTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthorizationActivity.REQUEST_ACCOUNT_PICKER, chooser.requestCode);

        shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        assertEquals("user@example.com", activity.getPreferences(Activity.MODE_PRIVATE)
                .getString(AuthorizationActivity.PREF_ACCOUNT_NAME, null));
        boolean ended = false;
        for (int i = 0; i < 250 && !ended; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("screenLock")) {
                ended |= item.msg.startsWith("AuthorizationActivityget video error");
            }
        }
        assertTrue(ended);
    }
}
