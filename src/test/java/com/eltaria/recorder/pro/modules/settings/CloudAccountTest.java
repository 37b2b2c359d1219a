/*
 * Runs the cloud account screen under Robolectric with a device account and the backend's HTTP
 * routes, for sign-in, sync, the switches and alarm-run backups. Each test first resets the
 * RecordDao and RecordDbHelper singletons and empties the record folder. Local recordings are rows
 * saved as in the cloud, plus an .amr file holding "voice". Sign-in builds the sign-in hub from
 * the intent the screen started and hands its result back to the screen. Uploads are then checked
 * through the .meta files under filesDir/drive, the database's cloudType, and the list the backend
 * returns for the account.
 */
package com.eltaria.recorder.pro.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import app.model.RecorderConstants;
import app.model.HttpClient2;
import app.model.LoadingDialog;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.RecordDbHelper;
import backend.BackendRouting;

// Cloud sign-in, sync and backup switches through the cloud account screen, with a device account,
// the Drive stand-in and the backend.
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test before signIn or syncNow, which both read from it.
     */
    private ActivityController<CloudAccoutActivity> screen;

    @Before
    public void setUp() {
        // Installed before each test, not once per class.
        BackendRouting.install();
        // singletons left by an earlier test hold its closed database
        ReflectionHelpers.setStaticField(RecordDao.class, "instance", null);
        ReflectionHelpers.setStaticField(RecordDbHelper.class, "instance", null);
        File dir = new File(RecorderConstants.recordDirPath);
        dir.mkdirs();
        // Leaves the folder empty, so the drive file counts come only from this test's recordings.
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 10 s of real time; the assertion fails on the first poll made after it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-looper tasks already due, without moving its clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void localRecording(String sessionId) throws Exception {
        RecordBean row = new RecordBean();
        row.sessionId = sessionId;
        row.phoneNumber = "5550100";
        // The session id is also used as the record time in milliseconds.
        row.recordTime = Long.parseLong(sessionId);
        // Saved as already in the cloud; sync and sign-in then decide whether it stays that way.
        row.cloudType = 1;
        RecordDao.getInstance(app).saveRecord(row);
        // Plain concatenation, so RecorderConstants.recordDirPath has to end with a path
        // separator.
        FileOutputStream out = new FileOutputStream(RecorderConstants.recordDirPath + sessionId + ".amr");
        out.write("voice".getBytes());
        out.close();
    }

    // The row opens the sign-in screen, whose answer comes back to the account screen.
    private void signIn() {
        CloudAccoutActivity activity = screen.get();
        activity.findViewById(R.id.ek).performClick();
        // The account row starts the sign-in for a result; its intent is handed to the hub
        // activity.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShadowActivity hub = shadowOf(Robolectric.buildActivity(SignInHubActivity.class, asked).setup().get());
        // Pausing, delivering the result and then resuming follows the order of a screen returning
        // from another activity.
        screen.pause();
        shadowOf(activity).receiveResult(asked, hub.getResultCode(), hub.getResultIntent());
        screen.resume();
    }

    private void syncNow() throws Exception {
        screen.get().findViewById(R.id.ep).performClick();
        // Read by reflection only after the click, since the click is what opens this dialog.
        final LoadingDialog progress = ReflectionHelpers.getField(screen.get(), "progressDialog");
        waitFor(() -> !progress.isShowing());
    }

    private String[] driveFiles() {
        String[] metas = new File(app.getFilesDir(), "drive").list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".meta");
            }
        });
        // File.list returns null when the drive folder is missing or is a plain file; an empty
        // array is returned instead.
        return metas == null ? new String[0] : metas;
    }

    @Test
    public void signInStoresTheAccountAndTheSwitchesAreSaved() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann.signin@gmail.com", "com.google"));
        localRecording("1500000000001");
        screen = Robolectric.buildActivity(CloudAccoutActivity.class).setup();
        signIn();
        // Sign-in finishes off the main thread and sets this flag when its refresh is done.
        waitFor(() -> Prefs.getBoolean("refresh_data_type", false));

        assertTrue(Prefs.getBoolean("is_login", false));
        assertEquals("ann.signin@gmail.com", Prefs.getString("existing_file_id", ""));
        assertEquals("ann.signin@gmail.com", ((TextView) screen.get().findViewById(R.id.em)).getText().toString());
        // the new account's cloud list is empty, so the local row is not in the cloud
        assertEquals(0, RecordDao.getInstance(app).findRecordBySession("1500000000001").cloudType);

        screen.get().findViewById(R.id.eu).performClick();
        screen.get().findViewById(R.id.dr).performClick();
        // The defaults given are the opposite of the expected values, so each check proves that a
        // click actually wrote the pref.
        assertFalse(Prefs.getBoolean("is_wifionly", true));
        assertFalse(Prefs.getBoolean("is_cloud", true));
        // A second click turns is_cloud back on.
        screen.get().findViewById(R.id.dr).performClick();
        assertTrue(Prefs.getBoolean("is_cloud", false));
    }

    @Test
    public void signInWithoutAnAccountStoresNothing() {
        screen = Robolectric.buildActivity(CloudAccoutActivity.class).setup();
        signIn();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Prefs.getBoolean("is_login", false));
        assertEquals("", Prefs.getString("existing_file_id", ""));
        // Without an account the name field keeps its default string.
        assertEquals(app.getString(R.string.gr), ((TextView) screen.get().findViewById(R.id.em)).getText().toString());
    }

    @Test
    public void syncUploadsOnceImportsTheCloudRecordAndReportsTheList() throws Exception {
        String email = "bob.sync@gmail.com";
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        RecordBean remote = new RecordBean();
        remote.sessionId = "1500000000002";
        remote.phoneNumber = "5550200";
        CloudBean list = new CloudBean();
        list.CloudName = email;
        list.recordBeanList = Collections.singletonList(remote);
        // another screen of the app reported it, under its own base
        HttpClient2.getInstance().post("http://cloud.example/api/data_report", new Gson().toJson(list));
        localRecording("1500000000001");
        localRecording("1500000000003");
        // Leaves record ...003 with a row but no file, so it cannot be uploaded.
        new File(RecorderConstants.recordDirPath + "1500000000003.amr").delete();   // its file is gone
        screen = Robolectric.buildActivity(CloudAccoutActivity.class).setup();
        signIn();
        waitFor(() -> Prefs.getBoolean("refresh_data_type", false));

        syncNow();
        // Exactly one upload: ...001, the only recording that has a file.
        assertEquals(1, driveFiles().length);
        File uploaded = new File(new File(app.getFilesDir(), "drive"), driveFiles()[0].replace(".meta", ""));
        assertEquals("voice", new String(Files.readAllBytes(uploaded.toPath())));
        assertEquals(1, RecordDao.getInstance(app).findRecordBySession("1500000000001").cloudType);
        RecordBean imported = RecordDao.getInstance(app).findRecordBySession("1500000000002");
        assertEquals("5550200", imported.phoneNumber);
        assertEquals(1, imported.cloudType);
        // The list reported after sync holds ...001 and the imported ...002, but not ...003, which
        // has no file; it is sorted before the check so order does not matter.
        CloudBean reported = new Gson().fromJson(HttpClient2.getInstance()
                .get("http://api.example/cloud/data_get?CloudName=" + email), CloudBean.class);
        List<String> ids = new ArrayList<>();
        for (RecordBean r : reported.recordBeanList) {
            ids.add(r.sessionId);
        }
        Collections.sort(ids);
        assertEquals("[1500000000001, 1500000000002]", ids.toString());

        syncNow();
        // A second sync uploads nothing new; the count stays 1.
        assertEquals(1, driveFiles().length);
    }

    @Test
    public void periodicBackupLeavesARecordWhoseUploadFailedToBeBackedUpAgain() throws Exception {
        Prefs.putBoolean("is_login", true);
        Prefs.putBoolean("is_wifionly", false);
        Prefs.putString("existing_file_id", "alarm-fail-1");
        localRecording("1500000000004");
        // Marked as not in the cloud, so the backup picks it up.
        RecordDao.getInstance(app).updateCloudType("1500000000004", 0);
        // Drive takes no new file: a plain file stands where its folder would be
        assertTrue(new File(app.getFilesDir(), "drive").createNewFile());
        // Sends every scheduled alarm's PendingIntent, which is what starts the periodic backup
        // here.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarm.operation.send();
        }
        waitFor(() -> HttpClient2.getInstance().get("https://records.example/fancy/data_get?CloudName=alarm-fail-1")
                .contains("1500000000004"));
        // the backup's last step follows its report at once
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RecordDao.getInstance(app).findRecordBySession("1500000000004").cloudType);
    }
}
