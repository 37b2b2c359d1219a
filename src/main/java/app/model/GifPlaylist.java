package app.model;

import com.lorratec.lock.bean.GifBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifs of the last gif feed fetch, taken in turn by the lock's gif card. The position is kept
 * in AppPrefs, so the rotation goes on across restarts; current() is the one last taken, which
 * GifActivity opens.
 */
public class GifPlaylist {
    private static final List<GifBean> gifs = new ArrayList<>();
    private static GifBean current;

    static synchronized void setGifs(List<GifBean> list) {
        gifs.clear();
        // Replaces the list without resetting the saved index; the modulo in next keeps that index
        // usable.
        gifs.addAll(list);
    }

    /**
     * Null while the feed has given nothing.
     */
    public static synchronized GifBean next() {
        if (gifs.isEmpty()) {
            return null;
        }
        int index = AppPrefs.getInstance().getLockGifIndex();
        AppPrefs.getInstance().setLockGifIndex(index + 1);
        // The modulo keeps the saved index valid as the list changes: index 7 with 3 gifs picks
        // gifs[1].
        current = gifs.get(index % gifs.size());
        return current;
    }

    public static synchronized GifBean current() {
        return current;
    }
}
