/*
 * Shows a full-screen overlay view through WindowManager and drives a WindowFragmentManager
 * through an activity-like lifecycle. Attaching to the window runs onCreate and then onResume or
 * onPause depending on whether the screen is on; detaching pauses if still resumed and then
 * destroys. While attached, screen changes arrive through onScreenStateChanged on Jelly Bean and
 * later, or through a broadcast receiver registered in onCreate below that level. Both paths map
 * screen on to onResume and screen off to onPause. show and dismiss check mAdded, so addView and
 * removeView run only once per change of state.
 */
package app.model;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertWindowLayout extends FrameLayout {
    static final Logger log = LoggerFactory.getLogger(AlertWindowLayout.class.getSimpleName());

    static final String ACTION_SCREEN_ON_BATTERY_PROFILE = "android.intent.action.batteryprofile.SCR_ON";
    static final String ACTION_SCREEN_OFF_BATTERY_PROFILE = "android.intent.action.batteryprofile.SCR_OFF";

    // Xiaomi devices
    static final String ACTION_SCREEN_ON_MIUI = "com.miui.mihome.intent.action.lockscreen.START";
    static final String ACTION_SCREEN_OFF_MIUI = "com.miui.mihome.intent.action.lockscreen.RESUME";

    /**
     * The receiver checks actions against these lists, but registerScreenReceiverBeforeJellyBean
     * puts only Intent.ACTION_SCREEN_ON and Intent.ACTION_SCREEN_OFF into its filter.
     */
    static final List<String> SCREEN_ON_ACTIONS = Arrays.asList(Intent.ACTION_SCREEN_ON, ACTION_SCREEN_ON_MIUI, ACTION_SCREEN_ON_BATTERY_PROFILE);
    static final List<String> SCREEN_OFF_ACTIONS = Arrays.asList(Intent.ACTION_SCREEN_OFF, ACTION_SCREEN_OFF_MIUI, ACTION_SCREEN_OFF_BATTERY_PROFILE);

    private final WindowManager mWindowManager;
    private final WindowFragmentManager mWindowFragmentManager;

    /**
     * mAdded is true between a successful show and the next dismiss; mResumed is true after
     * onResume until the next onPause.
     */
    private boolean mAdded = false;
    private boolean mResumed = false;

    public AlertWindowLayout(Context context, Activity activity) {
        super(context);

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowFragmentManager = new WindowFragmentManager(context, this, activity);
    }

    public WindowFragmentManager getWindowFragmentManager() {
        return mWindowFragmentManager;
    }

    /**
     * A second call while added logs a warning and ignores the new layout params instead of
     * updating the window.
     */
    public void show(WindowManager.LayoutParams layoutParams) {
        if (!mAdded) {
            mWindowManager.addView(this, layoutParams);
            mAdded = true;
        }
        else {
            log.warn("show already added");
        }
    }

    /**
     * Uses the TYPE_SYSTEM_ALERT params from getAlertWindowLayoutParams.
     */
    public void show() {
        show(getAlertWindowLayoutParams());
    }

    /**
     * Does nothing when not added, so calling it twice removes the view only once.
     */
    public void dismiss() {
        if (mAdded) {
            mWindowManager.removeView(this);
            mAdded = false;
        }
    }

    /**
     * Called from onAttachedToWindow with null. The two dispatches step the fragments to CREATED
     * and then to ACTIVITY_CREATED, in that order.
     */
    protected void onCreate(Bundle savedInstanceState) {
        log.debug("onCreate");

        mResumed = false;

        registerScreenReceiverBeforeJellyBean();

        mWindowFragmentManager.dispatchCreate();
        mWindowFragmentManager.dispatchActivityCreated();

    }

    protected void onResume() {
        log.debug("onResume");

        mResumed = true;

        mWindowFragmentManager.dispatchResume();
    }

    /**
     * dispatchPause targets STARTED. From RESUMED this runs only the pause step, but from
     * ACTIVITY_CREATED it moves fragments up and starts them.
     */
    protected void onPause() {
        log.debug("onPause");

        mWindowFragmentManager.dispatchPause();

        mResumed = false;
    }

    /**
     * dispatchDestroy moves every fragment to INITIALIZING, so a fragment that is still resumed is
     * paused and stopped on the way down.
     */
    protected void onDestroy() {
        log.debug("onDestroy");

        mWindowFragmentManager.dispatchDestroy();

        unregisterScreenReceiverBeforeJellyBean();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        log.debug("dispatchKeyEvent:" + event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        log.debug("onAttachedToWindow");

        // Each attach runs a full create. Example: if the screen is off at attach, onPause moves
        // fragments from ACTIVITY_CREATED up to STARTED, and they are not resumed until the screen
        // turns on.
        onCreate(null);

        if (DeviceUtils.isScreenOn(getContext())) {
            onResume();
        }
        else {
            onPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        log.debug("onDetachedFromWindow");

        // Skips the pause when a screen-off event has already paused the fragments.
        if (mResumed) {
            onPause();
        }

        onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        log.info("onWindowFocusChanged hasFocus:" + hasWindowFocus);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        log.info("onScreenStateChanged screenState:" + screenState + " added:" + mAdded);

        // Screen events are ignored unless the view is currently added; states other than ON and
        // OFF change nothing.
        if (mAdded) {
            if (screenState == View.SCREEN_STATE_ON) {
                onResume();
            }
            else if (screenState == View.SCREEN_STATE_OFF) {
                onPause();
            }
        }
    }

    final BroadcastReceiver mScreenBroadcastReceiverBeforeJellyBean = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            log.debug("onReceive: intent:" + StringHelper.describe(intent));

            // A null intent gives a null action, which matches neither list.
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }

            if (SCREEN_ON_ACTIONS.contains(action)) {
                onResume();
            }

            if (SCREEN_OFF_ACTIONS.contains(action)) {
                onPause();
            }
        }
    };

    /**
     * From Jelly Bean on, onScreenStateChanged reports screen changes, so the receiver is used
     * only below that level. unregisterScreenReceiverBeforeJellyBean checks the same condition, so
     * each registration has a matching unregister.
     */
    void registerScreenReceiverBeforeJellyBean() {
        // NOTE only for below Build.VERSION_CODES.JELLY_BEAN
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Priority 1000 affects only the order of delivery among receivers of ordered
            // broadcasts.
            intentFilter.setPriority(1000);

            DeviceUtils.registerReceiver(getContext(), mScreenBroadcastReceiverBeforeJellyBean, intentFilter);
        }
    }

    void unregisterScreenReceiverBeforeJellyBean() {
        // NOTE only for below Build.VERSION_CODES.JELLY_BEAN
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            DeviceUtils.unregisterReceiver(getContext(), mScreenBroadcastReceiverBeforeJellyBean);
        }
    }

    /**
     * Builds a full-screen TYPE_SYSTEM_ALERT window pinned at the top-left in portrait. Its flags
     * let it show over the lock screen, dismiss the keyguard and extend under translucent status
     * and navigation bars.
     */
    static public WindowManager.LayoutParams getAlertWindowLayoutParams() {
        int flag = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                ;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                flag,
                PixelFormat.TRANSLUCENT);

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        return layoutParams;
    }

    /**
     * Same flags, size and position as getAlertWindowLayoutParams; only the window type differs,
     * TYPE_SYSTEM_ERROR.
     */
    static public WindowManager.LayoutParams getErrorWindowLayoutParams() {
        int flag = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                ;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                flag,
                PixelFormat.TRANSLUCENT);

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        return layoutParams;
    }
}
