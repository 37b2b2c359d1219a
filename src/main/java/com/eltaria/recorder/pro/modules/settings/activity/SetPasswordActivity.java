package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.modules.settings.view.LockViewCircle;
import com.eltaria.recorder.pro.modules.settings.view.LockView_New;
import com.eltaria.recorder.pro.modules.settings.view.PwdView_New;

import app.model.Prefs;
import app.model.PwdKeypad;

/**
 * Sets, changes or removes the app password that the main screen's lock asks for.
 *
 * Stored values: "app_password_type" (boolean) says the lock is on; "password_set_type" (int) is
 * 0 for no password, 1 for a pattern, 2 for a PIN; "app_password_value" (String) holds the pattern
 * as the dot letters A..I in drawing order (at least 4) or the PIN as its 4 digits.
 *
 * "issetpassbutton" is true from the Settings switch: with no password it sets one, with one it
 * removes it after the current one is entered. It is false from the "change" row: the current
 * password is entered, then a new one is set. A new password is entered twice, as a pattern or a
 * PIN.
 */
public class SetPasswordActivity extends BaseActivity {

    /**
     * These equal the stored "password_set_type" values; 0 means no password.
     */
    private static final int TYPE_PATTERN = 1;
    private static final int TYPE_PIN = 2;

    private TextView hintText;
    private FrameLayout container;
    private View typesLayout;
    /**
     * Set only when a current password exists. True removes the password once it is entered; false
     * goes on to set a new one.
     */
    private boolean removeAfterCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_set_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.settings_password_title));
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hintText = (TextView) findViewById(R.id.settings_password_hint);
        container = (FrameLayout) findViewById(R.id.settings_password_container);
        typesLayout = findViewById(R.id.settings_password_types);
        findViewById(R.id.settings_password_pattern_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetPattern();
            }
        });
        findViewById(R.id.settings_password_pin_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetPin();
            }
        });

        boolean isSetPassButton = getIntent().getBooleanExtra("issetpassbutton", false);
        int type = Prefs.getInt("password_set_type", 0);
        // The lock counts as on only with the flag set and a nonzero type. Otherwise this goes
        // straight to setting a new password, with no check.
        if (Prefs.getBoolean("app_password_type", false) && type != 0) {
            removeAfterCheck = isSetPassButton;
            // Any type other than PIN is checked as a pattern.
            if (type == TYPE_PIN) {
                showCheckPin();
            } else {
                showCheckPattern();
            }
        } else {
            // A new password starts as a pattern; the tabs switch to PIN.
            showSetPattern();
        }
    }

    /**
     * After the current password was entered: either remove it or go on to set a new one.
     */
    private void onCurrentPasswordChecked() {
        if (removeAfterCheck) {
            Prefs.putBoolean("app_password_type", false);
            Prefs.putInt("password_set_type", 0);
            // Removal clears all three keys together, back to the no-password state.
            Prefs.putString("app_password_value", "");
            Toast.makeText(this, R.string.settings_password_removed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // After the check the type tabs come back, so the new password may be a pattern or a
            // PIN.
            showSetPattern();
        }
    }

    /**
     * The value, its type and the flag are written together, and the screen closes.
     */
    private void savePassword(int type, String value) {
        Prefs.putString("app_password_value", value);
        Prefs.putInt("password_set_type", type);
        Prefs.putBoolean("app_password_type", true);
        Toast.makeText(this, R.string.settings_password_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showCheckPattern() {
        // Tabs are hidden while checking, so the check can't be skipped by switching to setting a
        // password.
        typesLayout.setVisibility(View.GONE);
        hintText.setText(R.string.settings_password_verify_pattern);
        LockView_New lockView = new LockView_New(this);
        lockView.setIsExistPwd(true);
        lockView.setPwdValue(Prefs.getString("app_password_value", ""));
        lockView.setListener(new PatternAdapter() {
            @Override
            public void onPatternTooShort() {
                // In check mode a too-short pattern just counts as wrong.
                hintText.setText(R.string.settings_password_wrong);
            }

            @Override
            public void onPatternCompleted(String pattern, long date) {
                // Here a completed pattern is treated as wrong; a correct one arrives through
                // onPatternMatched.
                hintText.setText(R.string.settings_password_wrong);
            }

            @Override
            public void onPatternMatched(String pattern) {
                onCurrentPasswordChecked();
            }
        });
        showInContainer(lockView);
    }

    private void showSetPattern() {
        typesLayout.setVisibility(View.VISIBLE);
        hintText.setText(R.string.settings_password_draw);
        LockView_New lockView = new LockView_New(this);
        // Set mode is drawn twice: onPatternFirstSet after the first drawing, then
        // onPatternConfirmed.
        lockView.setIsExistPwd(false);
        lockView.setListener(new PatternAdapter() {
            @Override
            public void onPatternTooShort() {
                hintText.setText(R.string.settings_password_too_short);
            }

            @Override
            public void onPatternFirstSet(String pattern) {
                hintText.setText(R.string.settings_password_draw_again);
            }

            @Override
            public void onPatternConfirmed(boolean confirmed, String pattern) {
                if (confirmed) {
                    // Stored as the dot letters in drawing order, the form the check view compares
                    // against.
                    savePassword(TYPE_PATTERN, pattern);
                } else {
                    hintText.setText(R.string.settings_password_pattern_mismatch);
                }
            }
        });
        showInContainer(lockView);
    }

    private void showCheckPin() {
        typesLayout.setVisibility(View.GONE);
        hintText.setText(R.string.settings_password_verify_pin);
        PwdKeypad keypad = PwdKeypad.create();
        View view = keypad.createView();
        // Enabled with the stored PIN puts the keypad in verify mode, answered through onVerify.
        // Only the correctness flag is used here.
        keypad.setPwdEnabled(true);
        keypad.setPassword(Prefs.getString("app_password_value", ""));
        keypad.setListener(new PinAdapter() {
            @Override
            public void onVerify(boolean correct, long lockEndTimeLimit) {
                if (correct) {
                    onCurrentPasswordChecked();
                } else {
                    hintText.setText(R.string.settings_password_wrong);
                }
            }
        });
        showInContainer(view);
    }

    private void showSetPin() {
        typesLayout.setVisibility(View.VISIBLE);
        hintText.setText(R.string.settings_password_enter_pin);
        PwdKeypad keypad = PwdKeypad.create();
        View view = keypad.createView();
        // Set mode: the PIN is entered twice, and onPwdSet comes only when both entries agree.
        keypad.setPwdEnabled(false);
        keypad.setListener(new PinAdapter() {
            @Override
            public void onFirstInput(String firstPwd) {
                hintText.setText(R.string.settings_password_pin_again);
            }

            @Override
            public void onPwdSet(String firstPwd) {
                savePassword(TYPE_PIN, firstPwd);
            }

            @Override
            public void onMismatch(String firstPwd, String confirm) {
                hintText.setText(R.string.settings_password_pin_mismatch);
            }
        });
        showInContainer(view);
    }

    private void showInContainer(View view) {
        // Only one lock view is shown at a time; switching tabs or states replaces it.
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pattern views call every listener method unchecked, so each screen state (here and in
     * the main screen's LockTopView) answers all of them and overrides those it acts on.
     */
    public static class PatternAdapter implements LockViewCircle.PatternListener {
        @Override
        public void onPatternTooShort() {
        }

        @Override
        public void onPatternFirstSet(String pattern) {
        }

        @Override
        public void onPatternCompleted(String pattern, long date) {
        }

        @Override
        public void onPatternConfirmed(boolean confirmed, String pattern) {
        }

        @Override
        public void onForgotClicked() {
        }

        @Override
        public void onPatternMatched(String pattern) {
        }
    }

    /**
     * Same for the PIN view's listener.
     */
    public static class PinAdapter implements PwdView_New.PwdListener {
        @Override
        public void onFirstInput(String firstPwd) {
        }

        @Override
        public void onPwdSet(String firstPwd) {
        }

        @Override
        public void onMismatch(String firstPwd, String confirm) {
        }

        @Override
        public void onVerify(boolean correct, long lockEndTimeLimit) {
        }

        @Override
        public void onClear() {
        }
    }
}
