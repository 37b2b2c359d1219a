package app.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.modules.settings.activity.SetPasswordActivity;
import com.eltaria.recorder.pro.modules.settings.view.LockView_New;

/**
 * The app lock over the main screen: asks for the password SetPasswordActivity stored
 * ("password_set_type" 1 pattern, 2 PIN; "app_password_value") and stays until it is entered.
 * The right password calls the confirm listener, Back the back listener; the owner removes the
 * view.
 */
public class LockTopView extends LinearLayout {

    /**
     * Any other stored type, the default 0 included, shows the pattern view.
     */
    private static final int TYPE_PIN = 2;

    public interface BackListener {
        void onBack();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    private BackListener backListener;
    private ConfirmListener confirmListener;
    private TextView hintText;

    public LockTopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Focusable, so the Back key reaches this window.
        setFocusableInTouchMode(true);
        View.inflate(context, R.layout.lock_top_view, this);
        hintText = (TextView) findViewById(R.id.lock_top_hint);
        FrameLayout container = (FrameLayout) findViewById(R.id.lock_top_container);
        String password = Prefs.getString("app_password_value", "");
        View passwordView;
        if (Prefs.getInt("password_set_type", 0) == TYPE_PIN) {
            hintText.setText(R.string.lock_top_pin);
            PwdKeypad keypad = PwdKeypad.create();
            passwordView = keypad.createView();
            keypad.setPwdEnabled(true);
            keypad.setPassword(password);
            keypad.setListener(new SetPasswordActivity.PinAdapter() {
                @Override
                public void onVerify(boolean correct, long lockEndTimeLimit) {
                    // A wrong PIN only changes the hint and the lock stays; the lock end time is
                    // not used.
                    if (correct) {
                        confirm();
                    } else {
                        hintText.setText(R.string.lock_top_wrong);
                    }
                }
            });
        } else {
            hintText.setText(R.string.lock_top_pattern);
            LockView_New lockView = new LockView_New(context);
            lockView.setIsExistPwd(true);
            lockView.setPwdValue(password);
            lockView.setListener(new SetPasswordActivity.PatternAdapter() {
                @Override
                public void onPatternTooShort() {
                    hintText.setText(R.string.lock_top_wrong);
                }

                @Override
                public void onPatternCompleted(String pattern, long date) {
                    hintText.setText(R.string.lock_top_wrong);
                }

                @Override
                public void onPatternMatched(String pattern) {
                    confirm();
                }
            });
            passwordView = lockView;
        }
        // The password view fills the container under the hint.
        container.addView(passwordView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A full-screen panel in the activity's own window stack, so it covers the main screen and
     * takes its keys.
     */
    public WindowManager.LayoutParams getViewLayoutParams() {
        // TYPE_APPLICATION is an activity window and needs no overlay permission. It is opaque, so
        // nothing behind it shows through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
        return params;
    }

    public void setBack(BackListener listener) {
        backListener = listener;
    }

    public void setConfirm(ConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * With no confirm listener, a right password does nothing and the view stays.
     */
    private void confirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is always consumed, both down and up, so it never reaches the screen below. The
        // listener fires once, on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
                backListener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
