package app.model;

import android.content.Context;
import android.view.View;

/**
 * The sample-recording panel the all-calls tab can show in its demo area. No sample recording
 * comes with the app, so there is no panel: createView answers null, the tab leaves the area
 * empty, and there is nothing to close, pause or release.
 */
public class RecordPlayer {

    private static RecordPlayer instance;

    /**
     * Synchronized, so two threads calling at once still get the same single player.
     */
    public static synchronized RecordPlayer getInstance() {
        if (instance == null) {
            instance = new RecordPlayer();
        }
        return instance;
    }

    public View createView(Context context) {
        // Callers must handle null here; the all-calls tab then leaves its demo area empty.
        return null;
    }

    /**
     * The listener a panel's close button would call.
     */
    public void setActionListener(View.OnClickListener listener) {
    }

    public void pause() {
    }

    public void release() {
    }
}
