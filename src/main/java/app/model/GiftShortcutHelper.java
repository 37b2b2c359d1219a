package app.model;

import android.content.Intent;

import com.auto.call.record.R;
import com.lorratec.gamesdk.activity.GameActivity;

/**
 * Launcher shortcut to the gift box (GameActivity).
 */
public class GiftShortcutHelper {

    public static void createShortcut() {
        LauncherShortcut.install(R.string.settings_gift_shortcut, launchIntent());
    }

    public static void removeShortcut() {
        // Removal must name the same label and intent as createShortcut, so both go through
        // launchIntent.
        LauncherShortcut.uninstall(R.string.settings_gift_shortcut, launchIntent());
    }

    private static Intent launchIntent() {
        Intent intent = new Intent(AppContextHolder.getAppContext(), GameActivity.class);
        // Both install and removal get ACTION_MAIN, so the two intents stay equal.
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
}
