package app.model;

import android.content.Context;

/**
 * A rewarded video: shown when AdManager renders it, and told about its activity's pause, resume
 * and destroy (some adapters take these as pause/resume, others as onPause/onResume).
 */
public abstract class RewardedAd extends AdTracker<RewardedAd> {

    public abstract void show();

    /**
     * Adapters may override either pause or onPause; overriding pause itself means onPause is no
     * longer called.
     */
    public void pause(Context context) {
        onPause(context);
    }

    public void resume(Context context) {
        onResume(context);
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onDestroy(Context context) {
    }
}
