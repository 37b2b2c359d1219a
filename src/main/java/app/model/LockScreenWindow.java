package app.model;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The overlay window that holds the lock view over everything else. LockService shows it on
 * screen-off; LockScreenView.dismissLock hides it.
 */
public class LockScreenWindow {
    private static LockScreenWindow instance;
    private View lockView;

    private LockScreenWindow() {
    }

    public static LockScreenWindow getInstance() {
        if (instance == null) {
            instance = new LockScreenWindow();
        }
        return instance;
    }

    public void show() {
        // A second show while the lock is up does nothing, so only one lock view is added at a
        // time.
        if (lockView != null) {
            return;
        }
        // A fresh view is made for each show.
        lockView = LockScreenView.getInstance().createLockView();
        getWindowManager().addView(lockView, createLayoutParams());
        // Marked only once the view is added, so the reported duration starts here.
        LockStatusReporter.markShown();
    }

    public void hide() {
        // Hiding when nothing is shown, or twice, does nothing; removing a view that is not
        // attached would throw.
        if (lockView == null) {
            return;
        }
        getWindowManager().removeView(lockView);
        lockView = null;
    }

    // Also the other overlays' (DisableTipWindow, LightWindow, NotesFloatWindow).
    static WindowManager getWindowManager() {
        return (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * From Android 8 an app overlay must use TYPE_APPLICATION_OVERLAY; before that
     * TYPE_SYSTEM_ERROR is the type that covers the status bar. Both need the overlay permission.
     */
    static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }

    /**
     * Full screen, over the keyguard.
     */
    static WindowManager.LayoutParams createLayoutParams() {
        // FLAG_SHOW_WHEN_LOCKED puts it above the keyguard. Without FLAG_NOT_FOCUSABLE the window
        // takes key input.
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, overlayType(),
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
    }
}
