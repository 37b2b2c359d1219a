package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.auto.call.record.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the lock's picture card. Pictures downloaded from the picture list come first
 * (NewsConfigManager stores them under getImagePath); without any, the card shows the pictures
 * bundled with the app, addressed by their index. Both are taken in turn, the position being kept
 * in AppPrefs; the one taken last is what GirlsActivity opens.
 */
public class GirlPictures {
    private static final int[] BUNDLED = {R.drawable.lock_girl_1, R.drawable.lock_girl_2, R.drawable.lock_girl_3};
    private static final SparseArray<Bitmap> cache = new SparseArray<>();
    private static final List<String> downloadedUrls = new ArrayList<>();
    private static String currentUrl;
    private static int currentIndex;

    /**
     * Duplicate URLs are ignored, so each downloaded picture takes one turn in the rotation.
     */
    static synchronized void addDownloadedUrl(String url) {
        if (!downloadedUrls.contains(url)) {
            downloadedUrls.add(url);
        }
    }

    /**
     * The next downloaded picture whose file is still there, or "" when there is none.
     */
    public static synchronized String nextDownloadedUrl() {
        // Tries at most one full round of the list, and each try advances the index, so pictures
        // whose file is gone are skipped. An empty list returns "" and leaves the index alone.
        for (int i = 0; i < downloadedUrls.size(); i++) {
            // The same stored index as nextResId, so both sources share one rotation position.
            int index = AppPrefs.getInstance().getLockGirlIndex();
            AppPrefs.getInstance().setLockGirlIndex(index + 1);
            // Example: index 7 with 3 URLs picks the second one (7 % 3 = 1).
            String url = downloadedUrls.get(index % downloadedUrls.size());
            if (new File(NewsConfigManager.getInstance().getImagePath(url, "png")).exists()) {
                currentUrl = url;
                return url;
            }
        }
        return "";
    }

    /**
     * The index of the next bundled picture.
     */
    public static synchronized int nextResId() {
        int index = AppPrefs.getInstance().getLockGirlIndex();
        AppPrefs.getInstance().setLockGirlIndex(index + 1);
        // Clearing the URL makes currentBitmap use the bundled picture at currentIndex.
        currentUrl = null;
        // Example: index 4 with 3 bundled pictures gives 1.
        currentIndex = index % BUNDLED.length;
        return currentIndex;
    }

    /**
     * The picture taken last, full size; null if it cannot be read.
     */
    public static synchronized Bitmap currentBitmap() {
        if (currentUrl != null) {
            return BitmapFactory.decodeFile(NewsConfigManager.getInstance().getImagePath(currentUrl, "png"));
        }
        return getBitmap(currentIndex);
    }

    /**
     * Decodes a bundled picture once and keeps it; AppContext.start warms the first one. Null when
     * it cannot be decoded.
     */
    public static synchronized Bitmap getBitmap(int index) {
        // Indexes outside BUNDLED are never cached or decoded, so they give null.
        Bitmap bitmap = cache.get(index);
        if (bitmap == null && index >= 0 && index < BUNDLED.length) {
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), BUNDLED[index]);
            if (bitmap != null) {
                cache.put(index, bitmap);
            }
        }
        return bitmap;
    }
}
