package app.model;

import android.content.Context;
import android.content.Intent;

import com.auto.call.record.R;

/**
 * A launcher shortcut, made and removed through the launcher's install/uninstall shortcut
 * broadcasts (GiftShortcutHelper, NewsShortcutHelper). Removal names the same label and intent as
 * creation.
 */
class LauncherShortcut {

    static void install(int labelId, Intent launchIntent) {
        Context context = AppContextHolder.getAppContext();
        // sendBroadcast gives no result, so neither method knows whether the launcher acted.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(labelId));
        // No second icon when Settings creates it again.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        context.sendBroadcast(shortcut);
    }

    static void uninstall(int labelId, Intent launchIntent) {
        Context context = AppContextHolder.getAppContext();
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        // The label is looked up again at removal, so the string must still read as it did at
        // install.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(labelId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        context.sendBroadcast(shortcut);
    }
}
