package app.model;

import android.text.TextUtils;

import java.util.LinkedHashSet;

/**
 * The wallpapers and pictures the player owns (bought, won or given), keyed by original URL. They are
 * kept in the game's preferences file, so a purchase outlives the process like the coins it cost.
 */
public class BoughtStore {

    // One URL per line under this key of the "gamesdk" file.
    private static final String KEY = "boughtWallpapers";

    private static BoughtStore instance;
    private static Object lock = new Object();

    private BoughtStore() {
    }

    public static BoughtStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BoughtStore();
                }
            }
        }
        return instance;
    }

    /**
     * The screens hold a wallpaper by its thumbnail URL or its original one; both are looked up,
     * and stored, under the original. An empty URL names no wallpaper.
     */
    public boolean isBought(String url) {
        // Reads and splits the stored list on every call; nothing is held in memory.
        return !TextUtils.isEmpty(url) && load().contains(WallpaperCache.getInstance().findOriginUrl(url));
    }

    /**
     * synchronized so two adds cannot both read the old list and lose one write; isBought takes no
     * lock.
     */
    public synchronized void add(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = WallpaperCache.getInstance().findOriginUrl(url);
        LinkedHashSet<String> urls = load();
        // Writes only when the URL is new, so adding it again changes nothing.
        if (urls.add(url)) {
            PrefsStore.putString(KEY, TextUtils.join("\n", urls));
        }
    }

    private LinkedHashSet<String> load() {
        // LinkedHashSet drops duplicates and keeps the order in which wallpapers were added.
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        String stored = PrefsStore.getString(KEY, "");
        if (!TextUtils.isEmpty(stored)) {
            // A newline separates the URLs, so a stored URL must not contain one.
            for (String url : stored.split("\n")) {
                urls.add(url);
            }
        }
        return urls;
    }
}
