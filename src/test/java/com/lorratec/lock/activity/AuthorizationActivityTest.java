package com.lorratec.lock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    // O1: with Play services there but no accounts permission, the fetch flow stops to ask for it
    // under the request code its @AfterPermissionGranted method listens to.
    @Test
    public void asksForTheAccountsPermission() {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1003, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);
    }

    // Once the permission is granted, the helper calls the @AfterPermissionGranted(1003) method
    // again, which now opens the account chooser.
    @Test
    public void grantReopensTheFlowAtTheAccountChooser() {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        activity.onRequestPermissionsResult(1003, new String[] {Manifest.permission.GET_ACCOUNTS},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(AuthorizationActivity.REQUEST_ACCOUNT_PICKER,
                shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
