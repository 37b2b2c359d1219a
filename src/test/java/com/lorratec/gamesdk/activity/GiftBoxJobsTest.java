package com.lorratec.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.auto.call.record.R;
import com.lorratec.gamesdk.logic.CheckInNotiReceiver;
import com.lorratec.gamesdk.wallpaper.Wallpaper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.BoughtStore;
import app.model.GameState;
import app.model.Md5Util;
import app.model.VipChecker;
import app.model.WallpaperCache;
import backend.BackendRouting;

@RunWith(RobolectricTestRunner.class)
public class GiftBoxJobsTest {

    @BeforeClass
    public static void routeBackend() {
        // This runs once per class, before any activity fetches from the server.
        BackendRouting.install();
    }

    // As MainActivity.openGiftBox does it: slots page, source type 0.
    private GameActivity openGiftBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        Bundle data = new Bundle();
        data.putInt("index", 1);
        data.putInt("type", 0);
        intent.putExtra("data", data);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // idle(0) runs posted work without advancing the test clock.
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    // Pages 0 and 5 repeat pages 4 and 1, so a page's views are looked up in the page on screen.
    private static View page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static View dialog(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // This returns null when no fragment with that tag is shown.
        return dialog == null ? null : dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // This builds whichever activity the given one last started, found by its component class
        // name.
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // The gift box fetches the catalogues on its own threads; the test waits for them.
    private static void waitForCatalogue() throws InterruptedException {
        // This waits up to 250 rounds of 20 ms (5 s) until both catalogues are non-empty.
        for (int i = 0; i < 250 && (WallpaperCache.getInstance().getWallpaperCount() == 0
                || WallpaperCache.getInstance().getGirlCount() == 0); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    // The wallpaper and picture catalogues load from the replacement server into the cache,
    // and the image URLs they name are served.
    @Test
    public void cataloguesLoadFromTheServer() throws Exception {
        openGiftBox();
        waitForCatalogue();

        assertEquals(6, WallpaperCache.getInstance().getWallpaperCount());
        assertEquals(3, WallpaperCache.getInstance().getGirlCount());
        String thumb = WallpaperCache.getInstance().getPreviewThumbs().get(0);
        HttpURLConnection connection = (HttpURLConnection) new URL(thumb).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        // 0x89 is the first byte of the PNG signature, so the served body is a PNG.
        assertEquals(0x89, in.read());
        in.close();
    }

    // The first spin credits 20 coins, the result dialog says so, and "play again" spins once
    // its ad is closed.
    @Test
    public void slotSpinCreditsCoinsAndUnlocksTheNextSpin() {
        GameActivity activity = openGiftBox();
        click(page(activity), R.id.rlStart);
        assertTrue(GameState.isGaming);
        // The 6 s of test clock let the spin settle and the result dialog appear.
        idle(6000);

        assertEquals(20, GameState.getInstance().getMyCoins());
        assertEquals("20", text(activity, R.id.tvMyCoins));
        View win = dialog(activity, "windialog");
        assertEquals(activity.getString(R.string.solt_win_pre) + " 20 " + activity.getString(R.string.solt_win_last),
                text(win, R.id.tvCoinDes));

        // the slot result's ad (gift_slots) shows over the gift box; closing it spins again
        click(win, R.id.tvPlayAgain);
        assertTrue(GameState.isGaming);
        // The latest dialog is the slot result's ad; dismissing it counts as closing the ad.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertTrue(GameState.isGaming);
        // Two spins have run: the first one and the one "play again" started.
        assertEquals(2, GameState.getInstance().getSlotsCount());
    }

    // The fifth spin wins a wallpaper; choosing it stores its original URL, marks it owned
    // and opens the live wallpaper preview of the Wallpaper service.
    @Test
    public void wonWallpaperIsSetAsLiveWallpaper() throws Exception {
        // With 4 spins counted, the next spin is the fifth.
        GameState.getInstance().setSlotsCount(4);
        GameActivity activity = openGiftBox();
        waitForCatalogue();
        click(page(activity), R.id.rlStart);
        idle(6000);

        click(dialog(activity, "wallpaperDialog"), R.id.tvSetWallpaper);
        String origin = "http://wallpaper.example/app-lock/images/wallpaper1.png";
        assertEquals(origin, GameState.getInstance().getSystemWallpaperUrl());
        assertTrue(BoughtStore.getInstance().isBought(origin));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(Wallpaper.class.getName(), ((android.content.ComponentName) chooser.getParcelableExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());
        // Choosing the wallpaper ends the round.
        assertFalse(GameState.isGaming);
    }

    // A stake above the balance is refused; a 500 stake that is lost takes 500 and the loss
    // dialog says 500; after its ad the next round plays.
    @Test
    public void oneTapRefusesStakesAboveTheBalanceAndSettlesALoss() {
        GameActivity activity = openGiftBox();
        click(activity, R.id.llOneTap);
        click(activity, R.id.tvGotIt);
        // With 0 coins any stake is refused, and the toast names the balance, 0.
        click(activity, R.id.tvStart);
        assertEquals(activity.getString(R.string.not_enough_pre) + " 0 " + activity.getString(R.string.one_tap_lose_last),
                ShadowToast.getTextOfLatestToast());
        assertFalse(GameState.isGaming);

        // 600 coins cover a 500 stake, and a loss leaves 600 - 500 = 100.
        GameState.getInstance().setMyCoins(600);
        click(activity, R.id.llSelectCoin);
        View picker = activity.findViewById(R.id.verticalSelectView);
        // The picker is treated as three rows tall. The drag moves from 7 rows down to 1 row, 6
        // rows up, landing on the stake later reported as 500.
        float row = picker.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 7 * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, row, 0));
        click(activity, R.id.tvStart);
        assertTrue(GameState.isGaming);
        // The 2 s of test clock let the round finish.
        idle(2000);

        assertEquals(100, GameState.getInstance().getMyCoins());
        View lose = dialog(activity, "ontaplosedialog");
        assertEquals(activity.getString(R.string.one_tap_lose_pre) + " 500 " + activity.getString(R.string.one_tap_lose_last),
                text(lose, R.id.tvCoinDes));

        // the round's ad (gift_one_tap) follows the dialog; once Back closes it a second round plays
        click(lose, R.id.tvOK);
        // After OK on the loss dialog, the latest dialog is the round's ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && GameState.isGaming);
        ad.onBackPressed();
        idle(0);
        assertFalse(GameState.isGaming);
        assertEquals("100", text(activity, R.id.tvCoinCount));
        // The balance is refilled to 600. The 100 left afterwards shows the 500 stake was kept and
        // lost again.
        GameState.getInstance().setMyCoins(600);
        click(activity, R.id.tvStart);
        assertTrue(GameState.isGaming);
        idle(2000);
        assertEquals(100, GameState.getInstance().getMyCoins());
    }

    private static PendingIntent reminderAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The pending intent's saved intent names the receiver the alarm would fire.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent() != null
                    && CheckInNotiReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                return alarm.operation;
            }
        }
        throw new AssertionError("no check-in reminder alarm");
    }

    // Check-in adds the day's coins once; a second tap within 24 h adds nothing. The reminder,
    // once on, is posted by its alarm, and not once switched off.
    @Test
    public void checkInOncePerDayAndReminder() throws Exception {
        GameActivity activity = openGiftBox();
        click(activity, R.id.llCheckIn);
        click(activity, R.id.ivNoti);
        assertTrue(GameState.getInstance().isOpenNoti());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm is fired by hand rather than by waiting for its time.
        reminderAlarm(alarms).send();
        idle(0);
        assertEquals(1, shadowOf(notifications).size());

        click(activity, R.id.tvCheckIn);
        assertEquals(20, GameState.getInstance().getMyCoins());
        // The first check-in counts as day 1 of 7.
        assertEquals("1/7 days", text(activity, R.id.tvCheckDay));
        assertEquals(activity.getString(R.string.check_in_pre) + " 20 " + activity.getString(R.string.check_in_last),
                text(dialog(activity, "checkin"), R.id.tvCoinDes));
        // A second tap on the same day must change neither the coins nor the count.
        click(activity, R.id.tvCheckIn);
        assertEquals(20, GameState.getInstance().getMyCoins());
        assertEquals(1, GameState.getInstance().getCheckInTimes());

        // This switches the reminder off.
        click(activity, R.id.ivNoti);
        // Earlier notifications are cleared so any new post would be counted.
        notifications.cancelAll();
        reminderAlarm(alarms).send();
        idle(0);
        assertEquals(0, shadowOf(notifications).size());
    }

    // With no video ready, the player is told it is loading.
    @Test
    public void videoWithoutAnAdSaysItIsLoading() {
        GameActivity activity = openGiftBox();
        click(activity, R.id.llVideo);
        click(page(activity), R.id.ivPlay1);
        assertEquals(activity.getString(R.string.video_is_loading), ShadowToast.getTextOfLatestToast());
    }

    // The rewarded video (gift_reward) plays, and once it is closed the player gets 20 coins
    // and the reward dialog.
    @Test
    public void finishedVideoAddsTwentyCoins() {
        GameActivity activity = openGiftBox();
        long coins = GameState.getInstance().getMyCoins();
        // Unlike the no-video test, a second of test clock passes first so the rewarded video can
        // be ready.
        idle(1000);
        click(activity, R.id.llVideo);
        click(page(activity), R.id.ivPlay1);
        // Dismissing the latest dialog closes the video.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(coins + 20, GameState.getInstance().getMyCoins());
        assertNotNull(dialog(activity, "videodialog"));
    }

    // Buying a store wallpaper takes 140 coins and marks it bought on the detail and list
    // screens; with too few coins the not-enough dialog leads back to the games.
    @Test
    public void storeWallpaperPurchase() throws Exception {
        GameActivity game = openGiftBox();
        waitForCatalogue();
        // After one 140-coin purchase, 200 - 140 = 60 are left, too few for the second.
        GameState.getInstance().setMyCoins(200);
        click(game, R.id.ivStore);
        Activity store = startNext(game);
        idle(0);
        assertNotNull("first visit: a free wallpaper", dialog(store, "rewardWallpaper"));

        click(store, R.id.rlBuy1);
        click(dialog(store, "buyWallpaper"), R.id.tvYes);
        assertEquals(60, GameState.getInstance().getMyCoins());
        Activity detail = startNext(store);
        assertEquals(View.GONE, detail.findViewById(R.id.rlBuy).getVisibility());
        click(store, R.id.rlWallpaper);
        Activity list = startNext(store);
        idle(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ivTickLeft).getVisibility());

        click(store, R.id.rlBuy2);
        click(dialog(store, "notenough"), R.id.tvYes);
        Intent back = shadowOf(store).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), back.getComponent().getClassName());
        // Index 1 is the slots page that openGiftBox also opens.
        assertEquals(1, back.getBundleExtra("data").getInt("index"));
    }

    // A wallpaper opened from the catalogue list is bought on its detail page, saved to the
    // wallpaper folder and offered as the live wallpaper.
    @Test
    public void catalogueWallpaperBoughtDownloadedAndSet() throws Exception {
        GameActivity game = openGiftBox();
        waitForCatalogue();
        // After buying, 150 - 140 = 10 coins remain.
        GameState.getInstance().setMyCoins(150);
        click(game, R.id.ivStore);
        Activity store = startNext(game);
        click(store, R.id.rlWallpaper);
        Activity list = startNext(store);
        // The first row holds the store's free wallpaper and the second, unbought; a thumbnail
        // opens its detail page once it has loaded.
        View thumb = list.findViewById(R.id.rlWallpaperRight);
        // This waits until the thumbnail has a click listener. At 50 ms of test clock per round,
        // four rounds cover one 200 ms batch.
        for (int i = 0; i < 250 && !thumb.hasOnClickListeners(); i++) {
            // Picasso hands its results over in batches, 200 ms (test clock) apart
            Thread.sleep(20);
            idle(50);
        }
        click(list, R.id.rlWallpaperRight);
        Activity detail = startNext(list);

        click(detail, R.id.rlBuy);
        assertEquals(10, GameState.getInstance().getMyCoins());
        assertEquals(View.GONE, detail.findViewById(R.id.rlBuy).getVisibility());
        String origin = "http://wallpaper.example/app-lock/images/wallpaper2.png";
        // as on a device, where the wallpaper folder is on shared storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(detail, R.id.llDownload);
        // The file is named after the MD5 of the original URL and kept under "wallpaper" on
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "wallpaper/" + Md5Util.md5(origin) + ".png");
        // The expected size is that of the file the backend serves; the "backend.data" property
        // can relocate it.
        long served = new File(System.getProperty("backend.data", "stubs/backend/data"), "images/wallpaper2.png").length();
        // The download writes on its own thread, so only real time is waited for, up to 5 s.
        for (int i = 0; i < 250 && saved.length() != served; i++) {
            Thread.sleep(20);
        }
        assertEquals(served, saved.length());
        click(detail, R.id.llSetWallpaper);
        assertEquals(origin, GameState.getInstance().getSystemWallpaperUrl());
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    // A wallpaper download the server answers 404 leaves no file behind, so the next tap
    // downloads again instead of saying it already exists.
    @Test
    public void failedWallpaperDownloadIsRetriedOnTheNextTap() throws Exception {
        String origin = "http://wallpaper.example/app-lock/images/missing.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWallpaperDetailActivity.class);
        intent.putExtra("url", origin);
        Activity detail = Robolectric.buildActivity(GameWallpaperDetailActivity.class, intent).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(detail, R.id.llDownload);
        File saved = new File(Environment.getExternalStorageDirectory(), "wallpaper/" + Md5Util.md5(origin) + ".png");
        // This waits up to 5 s for any file the failed download created to be removed.
        for (int i = 0; i < 250 && saved.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(saved.exists());
        click(detail, R.id.llDownload);
        // prepare_download means a new download began instead of the file being reported as
        // present.
        assertEquals(detail.getString(R.string.prepare_download), ShadowToast.getTextOfLatestToast());
    }

    // Game VIP bought with coins is the VIP that VipChecker reads; a second one is refused.
    @Test
    public void vipBoughtWithCoins() {
        GameActivity game = openGiftBox();
        GameState.getInstance().setMyCoins(500);
        click(game, R.id.ivStore);
        Activity store = startNext(game);

        click(store, R.id.rlVip1);
        click(dialog(store, "buyvip1"), R.id.tvYes);
        // The first VIP costs 500 - 20 = 480 coins.
        assertEquals(20, GameState.getInstance().getMyCoins());
        assertTrue(VipChecker.isVipActive());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        click(store, R.id.rlVip2);
        // With VIP active, the second VIP is refused with already_vip.
        assertEquals(store.getString(R.string.already_vip), ShadowToast.getTextOfLatestToast());
    }
}
