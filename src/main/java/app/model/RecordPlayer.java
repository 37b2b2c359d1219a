package app.model;

import android.content.Context;
import android.view.View;

/**
 * The sample-recording panel the all-calls tab can show in its demo area. No sample recording
 * comes with the app, so there is no panel to give: createView answers null and the tab leaves
 * the area empty.
 */
public class RecordPlayer {

    private static RecordPlayer instance;

    private View.OnClickListener actionListener;

    public static synchronized RecordPlayer getInstance() {
        if (instance == null) {
            instance = new RecordPlayer();
        }
        return instance;
    }

    public View createView(Context context) {
        return null;
    }

    /**
     * Called when the user closes the panel.
     */
    public void setActionListener(View.OnClickListener listener) {
        actionListener = listener;
    }

    public void pause() {
    }

    public void release() {
        actionListener = null;
    }
}
