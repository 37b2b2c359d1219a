package app.model;

import android.view.View;

import com.auto.call.record.R;

/**
 * The "turn off" choice of the lock screen's close menu: a tip over the lock that asks before
 * switching the smart locker off. Turning it off also takes the lock down.
 */
public class DisableTipWindow {
    private static DisableTipWindow instance;
    private View tipView;

    private DisableTipWindow() {
    }

    public static DisableTipWindow getInstance() {
        if (instance == null) {
            instance = new DisableTipWindow();
        }
        return instance;
    }

    public void show() {
        // A second show while the tip is up does nothing, so the view is never added twice.
        if (tipView != null) {
            return;
        }
        tipView = View.inflate(AppContext.getContext(), R.layout.lock_disable_tip, null);
        tipView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tipView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide runs first, so the tip is removed before the lock goes down.
                hide();
                // The same switch as the recorder's "smart locker" setting.
                AppContext.getInstance().setSoundEnabled(false);
                LockScreenView.getInstance().dismissLock();
            }
        });
        LockScreenWindow.getWindowManager().addView(tipView, LockScreenWindow.createLayoutParams());
    }

    private void hide() {
        // A second hide does nothing; clearing tipView lets the next show add a new tip.
        if (tipView != null) {
            LockScreenWindow.getWindowManager().removeView(tipView);
            tipView = null;
        }
    }
}
