package app.model;

import android.content.Intent;

import com.auto.call.record.R;

/**
 * Launcher shortcut to the gift box (GameActivity).
 */
public class GiftShortcutHelper {

    public static void createShortcut() {
        LauncherShortcut.install(R.string.settings_gift_shortcut, launchIntent());
    }

    public static void removeShortcut() {
        LauncherShortcut.uninstall(R.string.settings_gift_shortcut, launchIntent());
    }

    private static Intent launchIntent() {
        // Named by string so that Settings does not need the game SDK's screen to build.
        Intent intent = new Intent();
        intent.setClassName(AppContextHolder.getAppContext(), "com.lorratec.gamesdk.activity.GameActivity");
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
}
