package app.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helper: checks, requests (with the caller's rationale when the system says
 * one is due) and routes the result to PermissionCallbacks and to the @AfterPermissionGranted
 * method with the same request code.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Every permission has to be granted; an empty list counts as granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rationale is shown first only when the user has refused before; declining it reports the
     * permissions as denied.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission the user refused before is enough to show the rationale for the whole
            // set.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }

        if (!showRationale) {
            // No rationale is due, so the system dialog comes up at once; its result arrives
            // through the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }

        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the rationale sends no request, so no system result ever
                        // comes. The denial is reported here instead, and only if the activity
                        // implements the callbacks.
                        if (activity instanceof PermissionCallbacks) {
                            List<String> denied = new ArrayList<>();
                            for (String perm : perms) {
                                denied.add(perm);
                            }
                            ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, denied);
                        }
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions: one result per name, at the same index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }

        // Both callbacks can fire for one request when only some of the permissions were granted.
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }

        // A cancelled request comes back with no permissions at all; that is not a grant.
        if (!granted.isEmpty() && denied.isEmpty()) {
            runAnnotatedMethods(receiver, requestCode);
        }
    }

    /**
     * The annotated methods are usually private, so they are made accessible before the call.
     */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods covers only the receiver's own class, not methods inherited from a
        // superclass.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann == null || ann.value() != requestCode) {
                continue;
            }
            try {
                method.setAccessible(true);
                // Invoked with no arguments, so an annotated method that takes parameters throws,
                // and that is only logged.
                method.invoke(receiver);
            } catch (Exception e) {
                DebugLog.logErrorWithTag(TAG, "runAnnotatedMethods " + method.getName() + ": " + e);
            }
        }
    }
}
