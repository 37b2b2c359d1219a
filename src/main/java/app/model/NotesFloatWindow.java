package app.model;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.auto.call.record.R;

/**
 * The quick-notes icon that floats over the call screen while a call is recorded. RecordService
 * shows it when recording starts, hides it when the call ends, and opens the notes screen on a tap.
 */
public class NotesFloatWindow {
    private static NotesFloatWindow instance;
    private ImageView iconView;
    private NotesClickListener clickListener;

    private NotesFloatWindow() {
    }

    public static NotesFloatWindow getInstance() {
        if (instance == null) {
            instance = new NotesFloatWindow();
        }
        return instance;
    }

    public void setClickListener(NotesClickListener listener) {
        clickListener = listener;
    }

    public void show() {
        // Shown once only: a second show while the icon is up adds no second window.
        if (iconView != null) {
            return;
        }
        // Built on the application context, because the window lives outside any activity.
        iconView = new ImageView(AppContextHolder.getAppContext());
        iconView.setImageResource(R.drawable.notes_float_icon);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after show still gets the taps.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        // The icon is shown from a service, over the phone app, so it needs an overlay window.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so the call screen keeps the keys and the touches outside the icon.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        LockScreenWindow.getWindowManager().addView(iconView, params);
    }

    public void hide() {
        // Calling hide without a show, or twice, does nothing.
        if (iconView == null) {
            return;
        }
        LockScreenWindow.getWindowManager().removeView(iconView);
        // Cleared so the next show builds and adds a fresh view.
        iconView = null;
    }

    public interface NotesClickListener {
        void onClick();
    }
}
