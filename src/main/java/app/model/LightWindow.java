package app.model;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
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
        if (lightView != null) {
            return;
        }
        lightView = View.inflate(AppContext.getContext(), R.layout.lock_light_window, null);
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindowManager().addView(lightView, params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindowManager().removeView(lightView);
                lightView = null;
            }
        }, 2000);
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
