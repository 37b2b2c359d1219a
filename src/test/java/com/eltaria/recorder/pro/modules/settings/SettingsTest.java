package com.eltaria.recorder.pro.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.BlackNumberBean;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.eltaria.recorder.pro.modules.settings.activity.AudioSetActivity;
import com.eltaria.recorder.pro.modules.settings.activity.ContactsRecordActivity;
import com.eltaria.recorder.pro.modules.settings.activity.DeleteRecordActivity;
import com.eltaria.recorder.pro.modules.settings.activity.FeedBookActivity;
import com.eltaria.recorder.pro.modules.settings.activity.IgnoreActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NewsActivity;
import com.eltaria.recorder.pro.modules.settings.activity.RecordFormatActivity;
import com.eltaria.recorder.pro.modules.settings.activity.RecordModeActivity;
import com.eltaria.recorder.pro.modules.settings.activity.SetPasswordActivity;
import com.eltaria.recorder.pro.modules.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.model.AppContext;
import app.model.BlackNumberDbManager;
import app.model.ContactNumberDbManager;
import app.model.HttpClient2;
import app.model.Prefs;
import app.model.SwitchSettings;
import backend.BackendRouting;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Indexed by digit value, so the order must follow the keys 0 to 9: '4' - '0' = 4 picks
     * R.id.kb.
     */
    private static final int[] DIGITS = {R.id.js, R.id.jj, R.id.jm, R.id.md, R.id.kb, R.id.me, R.id.mf, R.id.kh, R.id.kk, R.id.mg};

    /**
     * JUnit makes a new instance for each test, so every test starts on a freshly set-up Settings
     * screen.
     */
    private ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();

    /** Taps a row of Settings and starts the screen it asked for. */
    private <T extends Activity> T open(int row, Class<T> cls) {
        settings.get().findViewById(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return screen;
    }

    /**
     * Moves the main looper clock on by ms and runs what falls due. 0 runs only what is already
     * due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String shown(int id) {
        // Pause and resume make Settings show the stored values again, as on returning from
        // another screen.
        settings.pause().resume();
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    @Test
    public void incomingOnlyIsStoredForTheRecorderFilter() {
        open(R.id.jl, AudioSetActivity.class).findViewById(R.id.pp).performClick();
        // RecordService records incoming calls unless 2 and outgoing ones unless 1.
        assertEquals(1, Prefs.getInt("RECORDING_OPTION_TYPE", 0));
        assertEquals("(" + settings.get().getString(R.string.gm) + ")", shown(R.id.jn));
    }

    @Test
    public void microphoneSourceIsStoredForTheRecorder() {
        open(R.id.ji, AudioSetActivity.class).findViewById(R.id.pl).performClick();
        // CallRecorder records from the microphone for 1.
        assertEquals(1, Prefs.getInt("audio_source_type", 0));
        assertEquals("(" + settings.get().getString(R.string.hr) + ")", shown(R.id.jk));
    }

    @Test
    public void recordFormatIsOfferedToProOnlyAndStored() {
        // The format row stays hidden until is_pro_type is set and the screen is resumed.
        assertEquals(View.GONE, settings.get().findViewById(R.id.jo).getVisibility());
        Prefs.putBoolean("is_pro_type", true);
        settings.pause().resume();
        open(R.id.jo, RecordFormatActivity.class).findViewById(R.id.settings_format_m4a).performClick();
        assertEquals(2, Prefs.getInt("select_quality_high", 0));
        assertEquals("(m4a)", shown(R.id.jq));
    }

    @Test
    public void switchTurnsOffOnlyOnConfirmAndEnhancementWithoutProOpensPro() {
        // Turning the switch off only opens a dialog, and the value changes only on the p_
        // confirm. Turning it back on needs no dialog.
        settings.get().findViewById(R.id.jy).performClick();
        assertTrue(Prefs.getBoolean("missed_calls_reminder", true));
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        assertFalse(Prefs.getBoolean("missed_calls_reminder", true));
        settings.get().findViewById(R.id.jy).performClick();
        assertTrue(Prefs.getBoolean("missed_calls_reminder", false));
        // Without pro, enhancement stays off and the Pro screen is opened instead.
        settings.get().findViewById(R.id.jr).performClick();
        assertFalse(Prefs.getBoolean("is_open_enhance", false));
        assertEquals(ProActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockFeatureSwitchesReachTheLockSdk() {
        // all off first: the lock SDK keeps its context, and so its settings, from the first test
        AppContext.getInstance().setShakeEnabled(false);
        AppContext.getInstance().setSoundEnabled(false);
        AppContext.getInstance().setLockScreenOn(false);
        SwitchSettings.getInstance().setEnabled(false);
        // Every switch was set off above, so one click on each turns it on.
        for (int id : new int[]{R.id.ki, R.id.kl, R.id.ko, R.id.kq}) {
            settings.get().findViewById(id).performClick();
        }
        assertTrue(AppContext.getInstance().hasEnabledFeature());
        assertTrue(AppContext.getInstance().isSoundEnabled());
        assertTrue(AppContext.getInstance().isLockScreenOn());
        assertTrue(SwitchSettings.getInstance().isEnabled());
        // the lock SDK's exit listener, which MyApp set, hears the switch
        assertTrue(ShadowLog.getLogsForTag("event").toString().contains("lock_sdk exit"));
    }

    @Test
    public void typedNumberJoinsTheContactsOnlyList() {
        // The contacts row is disabled unless the mode is contacts-only.
        Prefs.putInt("default_mode_type", 1);
        settings.pause().resume();
        ContactsRecordActivity screen = open(R.id.k7, ContactsRecordActivity.class);
        // The number varies with uptime so an entry stored earlier cannot make the check pass.
        // 1000 + x % 9000 is always four digits, e.g. uptime 12345 gives 4345 and "+1 555 4345".
        String number = "+1 555 " + (1000 + SystemClock.uptimeMillis() % 9000);
        type(screen, number);
        boolean stored = false;
        for (BlackNumberBean bean : ContactNumberDbManager.getInstance(screen).loadContactNumbers()) {
            // Numbers are stored without spaces: "+1 555 4345" becomes "+15554345".
            stored |= bean.number.equals(number.replace(" ", ""));
        }
        assertTrue(stored);
    }

    // The news page shows its ad (news_page) in place of the refresh button.
    @Test
    public void newsPageShowsItsAdInPlaceOfRefresh() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, news.findViewById(R.id.hr).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.hq).getVisibility());
        assertTrue(((TextView) news.findViewById(R.id.ad_title_text)).getText().length() > 0);
    }

    @Test
    public void newsPageShowsItsAdAgainAfterBeingLeftBriefly() {
        ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class).setup();
        news.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) news.get().findViewById(R.id.ad_title_text);
        assertTrue("the ad's title", title != null && title.getText().length() > 0);
    }

    @Test
    public void audioSettingsScreenHoldsOneSettingsPageAfterRotation() {
        // recreate stands in for a rotation. A single child shows the settings page was not added
        // a second time.
        ActivityController<AudioSetActivity> screen = Robolectric.buildActivity(AudioSetActivity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.e0)).getChildCount());
    }

    @Test
    public void contactsOnlyModeEnablesTheContactsList() {
        assertFalse(settings.get().findViewById(R.id.k7).isEnabled());
        open(R.id.k0, RecordModeActivity.class).findViewById(R.id.settings_mode_contacts).performClick();
        assertEquals(1, Prefs.getInt("default_mode_type", 0));
        assertEquals("(" + settings.get().getString(R.string.gi) + ")", shown(R.id.k2));
        assertTrue(settings.get().findViewById(R.id.k7).isEnabled());
        // In contacts-only mode the ignore list row (d3) is disabled.
        assertFalse(settings.get().findViewById(R.id.d3).isEnabled());
    }

    @Test
    public void typedIgnoreNumberIsStoredWithoutSpacesAndShown() {
        IgnoreActivity ignore = open(R.id.d3, IgnoreActivity.class);
        String number = "+1 555 " + (1000 + SystemClock.uptimeMillis() % 9000);
        Dialog dialog = type(ignore, number);
        assertFalse(dialog.isShowing());
        boolean stored = false;
        for (BlackNumberBean bean : BlackNumberDbManager.getInstance(ignore).loadBlackNumbers()) {
            stored |= bean.number.equals(number.replace(" ", ""));
        }
        assertTrue(stored);
        RecyclerView list = (RecyclerView) ignore.findViewById(R.id.d4);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);

        // An empty entry leaves the dialog open and stores nothing, so the count must not change.
        int count = list.getAdapter().getItemCount();
        assertTrue(type(ignore, "").isShowing());
        assertEquals(count, BlackNumberDbManager.getInstance(ignore).loadBlackNumbers().size());
    }

    /**
     * Opens the input dialog with h5, types the text and confirms with p_. The dialog is returned
     * so the caller can see whether it closed.
     */
    private static Dialog type(Activity screen, String text) {
        screen.findViewById(R.id.h5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.p8)).setText(text);
        dialog.findViewById(R.id.p_).performClick();
        idle(0);
        return dialog;
    }

    @Test
    public void deleteOlderThanStoresTheDaysTheAlarmReads() {
        // The f3 option stands for 14 days.
        open(R.id.ke, DeleteRecordActivity.class).findViewById(R.id.f3).performClick();
        assertEquals(14, Prefs.getInt("record_settings_type", 0));
        assertTrue(shown(R.id.kf).contains("14 " + settings.get().getString(R.string.bm)));
    }

    @Test
    public void pinEnteredTwiceAlikeIsStored() {
        SetPasswordActivity screen = open(R.id.kc, SetPasswordActivity.class);
        screen.findViewById(R.id.settings_password_pin_tab).performClick();
        pin(screen, "1234");
        pin(screen, "1234");
        assertTrue(Prefs.getBoolean("app_password_type", false));
        assertEquals(2, Prefs.getInt("password_set_type", 0));
        assertEquals("1234", Prefs.getString("app_password_value", ""));
        assertTrue(screen.isFinishing());
        settings.pause().resume();
        // The kd row shows only once a password is stored.
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.kd).getVisibility());
    }

    @Test
    public void pinEnteredTwiceDifferentlyIsNotStored() {
        SetPasswordActivity screen = open(R.id.kc, SetPasswordActivity.class);
        screen.findViewById(R.id.settings_password_pin_tab).performClick();
        pin(screen, "1234");
        pin(screen, "4321");
        assertFalse(Prefs.getBoolean("app_password_type", false));
        assertEquals(0, Prefs.getInt("password_set_type", 0));
        assertEquals(screen.getString(R.string.settings_password_pin_mismatch),
                ((TextView) screen.findViewById(R.id.settings_password_hint)).getText().toString());
    }

    /**
     * After the digits the clock moves on 1.1 s, so whatever the screen posts after an entry runs
     * before the next one.
     */
    private static void pin(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(DIGITS[c - '0']).performClick();
        }
        idle(1100);
    }

    @Test
    public void patternSkippingOverADotStoresThatDot() {
        SetPasswordActivity screen = open(R.id.kc, SetPasswordActivity.class);
        ViewGroup lockView = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.settings_password_container)).getChildAt(0);
        View grid = lockView.getChildAt(0);
        // Drawn once on a bitmap of its own size before any touch, as it would be on screen.
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        // Dots 1 -> 3 (over 2) -> 6 -> 9, twice.
        for (int round = 0; round < 2; round++) {
            touch(grid, MotionEvent.ACTION_DOWN, 1, 1);
            touch(grid, MotionEvent.ACTION_MOVE, 1, 1);
            touch(grid, MotionEvent.ACTION_MOVE, 3, 1);
            touch(grid, MotionEvent.ACTION_MOVE, 3, 2);
            touch(grid, MotionEvent.ACTION_MOVE, 3, 3);
            touch(grid, MotionEvent.ACTION_UP, 3, 3);
        }
        assertEquals(1, Prefs.getInt("password_set_type", 0));
        assertEquals("ABCFI", Prefs.getString("app_password_value", ""));
    }

    /**
     * Columns and rows 1 to 3 sit at quarters of the grid: for a width of 400, x is 100, 200 or
     * 300. The event goes straight to onTouchEvent.
     */
    private static void touch(View grid, int action, int column, int row) {
        long now = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(now, now, action, grid.getWidth() / 4f * column, grid.getHeight() / 4f * row, 0));
    }

    @Test
    public void newsShortcutIsAskedOfTheLauncher() {
        settings.get().findViewById(R.id.kr).performClick();
        // Only the last broadcast is checked. With none sent, last stays null and the checks fail.
        Intent last = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            last = i;
        }
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", last.getAction());
        assertEquals("News", last.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void feedbackWithTextAndEmailReachesTheServer() throws Exception {
        BackendRouting.install();
        FeedBookActivity screen = Robolectric.buildActivity(FeedBookActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.fl)).setText("first.last@example.com");
        screen.setCategory(0);
        // A category alone does not enable send: with no text nothing is posted.
        assertFalse(screen.findViewById(R.id.fe).isEnabled());
        String text = "Works well " + SystemClock.uptimeMillis();
        ((EditText) screen.findViewById(R.id.fi)).setText(text);
        assertTrue(screen.findViewById(R.id.fe).isEnabled());
        screen.findViewById(R.id.fe).performClick();
        // Waits up to 200 × 25 ms = 5 s for the screen to finish, idling the looper so the post's
        // callback can run.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertTrue(screen.isFinishing());
        // Reads back what the backend stored for the feedback address.
        String stored = HttpClient2.getInstance().get("http://feedback.example/apps/feedback/add");
        assertTrue(stored, stored.contains(text) && stored.contains("first.last@example.com"));
    }
}
