package com.lorratec.lock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.StringListCache;
import backend.BackendRouting;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    // With Play services there, the flow asks for the accounts permission under the code its
    // @AfterPermissionGranted method listens to; the grant opens the account chooser; the chosen
    // account is kept and the most-popular fetch, with the stand-in's token, brings the device
    // region's (en-US) video IDs from the backend replacement into StringListCache.
    @Test
    public void permissionThenAccountThenFetch() throws Exception {
        // Routing is installed in each test here, as this class has no @BeforeClass.
        BackendRouting.install();
        // The cache is emptied so the assert at the end sees only this fetch's IDs.
        StringListCache.getInstance().setList(new ArrayList<String>());
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1003, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);

        ShadowActivity.IntentForResult chooser = grantAndOpenChooser(activity);
        // The account is added after the chooser opened but before its result arrives.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        assertEquals("user@example.com", activity.getPreferences(Activity.MODE_PRIVATE)
                .getString(AuthorizationActivity.PREF_ACCOUNT_NAME, null));
        // The loop waits for up to 250 × 20 ms for any "get video" log, so a failure log ends the
        // wait early and the assert below then fails.
        for (int i = 0; i < 250 && !logged("AuthorizationActivityget video"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("AuthorizationActivityget video success"));
        // The private field "list" is read by reflection.
        assertEquals(Arrays.asList("vidUS000001", "vidUS000002", "vidUS000003"),
                ReflectionHelpers.getField(StringListCache.getInstance(), "list"));
    }

    // A cancelled account picker stores no account and fetches nothing, whatever its result holds.
    @Test
    public void cancelledPickerStoresNothing() throws Exception {
        BackendRouting.install();
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        ShadowActivity.IntentForResult chooser = grantAndOpenChooser(activity);
        shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        // There is no log to wait for when nothing is fetched: 200 ms and one looper idle are the
        // window in which a fetch would show.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getPreferences(Activity.MODE_PRIVATE)
                .getString(AuthorizationActivity.PREF_ACCOUNT_NAME, null));
        assertFalse(logged("AuthorizationActivityget video"));
    }

    private static ShadowActivity.IntentForResult grantAndOpenChooser(AuthorizationActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // grantPermissions only changes the granted state, so the result callback is delivered by
        // hand, under the same request code.
        activity.onRequestPermissionsResult(1003, new String[] {Manifest.permission.GET_ACCOUNTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthorizationActivity.REQUEST_ACCOUNT_PICKER, chooser.requestCode);
        return chooser;
    }

    private static boolean logged(String prefix) {
        // The activity logs under tag "screenLock" with its class name directly before the
        // message, hence prefixes such as "AuthorizationActivityget video".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("screenLock")) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
