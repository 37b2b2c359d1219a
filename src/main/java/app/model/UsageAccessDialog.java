package app.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.auto.call.record.R;

/**
 * Asks the user to grant usage access; its button opens the system screen for it. The main screen
 * watches for the grant with PermissionMonitor.
 */
public class UsageAccessDialog extends Dialog {

    /**
     * Only where the system has a usage access screen and access is not granted yet.
     */
    public static boolean shouldShow(Context context) {
        // The version check comes first, since the usage access screen exists only from Lollipop
        // on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && CallUtils.isUsageAccessSettingsAvailable()
                && !CallUtils.hasUsageStatsAccess();
    }

    public UsageAccessDialog(Context context) {
        super(context, R.style.eq);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.usage_access_dialog, null);
        rootView.findViewById(R.id.usage_access_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                // The dialog's context need not be an activity, so the settings screen is started
                // in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // Dismissed at once; the grant is picked up by PermissionMonitor, not here.
                dismiss();
            }
        });
        super.setContentView(rootView);
    }
}
