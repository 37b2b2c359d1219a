/*
 * Drives the app's screens under Robolectric from the launcher intent onward, the way a user
 * reaches them. Each next screen is built from the intent the previous one started, so a test
 * fails if the expected screen was never launched. Records are saved straight through RecordDao
 * and their audio files written by hand. Prefs, ShadowDialog and the package manager then steer
 * what appears and confirm what was stored. Work that runs off the main thread is awaited by
 * polling while the main looper is advanced. setUp empties the record table and fixes every media
 * duration at 3000 ms, so counts and times depend only on what each test adds.
 */
package com.eltaria.recorder.pro.modules.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.mainscreen.activity.AudioPlayActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.InitActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MainActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.SelectRecordActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.StartActivity;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.AllcallFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.FavoriteFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.IncallFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.OutcallFragment;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.eltaria.recorder.pro.modules.settings.activity.FeedBookActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NewsActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NotesActivity;
import com.eltaria.recorder.pro.modules.settings.activity.SettingsActivity;
import com.lorratec.ad.displayio.AdInterstitialDisplayIoActivity;
import com.lorratec.gamesdk.activity.GameActivity;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.model.AdManager;
import app.model.AgreementDialog;
import app.model.RecorderConstants;
import app.model.AppSettings2;
import app.model.ConfirmDialog2;
import app.model.HttpClient2;
import app.model.LockTopView;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.TwoButtonDialog;
import app.model.UsageAccessDialog;
import backend.BackendRouting;

/**
 * The main screens, from the launcher activity on, as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * The application every test shares; its Prefs, package manager and services are read and
     * stubbed through Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched again in setUp before each test; assertions on stored records go through it.
     */
    private RecordDao dao;

    @BeforeClass
    public static void routeBackend() {
        BackendRouting.install();
    }

    @Before
    public void setUp() {
        dao = RecordDao.getInstance(app);
        // Deletes each record the query returns, so row counts such as the four rows of the all
        // tab count only the records the test itself saves.
        for (RecordBean b : dao.getCachedRecords(-1, 0)) {
            dao.deleteRecord(b);
        }
        // Every data source reports a 3000 ms duration with no preparation delay, which the player
        // shows as 3 s, that is "0:03".
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
    }

    @Test
    public void firstRunShowsTheGuideAndItsButtonOpensTheMainScreen() {
        // On a first run the launcher activity is the guide, and it stays open until its button is
        // used.
        Activity guide = launch();
        assertTrue(guide instanceof StartActivity);
        assertFalse(guide.isFinishing());
        ViewPager pager = guide.findViewById(R.id.fn);
        assertEquals(2, pager.getAdapter().getCount());
        // Moves to the second of the two pages before clicking, the way a user would.
        pager.setCurrentItem(1);
        guide.findViewById(R.id.rg).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(follow(guide) instanceof MainActivity);
    }

    @Test
    public void laterStartsGoThroughTheStartPageWhoseUnfilledAdFallsBackToMain() throws Exception {
        // One full first run, so the next launch counts as a later start.
        openMain().finish();
        // the placement as the ad configuration names it; the network stand-in answers no fill
        AppSettings2 config = new AppSettings2();
        // A start_page placement with one enabled admob banner unit of weight 1; the log checks
        // below depend on this placement and unit type.
        config.read(new JSONObject("{\"placements\":{\"start_page\":{\"enable\":true,\"units\":[[{\"enable\":true,"
                + "\"weight\":1,\"type\":\"banner\",\"platform\":\"admob\",\"ad_id\":\"a\"}]]}}}"));
        AdManager.getInstance(app).updateRemoteConfig(config);
        Activity start = launch();
        // On a later start the launcher activity finishes at once and hands over to InitActivity.
        assertTrue(start.isFinishing());
        Activity init = follow(start);
        assertTrue(init instanceof InitActivity);
        String events = ShadowLog.getLogsForTag("event").toString();
        // Both log entries are needed: the banner's failure and the start page's show event with
        // status 0.
        assertTrue(events, events.contains("ad_start_page_adm_banner_fail") && events.contains("start_page_show status 0"));
        assertEquals(View.GONE, init.findViewById(R.id.hb).getVisibility());
        // Advances the looper 5000 ms, past the start page's countdown, after which the main
        // screen is started.
        idle(5000);
        assertTrue(follow(init) instanceof MainActivity);
    }

    // A later start shows the start page's ad (start_page), whose button goes on to the main
    // screen.
    @Test
    public void laterStartsShowTheStartPageAdWhoseButtonOpensMain() {
        openMain().finish();
        // follow(launch()) skips the launcher activity, which on a later start only hands over to
        // InitActivity.
        Activity init = follow(launch());
        assertNotNull(init.findViewById(R.id.nu));
        init.findViewById(R.id.rf).performClick();
        assertTrue(follow(init) instanceof MainActivity);
    }

    @Test
    public void recordsShowInTheirTabsAndAFavouriteInTheFourth() throws Exception {
        // in1 and fav1 are incoming (type 1), out1 is outgoing (type 0), and only fav1 is
        // featured.
        save("in1", "+15550101", 1, 0);
        save("out1", "+15550202", 0, 0);
        save("fav1", "+15550303", 1, 1);
        final MainActivity main = openMain();
        // The all tab fills from work off the main thread; rows() returns 0 until its list is
        // shown.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // all: one "#" title row and one row per number
                return rows(main, AllcallFragment.class) == 4;
            }
        });
        // Incoming counts in1 and fav1, so 2; outgoing counts out1, so 1; the favourite tab holds
        // only the featured fav1, so 1.
        assertEquals(2, rows(main, IncallFragment.class));
        assertEquals(1, rows(main, OutcallFragment.class));
        assertEquals(1, rows(main, FavoriteFragment.class));
    }

    @Test
    public void playingARecordFindsItsFileAndNotesAreSaved() throws Exception {
        AudioPlayActivity player = openPlayer("in1");
        // One second lets the player prepare; a toast would show up here if the file could not be
        // found.
        idle(1000);
        assertNull(ShadowToast.getLatestToast());
        // 3000 ms from the media provider set in setUp is shown as "0:03".
        assertEquals("0:03", ((TextView) player.findViewById(R.id.db)).getText().toString());
        assertNotNull("the player's ad", player.findViewById(R.id.nu));

        player.findViewById(R.id.di).performClick();
        Activity notes = follow(player);
        assertTrue(notes instanceof NotesActivity);
        ((EditText) notes.findViewById(R.id.notes_edit)).setText("call back Tuesday");
        notes.findViewById(R.id.notes_save).performClick();
        // The notes are read back from the database, so the save must reach the dao, not just the
        // screen.
        assertEquals("call back Tuesday", dao.findRecordBySession("in1").notes);
    }

    // From the eighth visit on, the player loads its exit ad (record_detail_full, display.io's
    // interstitial) and shows it when the user leaves.
    @Test
    public void eighthPlayerVisitShowsTheDisplayIoExitAdOnLeaving() throws Exception {
        // Preset to 7, so this open is counted as the eighth visit.
        Prefs.putInt("open_audio_play_size", 7);
        final AudioPlayActivity player = openPlayer("in1");
        // The ad loads asynchronously into a private field, read by reflection until it is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(player, "fullScreenAd") != null;
            }
        });
        // Back is sent through onKeyDown, which must finish the player and start the interstitial
        // activity.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertTrue(follow(player) instanceof AdInterstitialDisplayIoActivity);
    }

    @Test
    public void shareWithoutProOrVipOpensTheProScreen() throws Exception {
        // No Pro or VIP state is set in Prefs here, so the share click must lead to ProActivity.
        AudioPlayActivity player = openPlayer("in1");
        player.findViewById(R.id.de).performClick();
        assertTrue(follow(player) instanceof ProActivity);
    }

    @Test
    public void searchFindsPartOfANumberAndNothingForAnUnknownOne() {
        save("in1", "+15550101", 1, 0);
        save("out1", "+15550202", 0, 0);
        MainActivity main = openMain();
        // The search button's id is read from the com.loopme R class, not the app's own R.
        main.findViewById(com.loopme.R.id.search_button).performClick();
        Activity search = follow(main);
        SearchView searchView = search.findViewById(R.id.j8);
        RecyclerView list = search.findViewById(R.id.j9);
        // The query is set without submitting, so filtering must follow the text alone: "0202"
        // matches only +15550202, giving 1 item, and "999" matches neither number, giving 0.
        searchView.setQuery("0202", false);
        assertEquals(1, list.getAdapter().getItemCount());
        searchView.setQuery("999", false);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void multiDeleteRemovesTheRowsAndTheirFiles() throws Exception {
        // The screen keeps the folder it read when its class loaded, and Robolectric gives each
        // test its own external storage: the file goes where the screen looks.
        Field dir = SelectRecordActivity.class.getDeclaredField("recordDir");
        dir.setAccessible(true);
        // The file goes where the screen reads, not into RecorderConstants.recordDirPath.
        final File file = recordFile((String) dir.get(null), "in1");
        save("in1", "+15550101", 1, 0);
        save("in2", "+15550102", 1, 0);
        MainActivity main = openMain();
        // A long click on the first incoming row opens the selection screen.
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        final Activity select = follow(main);
        ((CheckBox) select.findViewById(R.id.jc)).setChecked(true);
        select.findViewById(R.id.je).performClick();
        // The confirm dialog's views are reached through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.confirm_delete_local_only)).setChecked(true);
        dialog.findViewById(R.id.confirm_delete_ok).performClick();
        // The delete runs off the main thread, and the screen finishes when it is done.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.isFinishing();
            }
        });
        assertEquals(0, dao.getCachedRecords(-1, 0).size());
        // The row alone is not enough: the file on disk must be deleted as well.
        assertFalse(file.exists());
    }

    @Test
    public void unselectingOneRecordAfterSelectAllKeepsTheOtherSelected() {
        save("in1", "+15550101", 1, 0);
        save("in2", "+15550102", 1, 0);
        MainActivity main = openMain();
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Activity select = follow(main);
        View row = ((RecyclerView) select.findViewById(R.id.j9)).findViewHolderForAdapterPosition(0).itemView;
        ((CheckBox) select.findViewById(R.id.jc)).setChecked(true);
        row.performClick();
        assertEquals("1/2", ((Toolbar) select.findViewById(R.id.cx)).getTitle().toString());
    }

    @Test
    public void cloudIconUploadsToDriveAndReportsTheRecord() throws Exception {
        // A logged-in state whose existing_file_id names the cloud list that the backend query
        // below reads back.
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "drive-list-1");
        recordFile("in1");
        save("in1", "+15550101", 1, 0);
        MainActivity main = openMain();
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dr).performClick();
        // Confirms the upload in the dialog that the cloud icon opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.findRecordBySession("in1").cloudType == 1;
            }
        });
        // The upload also reports the record to the backend list named by existing_file_id.
        String list = HttpClient2.getInstance().get("https://cloud-backend.example/api/data_get?CloudName=drive-list-1");
        assertTrue(list, list.contains("\"sessionId\":\"in1\""));
    }

    @Test
    public void cloudIconUploadsTheChosenRecordThoughTheListIsRefreshedMeanwhile() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "drive-list-2");
        recordFile("in1");
        save("in1", "+15550101", 1, 0);
        MainActivity main = openMain();
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        // a newer incoming call arrives and the tab reloads: it now heads the list
        save("in2", "+15550102", 1, 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IncallFragment) {
                // loadRecords is private and is called by reflection to reload the tab while the
                // upload is still running.
                ReflectionHelpers.callInstanceMethod(f, "loadRecords");
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.findRecordBySession("in1").cloudType == 1;
            }
        });
        // in2 was never chosen, so it must stay out of the cloud, with cloudType 0.
        assertEquals(0, dao.findRecordBySession("in2").cloudType);
    }

    @Test
    public void allAndFavouriteTabsUploadTheChosenRecordThoughTheirListsAreRefreshedMeanwhile() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "drive-list-3");
        recordFile("in1");
        recordFile("fav1");
        save("in1", "+15550101", 1, 0);
        save("fav1", "+15550303", 1, 1);
        final MainActivity main = openMain();
        // Three rows: the "#" title row and the rows for the numbers of in1 and fav1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(main, AllcallFragment.class) == 3;
            }
        });
        // the number row of in1 opens to its recordings, whose cloud icon is tapped
        tab(main, AllcallFragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives the expanded row 100 ms to lay out its nested recordings list.
        idle(100);
        RecyclerView recordings = tab(main, AllcallFragment.class).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qd);
        recordings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        // The favourite tab holds only fav1, at row 0.
        tab(main, FavoriteFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p_).performClick();
        // a newer favourite call from in1's number arrives and both tabs reload: it heads both lists
        save("in2", "+15550101", 1, 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllcallFragment || f instanceof FavoriteFragment) {
                // The two tabs reload through differently named private methods, picked by
                // fragment type.
                ReflectionHelpers.callInstanceMethod(f, f instanceof AllcallFragment ? "loadRecords" : "loadFavorites");
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.findRecordBySession("in1").cloudType == 1 && dao.findRecordBySession("fav1").cloudType == 1;
            }
        });
        assertEquals(0, dao.findRecordBySession("in2").cloudType);
    }

    @Test
    public void recordsUploadedFromTheSelectionLoseTheirCloudIcon() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "select-list-1");
        Field dir = SelectRecordActivity.class.getDeclaredField("recordDir");
        dir.setAccessible(true);
        // The selection screen reads its own folder, kept in a static field, so the file is
        // written there.
        recordFile((String) dir.get(null), "in1");
        save("in1", "+15550101", 1, 0);
        MainActivity main = openMain();
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Activity select = follow(main);
        ((CheckBox) select.findViewById(R.id.jc)).setChecked(true);
        // Uploads the selection, here only in1, since the select-all box is checked.
        select.findViewById(R.id.jd).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.findRecordBySession("in1").cloudType == 1;
            }
        });
        // After the database shows the upload, 100 ms more lets the list redraw its rows.
        idle(100);
        View row = ((RecyclerView) select.findViewById(R.id.j9)).findViewHolderForAdapterPosition(0).itemView;
        // An uploaded row must show no drawable in this icon.
        assertNull(((ImageView) row.findViewById(R.id.rb)).getDrawable());
    }

    @Test
    public void appPasswordKeepsTheMainScreenLockedUntilItIsEntered() {
        // All three values are needed for the lock to show: the flag, the set type 2, and the code
        // "1234".
        Prefs.putBoolean("app_password_type", true);
        Prefs.putInt("password_set_type", 2);
        Prefs.putString("app_password_value", "1234");
        MainActivity main = openMain();
        // The lock is a view added through the WindowManager, so it is searched for there and not
        // in the activity's layout.
        LockTopView lock = lockView(main);
        assertNotNull(lock);
        // The first four keys must leave the lock in place.
        press(lock, R.id.me, R.id.mf, R.id.kh, R.id.kk);
        assertNotNull(lockView(main));
        // Advances the looper one second between the two entries, running whatever the pad posted
        // after the first.
        idle(1000);
        // After this sequence the view must be removed from the WindowManager.
        press(lock, R.id.jj, R.id.jm, R.id.md, R.id.kb);
        assertNull(lockView(main));
    }

    @Test
    public void updateCheckAsksTheBackendForThisPackage() throws Exception {
        final MainActivity main = openMain();
        main.findViewById(R.id.n0).performClick();
        // The answer arrives off the main thread and is shown in a snackbar, polled until its text
        // equals the expected string.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView text = main.getWindow().getDecorView().findViewById(R.id.snackbar_text);
                return text != null && main.getString(R.string.jn).equals(text.getText().toString());
            }
        });
    }

    @Test
    public void autoRecordButtonTurnsRecordingOffAndShowsTheTip() {
        MainActivity main = openMain();
        main.findViewById(R.id.hh).performClick();
        // The default passed is the opposite of the expected value, so the check only passes if
        // the pref was actually written.
        assertFalse(Prefs.getBoolean("is_auto_record_enabled", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.hg).getVisibility());
        main.findViewById(R.id.hh).performClick();
        assertTrue(Prefs.getBoolean("is_auto_record_enabled", false));
        assertEquals(View.GONE, main.findViewById(R.id.hg).getVisibility());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity main = openMain();
        // Each row id is paired with the activity its click must start.
        Object[][] rows = {{R.id.mu, CloudAccoutActivity.class}, {R.id.mv, ProActivity.class}, {R.id.my, SettingsActivity.class},
                {R.id.n5, FeedBookActivity.class}, {R.id.hj, NewsActivity.class}, {R.id.e2, GameActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity consumes the intent, so each check sees only the click just
            // made.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.n2).performClick();
        // The rating row opens a market: URI holding the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void cloudSavePromptUploadsTheRecordsNotInTheCloud() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "prompt-list-1");
        recordFile("in1");
        save("in1", "+15550101", 1, 0);
        // With is_login set, the main screen shows the cloud save prompt, found by its dialog
        // class.
        openMain();
        shown(ConfirmDialog2.class).findViewById(R.id.qg).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dao.findRecordBySession("in1").cloudType == 1;
            }
        });
        String list = HttpClient2.getInstance().get("http://cloud.example/api/data_get?CloudName=prompt-list-1");
        assertTrue(list, list.contains("\"sessionId\":\"in1\""));
    }

    @Test
    public void cloudSavePromptReportsTheRecordsForANewCloudAccount() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "prompt-new-1");
        // the cloud server knows the account but has no record list for it yet
        HttpClient2.getInstance().post("http://cloud.example/api/data_report", "{\"CloudName\":\"prompt-new-1\"}");
        recordFile("in1");
        save("in1", "+15550101", 1, 0);
        openMain();
        shown(ConfirmDialog2.class).findViewById(R.id.qg).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HttpClient2.getInstance().get("http://cloud.example/api/data_get?CloudName=prompt-new-1")
                        .contains("\"sessionId\":\"in1\"");
            }
        });
    }

    @Test
    public void cloudSavePromptLeavesARecordWhoseUploadFailedToBeSavedAgain() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putString("existing_file_id", "prompt-fail-1");
        recordFile("in1");
        save("in1", "+15550101", 1, 0);
        // Drive takes no new file: a plain file stands where its folder would be
        assertTrue(new File(app.getFilesDir(), "drive").createNewFile());
        openMain();
        shown(ConfirmDialog2.class).findViewById(R.id.qg).performClick();
        // The record is still reported to the backend list, so the wait ends on that report.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HttpClient2.getInstance().get("https://cloud.example/api/data_get?CloudName=prompt-fail-1")
                        .contains("\"sessionId\":\"in1\"");
            }
        });
        // Gives the final step that follows the report time to run on the main thread.
        idle(100);
        // The failed upload leaves cloudType at 0, so the record is offered again next time.
        assertEquals(0, dao.findRecordBySession("in1").cloudType);
    }

    @Test
    public void thirdStartAsksForARatingThatOpensTheMarket() {
        // openMain is start 1 and the first restart is start 2, which must show no rating dialog.
        openMain().finish();
        restart().finish();
        assertNull(shown(TwoButtonDialog.class));
        // Start 3, which shows the rating dialog.
        restart();
        shown(TwoButtonDialog.class).findViewById(R.id.p_).performClick();
        // The stored flag keeps the dialog from asking again.
        assertFalse(Prefs.getBoolean("show_rate_dialog_first", true));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementBackLeavesTheAppAndAgreeingIsRemembered() {
        MainActivity main = openMain();
        // Back is sent to the dialog itself, and it must finish the main activity.
        shown(AgreementDialog.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Nothing was agreed, so the dialog shows again on the next start.
        restart();
        AgreementDialog agreement = shown(AgreementDialog.class);
        agreement.findViewById(R.id.qp).performClick();
        assertFalse(agreement.isShowing());
        // Agreeing stores this flag as false, which keeps the dialog from showing on later starts.
        assertFalse(Prefs.getBoolean("show_permeiss_dialog", true));
    }

    @Test
    public void usageAccessPromptOpensTheSystemScreenAndTheGrantReopensMain() throws Exception {
        Intent system = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "UsageAccessSettings";
        // Registers an activity for the usage-access action; without it the intent would resolve
        // to nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(system, screen);
        openMain();
        shown(UsageAccessDialog.class).findViewById(R.id.usage_access_open).performClick();
        assertEquals(system.getAction(), shadowOf(app).getNextStartedActivity().getAction());
        // the user grants the access: usage stats become readable
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName()).setFirstTimeStamp(now - 1000).setLastTimeStamp(now - 10).build());
        // peekNextStartedActivity does not consume the intent, so each poll sees the newest start
        // until MainActivity shows up.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    @Test
    public void termsRowLoadsThePrivacyPageAndOfflineOffersARetry() {
        MainActivity main = openMain();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later in the test.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(net).setActiveNetworkInfo(null);
        main.findViewById(R.id.n7).performClick();
        Activity terms = follow(main);
        WebView page = terms.findViewById(R.id.ky);
        // No URL is loaded while offline; a retry view is shown instead.
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.hq).getVisibility());
        shadowOf(net).setActiveNetworkInfo(online);
        // With the connection back, the retry loads the privacy page's URL.
        terms.findViewById(R.id.hq).performClick();
        assertEquals("https://privacy-policy.example/privacy", shadowOf(page).getLastLoadedUrl());
    }

    // ---- helpers: the launcher start, the screens it leads to, and the records

    private Activity launch() {
        // The intent the package manager resolves for the app's launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return build(intent);
    }

    private Activity build(Intent intent) {
        try {
            // The class is looked up from the intent's component name; a missing class fails the
            // test through AssertionError.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start, post-create, resume and visible
            // before it is returned.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main-looper tasks already due, such as posts made during setup.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity follow(Activity from) {
        // Consumes the next recorded start, so a second follow on the same activity sees the start
        // after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return build(next);
    }

    /** First run: the guide's button leads to the main screen. */
    private MainActivity openMain() {
        Activity guide = launch();
        // Clicked on the first page of the pager; the main screen still follows.
        guide.findViewById(R.id.rg).performClick();
        return (MainActivity) follow(guide);
    }

    /** A later start: the start page, then the main screen after its ad's countdown. */
    private MainActivity restart() {
        Activity init = follow(launch());
        // 5000 ms carries the start page past its countdown before the main screen is followed.
        idle(5000);
        return (MainActivity) follow(init);
    }

    private static <T extends Dialog> T shown(Class<T> cls) {
        // Returns the first dialog of the class that is still showing, or null; tests assert null
        // to prove a dialog was not shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return cls.cast(dialog);
            }
        }
        return null;
    }

    private AudioPlayActivity openPlayer(String session) throws Exception {
        recordFile(session);
        // An incoming, unfeatured record under +15550101; setUp emptied the table, so it is the
        // only incoming row, at position 0.
        save(session, "+15550101", 1, 0);
        MainActivity main = openMain();
        tab(main, IncallFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        return (AudioPlayActivity) follow(main);
    }

    private void save(String session, String number, int type, int featured) {
        RecordBean r = new RecordBean();
        r.sessionId = session;
        r.phoneNumber = number;
        r.contactName = "";
        r.recordType = type;
        r.isFeatured = featured;
        // Records saved later get a newer time, which the refresh tests rely on to put them at the
        // head of the list.
        r.recordTime = System.currentTimeMillis();
        // The same 3000 ms the media provider reports.
        r.recordInterval = 3000;
        dao.saveRecord(r);
    }

    private static File recordFile(String session) throws Exception {
        // Writes into the default record folder from RecorderConstants.
        return recordFile(RecorderConstants.recordDirPath, session);
    }

    private static File recordFile(String path, String session) throws Exception {
        File dir = new File(path);
        // Creates the folder if it is missing, since each test gets fresh external storage.
        dir.mkdirs();
        File file = new File(dir, session + ".amr");
        FileOutputStream out = new FileOutputStream(file);
        // Only the six-byte header that AMR files start with, with no audio after it.
        out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        out.close();
        return file;
    }

    private static RecyclerView tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // Every tab's list has the same id inside its fragment's view.
                return f.getView().findViewById(R.id.pf);
            }
        }
        // Fails when the main screen has not added that fragment.
        throw new AssertionError("no tab " + cls);
    }

    private static int rows(MainActivity main, Class<? extends Fragment> cls) {
        RecyclerView list = tab(main, cls);
        // A hidden list counts as 0 rows, so waitFor keeps polling until the tab is both shown and
        // filled.
        return list.isShown() ? list.getAdapter().getItemCount() : 0;
    }

    private static LockTopView lockView(MainActivity main) {
        // The shadow keeps every view added through the WindowManager, including overlays such as
        // the lock view.
        ShadowWindowManagerImpl wm = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof LockTopView) {
                return (LockTopView) v;
            }
        }
        return null;
    }

    private static void press(View pad, int... keys) {
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        // Runs anything the pad posted in response to the key clicks.
        idle(0);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Work that runs on the app's pool threads: idles the main looper until it is done. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 10 ms looper time plus 20 ms real sleep, so about 2.5 s of looper
        // time and at least 5 s of real time before the test fails.
        for (int i = 0; i < 250; i++) {
            idle(10);
            if (done.call()) {
                return;
            }
            // The real sleep gives the background threads time to finish.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
