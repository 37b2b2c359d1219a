/*
 * Hides the system bars on a view using system UI visibility flags. Both methods do nothing below
 * KitKat or for a null view.
 */
package app.model;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 控件帮助类
 */
public class ViewUtils {

    /**
     * 设置控件保持沉浸式全屏显示
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void keepImmersive(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            // Sets the full flag set in one call, replacing the view's previous flags. Layout
            // flags let content draw under the bars, and IMMERSIVE_STICKY lets a swipe show the
            // bars briefly without clearing the hide flags.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Replaces any visibility listener already set on the view.
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int v) {
                    // When the system clears FULLSCREEN, for example when the bars reappear, the
                    // same flags are applied again so the view returns to full screen.
                    if ((v & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }

    /**
     * 设置控件为低调模式显示
     */
    public static void setLowProfileMode(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            // Dims the system bars instead of hiding them. IMMERSIVE_STICKY exists only from
            // KitKat on, which explains the version check.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
