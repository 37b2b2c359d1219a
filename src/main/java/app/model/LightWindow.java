package app.model;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.auto.call.record.R;

/**
 * A small note at the top of the screen that the memory was boosted, shown for 2 s after the
 * clean screen closes. It takes no touches, so the screen below stays usable.
 */
public class LightWindow {
    private static LightWindow instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View lightView;

    private LightWindow() {
    }

    public static LightWindow getInstance() {
        if (instance == null) {
            instance = new LightWindow();
        }
        return instance;
    }

    public void show() {
        // A second show while the note is up is ignored, and the first one's 2 s timer stands.
        if (lightView != null) {
            return;
        }
        lightView = View.inflate(AppContext.getContext(), R.layout.lock_light_window, null);
        // Neither focusable nor touchable, so touches and keys pass to whatever lies below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, LockScreenWindow.overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        LockScreenWindow.getWindowManager().addView(lightView, params);
        // Runs on the main looper after 2000 ms. Clearing lightView lets the next show add a new
        // note.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LockScreenWindow.getWindowManager().removeView(lightView);
                lightView = null;
            }
        }, 2000);
    }
}
