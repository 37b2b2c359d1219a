package app.model;

import android.content.Context;

/**
 * Base of the record controllers (RecordStateController): made with a context, options and a
 * listener; holds whether it is active and the control it drives.
 */
public class BaseRecordController {

    protected final Context context;
    protected final RecordOptions options;
    protected final RecordListener listener;

    /**
     * Starts false; only setActive changes it.
     */
    private boolean active;

    /**
     * Null until the owner attaches one; subclasses cast it to the type they drive.
     */
    private Object control;

    /**
     * Arguments are kept as given, with no null checks.
     */
    public BaseRecordController(Context context, RecordOptions options, RecordListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Object getControl() {
        return control;
    }

    /**
     * Replaces any earlier control; null clears it.
     */
    public void setControl(Object control) {
        this.control = control;
    }
}
