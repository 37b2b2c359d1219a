package com.lorratec.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.call.record.R;
import com.lorratec.lock.activity.CleanActivity;
import com.lorratec.lock.activity.CleanActivityNew;
import com.lorratec.lock.activity.GirlsActivity;
import com.lorratec.lock.activity.VideoAdActivity;
import com.lorratec.lock.activity.WifiActivity;
import com.lorratec.lock.receiver.AlarmReceiver;
import com.lorratec.lock.service.LockService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.model.AppConfig;
import app.model.AppContext;
import app.model.AppPrefs;
import app.model.LockScreenView;
import app.model.PrefsUtils;
import backend.BackendRouting;

/**
 * The lock-screen SDK as MyApp starts it: its driver LockService (started by AppContext.start),
 * the config from the replacement backend, and the broadcasts the system would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperDrawableShadow.class)
public class LockJobsTest {
    private Application app;
    private LockService service;

    @BeforeClass
    public static void routeBackend() {
        // BackendRouting is installed once for the class, before any test starts the driver whose
        // config fetch needs the product hosts routed to the local BackendServer.
        BackendRouting.install();
    }

    @Before
    public void startDriver() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device always has a wallpaper; the lock blurs it for its background.
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // getNextStartedService consumes the queue, so other services the app started are skipped
        // here. If LockService was never started, the loop ends on null and the assert below
        // fails.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !LockService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("AppContext.start() starts the lock driver", started);
        // Only onCreate runs. The driver is built from the very intent AppContext.start sent.
        service = Robolectric.buildService(LockService.class, started).create().get();
        // The config arrives off the main thread, so this polls for up to 250 × 20 ms, about 5 s,
        // before giving up.
        for (int i = 0; i < 250 && AppConfig.config == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("config from the backend", AppConfig.config);
    }

    @After
    public void takeLockDown() {
        // LockScreenView is a singleton that outlives the test, as the SDK's first context does
        // (see sdkStartedActivity). A lock left showing would carry into the next test.
        if (LockScreenView.getInstance().hasLockShowing()) {
            LockScreenView.getInstance().dismissLock();
        }
        // Each test builds its own driver in startDriver; this ends it.
        service.onDestroy();
    }

    private static void idle(long ms) {
        // This moves the paused main looper's clock on by ms and runs what falls due. idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast's receiver runs on the main looper, so the lock is up, or not, once this
        // returns.
        idle(0);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View lockView() {
        for (View view : windows()) {
            // Only top-level windows are compared. The picture card inside the lock reuses this id
            // (see pictureCardTapOpensThePictureScreen).
            if (view.getId() == R.id.rlRoot) {
                return view;
            }
        }
        return null;
    }

    /**
     * The config's lock type 2 unlocks on a drag right past a third of the screen width.
     */
    private static void swipeRight(View lock) {
        // On a 320 px wide display, x = 170. That is a 160 px drag from x = 10, past the 107 px
        // third.
        float x = 10 + lock.getResources().getDisplayMetrics().widthPixels / 2f;
        touch(lock, MotionEvent.ACTION_DOWN, 10);
        touch(lock, MotionEvent.ACTION_MOVE, x);
        touch(lock, MotionEvent.ACTION_UP, x);
        // This gives work the unlock posts up to 300 ms of looper time before the callers assert.
        idle(300);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The SDK starts its screens from the context it was given first (AppContext.setContext keeps
     * the first). Robolectric makes a new Application, with a new Instrumentation, for each test,
     * so the intent is found in the Instrumentation of the SDK's context.
     */
    private static Intent sdkStartedActivity() {
        // The reflection goes ContextImpl's mMainThread, then its Instrumentation, then that
        // Instrumentation's shadow. The call consumes the started intent and gives null when none
        // was started, so callers' getComponent would then throw.
        Object thread = ReflectionHelpers.getField(((ContextWrapper) AppContext.getContext()).getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getNextStartedActivity");
    }

    private static boolean reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("event")) {
            // The match is by prefix, so an event logged with further fields still counts.
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    // Screen-off with the smart locker on shows the lock window; the unlock swipe takes it down.
    @Test
    public void screenOffShowsTheLockWhenTheSmartLockerIsOnAndASwipeDismissesIt() {
        // setSoundEnabled(true) is the switch these tests use for the smart locker; the test below
        // turns it off.
        AppContext.getInstance().setSoundEnabled(true);
        screenOff();
        View lock = lockView();
        assertNotNull(lock);
        assertTrue(LockScreenView.getInstance().hasLockShowing());

        swipeRight(lock);
        assertNull(lockView());
        assertFalse(LockScreenView.getInstance().hasLockShowing());
        assertTrue(reported("user_unlock"));
    }

    // With the smart locker off, nothing shows.
    @Test
    public void screenOffShowsNothingWhenTheSmartLockerIsOff() {
        AppContext.getInstance().setSoundEnabled(false);
        screenOff();
        assertNull(lockView());
        assertFalse(LockScreenView.getInstance().hasLockShowing());
    }

    // A tap on a content card opens its screen after the unlock.
    @Test
    public void pictureCardTapOpensThePictureScreen() {
        AppContext.getInstance().setSoundEnabled(true);
        AppPrefs.getInstance().setScreenShowTypeIndex(1);   // "135462": the picture card
        screenOff();
        // The card's root carries the same id as the lock's root, hence the lookup inside
        // rlNormalRoot first.
        View card = lockView().findViewById(R.id.rlNormalRoot).findViewById(R.id.rlRoot);
        card.performClick();
        idle(0);
        assertNull(lockView());
        assertEquals(GirlsActivity.class.getName(), sdkStartedActivity().getComponent().getClassName());
    }

    // The lock shows an ad card (news_lock2) across its content area and loads the video ad
    // meanwhile; the next lock shows the video card, a tap shows that ad after the unlock, and
    // closing it hands its reward to the app and ends the screen that showed it.
    @Test
    public void adCardThenVideoCardWhoseRewardReachesTheApp() {
        AppContext.getInstance().setSoundEnabled(true);
        AppPrefs.getInstance().setScreenShowTypeIndex(5);   // "135462": the ad card
        PrefsUtils.putLong("preShowVideoAdTime", 0);
        screenOff();
        ViewGroup contain = lockView().findViewById(R.id.rlContain);
        assertNotNull(contain.findViewById(R.id.ad_title_text));
        assertEquals("the card spans the content area", contain.getWidth(), contain.getChildAt(0).getWidth());
        LockScreenView.getInstance().dismissLock();
        screenOff();
        ImageView card = (ImageView) ((ViewGroup) lockView().findViewById(R.id.rlNormalRoot)).getChildAt(0);
        // The card is identified by the resource its drawable was made from.
        assertEquals(R.drawable.video_img_648, shadowOf(card.getDrawable()).getCreatedFromResId());
        card.performClick();
        idle(0);
        Intent intent = sdkStartedActivity();
        assertEquals(VideoAdActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The ad shows as a dialog on
        // it.
        VideoAdActivity shown = Robolectric.buildActivity(VideoAdActivity.class, intent).setup().get();
        assertFalse(shown.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertTrue(reported("lock_sdk video_rewarded"));
        assertTrue("no blank screen once the ad is closed", shown.isFinishing());
    }

    // The quick toggles of the type 2 lock change the setting they name.
    @Test
    public void quickTogglesChangeTheSettingTheyName() throws Exception {
        AppContext.getInstance().setSoundEnabled(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        screenOff();
        View lock = lockView();
        lock.findViewById(R.id.ivSwitch).performClick();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rlFuncRoot).getVisibility());

        // the toggles load the current states; the Bluetooth toggle turns the adapter off
        ImageView bluetoothIcon = lock.findViewById(R.id.ivBluetooth);
        // This polls for up to 100 × 10 ms, idling the looper each time so the state posted back
        // from the toggle's thread is applied.
        for (int i = 0; i < 100 && shadowOf(bluetoothIcon.getDrawable()).getCreatedFromResId() != R.drawable.bluetooth_icon_locker_selected; i++) {
            Thread.sleep(10);   // the toggle works on its own thread
            idle(0);
        }
        assertEquals(R.drawable.bluetooth_icon_locker_selected, shadowOf(bluetoothIcon.getDrawable()).getCreatedFromResId());
        bluetoothIcon.performClick();
        for (int i = 0; i < 100 && bluetooth.isEnabled(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertFalse(bluetooth.isEnabled());

        // A missing setting reads as 0, off. Below, -1 as the default makes a missing value fail
        // the assert.
        int rotation = Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        lock.findViewById(R.id.ivLocker).performClick();
        assertEquals(rotation == 0 ? 1 : 0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        // the toggle works on the SDK's own (first) context, as sdkStartedActivity explains
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The test starts from normal so the tap's change to silent can be seen.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        lock.findViewById(R.id.ivAudio).performClick();
        for (int i = 0; i < 100 && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL; i++) {
            Thread.sleep(10);   // the toggle reads the mode on a pool thread
            idle(0);
        }
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    private void unlockBySwipe() {
        screenOff();
        swipeRight(lockView());
    }

    // The unlock swipe goes on to the memory booster only inside the config's daily limit and
    // interval.
    @Test
    public void unlockAsksForTheCleanScreenOnlyInsideTheDailyLimitAndInterval() {
        AppContext.getInstance().setSoundEnabled(true);
        AppContext.getInstance().setShakeEnabled(true);
        int limit = AppConfig.config.data.lockConfig.daily_limit;

        // A count equal to the limit is already refused. For example, daily_limit 3 with count 3
        // reports lock_clean_times_limit.
        AppPrefs.getInstance().setShowCleanCount(limit);
        unlockBySwipe();
        assertTrue(reported("lock_clean_times_limit"));

        AppPrefs.getInstance().setShowCleanCount(0);
        // The count is back under the limit, but a show is recorded as just made, so the interval
        // check refuses.
        AppPrefs.getInstance().recordShowClean();
        unlockBySwipe();
        assertTrue(reported("lock_clean_interval_limit"));

        // Inside both: the clean ad loads, and through it the clean screen of the type 2 lock opens.
        PrefsUtils.putLong("showClean", System.currentTimeMillis() - 60 * 60 * 1000L);
        // The last show is now 3,600,000 ms ago. This passes only while the config's interval is
        // under one hour.
        unlockBySwipe();
        idle(100);
        assertEquals(CleanActivityNew.class.getName(), sdkStartedActivity().getComponent().getClassName());
    }

    // The clean screen counts its show, closes after cleanConfig.display_time and leaves its
    // note.
    @Test
    public void cleanScreenCountsItsShowAndClosesAfterTheConfiguredTime() {
        // Starting from 0 makes the 1 below prove that setup itself counted the show.
        AppPrefs.getInstance().setShowCleanCount(0);
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class).setup();
        CleanActivity activity = controller.get();
        assertEquals(1, AppPrefs.getInstance().getShowCleanCount());
        activity.onWindowFocusChanged(true);
        // For example, display_time 5 gives 5,500 ms, with 500 ms to spare.
        idle(500 + AppConfig.config.data.cleanConfig.display_time * 1000L);
        assertTrue(activity.isFinishing());
        controller.destroy();
        // The note is a window of its own and is still there after the activity is destroyed.
        assertNotNull(findView(R.id.tvLight));
    }

    private View findView(int id) {
        for (View view : windows()) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    private void connectWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must be set before the broadcast, since the receiver reads it when
        // the broadcast arrives.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    // A Wi-Fi connection offers the Wi-Fi screen only with its switch on and inside its daily
    // limit, which each show counts toward.
    @Test
    public void wifiScreenIsOfferedOnlyWhenSwitchedOnAndInsideItsLimits() {
        // setLockScreenOn is the Wi-Fi switch these tests use.
        AppContext.getInstance().setLockScreenOn(false);
        connectWifi();
        assertTrue(reported("no_ad_show status 1"));

        // switched on: the Wi-Fi ad loads, and through it the Wi-Fi screen opens
        AppContext.getInstance().setLockScreenOn(true);
        int shown = AppPrefs.getInstance().getShowWifiCount();
        connectWifi();
        Intent intent = sdkStartedActivity();
        assertEquals(WifiActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WifiActivity.class, intent).setup();
        // The count grows when the Wi-Fi screen is set up, not when it is offered.
        assertEquals(shown + 1, AppPrefs.getInstance().getShowWifiCount());
        // A count at daily_limit makes the next connection be refused.
        AppPrefs.getInstance().setShowWifiCount(AppConfig.config.data.wifiConfig.daily_limit);
        connectWifi();
        assertTrue(reported("no_ad_show status 5"));
    }

    // The 10-minute alarm switches the lock back on pre_close_time_interval hours after the
    // user turned it off.
    @Test
    public void alarmTurnsTheLockBackOnAfterTheConfiguredHoursSinceTheUserClosedIt() throws Exception {
        // AlarmScheduler2 schedules through the SDK's own context.
        AlarmManager alarms = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = null;
        // The scan keeps the last alarm aimed at AlarmReceiver. With none, alarm stays null and
        // send() throws.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = scheduled.operation == null ? null : shadowOf(scheduled.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                alarm = scheduled.operation;
            }
        }
        AppPrefs.getInstance().recordPreForceOpenLockTime();

        AppContext.getInstance().setSoundEnabled(false);
        alarm.send();
        idle(0);
        assertFalse(AppContext.getInstance().isSoundEnabled());

        // One hour past the configured gap keeps the test off the boundary. For example, 24 gives
        // 25 h, which is 90,000,000 ms back.
        long hours = AppConfig.config.data.lockConfig.pre_close_time_interval + 1;
        PrefsUtils.putLong("userCloseLockTime", System.currentTimeMillis() - hours * 60 * 60 * 1000L);
        alarm.send();
        idle(0);
        assertTrue(AppContext.getInstance().isSoundEnabled());
    }
}
