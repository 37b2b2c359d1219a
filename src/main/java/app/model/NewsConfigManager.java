package app.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorratec.lock.bean.Config;
import com.lorratec.lock.bean.GifBean;
import com.lorratec.news.bean.NewsData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Fetches what the lock SDK shows from its server: the configuration (AppConfig.config), the news
 * feed (NewsPool), the gif feed (GifPlaylist) and the picture list, whose pictures are downloaded
 * for the picture card (GirlPictures). Every fetch runs off the calling thread; a failed fetch
 * keeps what was there.
 */
public class NewsConfigManager {
    private static final String HOST = "http://lock.example";
    static final String CONFIG_URL = HOST + "/lock/config";
    static final String NEWS_URL = HOST + "/lock/news";
    static final String GIFS_URL = HOST + "/lock/gifs";
    static final String PICTURES_URL = HOST + "/lock/pictures";

    private static NewsConfigManager instance;
    private final Gson gson = new Gson();
    /**
     * The lock content asks for news on every pick while the pool is short, so one news fetch at a
     * time is enough.
     */
    private volatile boolean newsLoading;

    private NewsConfigManager() {
    }

    public static synchronized NewsConfigManager getInstance() {
        if (instance == null) {
            instance = new NewsConfigManager();
        }
        return instance;
    }

    /** {"data": [...]} of the feeds. */
    private static class NewsResponse {
        NewsData[] data;
    }

    private static class GifResponse {
        GifBean[] data;
    }

    private static class PictureResponse {
        String[] data;
    }

    /**
     * Also sets the lock layout from the new config (LockScreenView reads it from AppPrefs) and
     * then downloads the picture list.
     */
    public void fetchConfig() {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                Config config = fetch(CONFIG_URL, Config.class);
                // A config without data counts as a failed fetch: the previous AppConfig.config
                // and lock layout stay as they were.
                if (config == null || config.data == null) {
                    return;
                }
                // Stored before setLockShowType, which takes the layout from the config just
                // stored.
                AppConfig.config = config;
                AppPrefs.getInstance().recordPreGetConfigTime();
                AppPrefs.getInstance().setLockShowType(AppConfig.getLockShowType());
                // Runs on the same background thread after the config is in place, so a failed
                // config fetch also skips the pictures.
                fetchPictures();
            }
        });
    }

    public void fetchNews() {
        // A call while a news fetch runs returns at once. The finally below clears the flag even
        // when the fetch throws, so later calls still fetch.
        if (newsLoading) {
            return;
        }
        newsLoading = true;
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsResponse response = fetch(NEWS_URL, NewsResponse.class);
                    if (response != null && response.data != null) {
                        NewsPool.getInstance().setNews(Arrays.asList(response.data));
                        AppPrefs.getInstance().recordLoadNewsTime();
                    }
                } finally {
                    newsLoading = false;
                }
            }
        });
    }

    public void fetchGifs() {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                GifResponse response = fetch(GIFS_URL, GifResponse.class);
                if (response != null && response.data != null) {
                    GifPlaylist.setGifs(Arrays.asList(response.data));
                    AppPrefs.getInstance().recordGetGifTime();
                }
            }
        });
    }

    /**
     * Downloads up to AppPrefs.getDownloadGirlCount pictures of the list that are not on disk yet.
     */
    private void fetchPictures() {
        PictureResponse response = fetch(PICTURES_URL, PictureResponse.class);
        if (response == null || response.data == null) {
            return;
        }
        // A list of 10 urls with a download count of 6 takes only the first 6. Pictures already on
        // disk count toward the limit too.
        int limit = Math.min(response.data.length, AppPrefs.getInstance().getDownloadGirlCount());
        for (int i = 0; i < limit; i++) {
            String url = response.data[i];
            File file = new File(getImagePath(url, "png"));
            // A picture already on disk is recorded without a download. A failed download is
            // skipped and never recorded.
            if (!file.exists() && !download(url, file)) {
                continue;
            }
            GirlPictures.addDownloadedUrl(url);
        }
        // Recorded even when some downloads failed; only a failed list fetch skips it.
        AppPrefs.getInstance().recordGetGirlsTime();
    }

    private boolean download(String url, File file) {
        try {
            byte[] bytes = HttpClient2.getBytes(url, null);
            // Creates the lock_images folder on the first download.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            AppLog.info(" picture download failed " + url + " " + e);
            // Removes a partly written file, so the exists check in fetchPictures does not take it
            // for a finished picture.
            file.delete();
            return false;
        }
    }

    private <T> T fetch(String url, Class<T> type) {
        try {
            String body = HttpClient2.getInstance().get(url);
            // An empty body counts as a failure, like an exception: callers get null and keep
            // their old data.
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            return gson.fromJson(body, type);
        } catch (Exception e) {
            AppLog.info(" request failed " + url + " " + e);
            return null;
        }
    }

    /**
     * Where a downloaded picture of url is kept, in the app's files dir.
     */
    public String getImagePath(String url, String suffix) {
        // The MD5 of the url gives a fixed-length file name, and the same url always maps to the
        // same file.
        return new File(AppContext.getContext().getFilesDir(), "lock_images/" + Md5Util.md5(url) + "." + suffix).getPath();
    }
}
