package app.model;

import android.content.Context;
import android.content.Intent;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.modules.settings.activity.NewsActivity;

/**
 * Launcher shortcut to the news page (NewsActivity), made and removed through the launcher's
 * install/uninstall shortcut broadcasts. Removal names the same label and intent as creation.
 */
public class NewsShortcutHelper {

    public static void createShortcut() {
        Context context = AppContextHolder.getAppContext();
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.settings_news_shortcut));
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
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.settings_news_shortcut));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context));
        context.sendBroadcast(shortcut);
    }

    private static Intent launchIntent(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }
}
