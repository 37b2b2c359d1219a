/*
 * Inflates the video game layout on demand and keeps the latest one in a lazily created singleton.
 * No listeners or other behaviour are attached.
 */
package app.model;

import com.auto.call.record.R;
import android.view.View;

public class VideoPanel {

    private static VideoPanel instance;
    private static Object lock = new Object();
    private View view;

    public static VideoPanel getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoPanel();
                }
            }
        }
        return instance;
    }


    private VideoPanel() {

    }


    /**
     * Each call inflates a new view and replaces the stored one.
     */
    public View createView() {
        view = View.inflate(AppContextHolder.getAppContext(), R.layout.game_video, null);

        return view;
    }


}
