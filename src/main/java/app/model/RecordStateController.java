/*
 * Extends BaseRecordController so that each setActive call is also passed on to the RecordControl
 * returned by getControl.
 */
package app.model;

import android.content.Context;

public class RecordStateController extends BaseRecordController {
    public RecordStateController(Context context, RecordOptions options, RecordListener listener) {
        super(context, options, listener);
    }

    @Override

    public void setActive(boolean active) {
        super.setActive(active);
        RecordControl control = (RecordControl) getControl();
        control.setActive(active);
    }

}
