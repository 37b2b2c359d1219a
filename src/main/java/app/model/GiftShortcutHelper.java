package app.model;

import android.content.Context;
import android.content.Intent;

import com.auto.call.record.R;

/**
 * Launcher shortcut to the gift box (GameActivity), made and removed through the launcher's
 * install/uninstall shortcut broadcasts. Removal names the same label and intent as creation.
 */
public class GiftShortcutHelper {

    public static void createShortcut() {
        Context context = AppContextHolder.getAppContext();
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.settings_gift_shortcut));
        // No second icon when Settings creates it again.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        context.sendBroadcast(shortcut);
    }

    public static void removeShortcut() {
        Context context = AppContextHolder.getAppContext();
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.settings_gift_shortcut));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context));
        context.sendBroadcast(shortcut);
    }

    private static Intent launchIntent(Context context) {
        // Named by string so that Settings does not need the game SDK's screen to build.
        Intent intent = new Intent();
        intent.setClassName(context, "com.lorratec.gamesdk.activity.GameActivity");
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
}
