package app.model;

import android.content.Intent;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.modules.settings.activity.NewsActivity;

/**
 * Launcher shortcut to the news page (NewsActivity).
 */
public class NewsShortcutHelper {

    public static void createShortcut() {
        LauncherShortcut.install(R.string.settings_news_shortcut, launchIntent());
    }

    public static void removeShortcut() {
        LauncherShortcut.uninstall(R.string.settings_news_shortcut, launchIntent());
    }

    /**
     * Install and uninstall build the same intent, so the shortcut to remove matches the one
     * installed.
     */
    private static Intent launchIntent() {
        Intent intent = new Intent(AppContextHolder.getAppContext(), NewsActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
}
