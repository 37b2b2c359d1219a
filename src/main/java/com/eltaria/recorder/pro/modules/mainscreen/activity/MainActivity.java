/*
 * Hosts the main call-recording screen: a four-tab pager of call lists, a side drawer of account
 * and app links, and a chain of startup popups. onCreate builds the Drive client and the views,
 * then runs the rate, usage-access, cloud-save and permission popups in that order. Each of the
 * first three returns early when the drawer is already open. The cloud-save path runs on a
 * TaskExecutor2 thread: it uploads record files whose cloudType is not 1 to Drive, merges the
 * local and server record lists, and reports progress to registered UploadStateListeners through
 * the handler. onResume may attach a password overlay window, which onPause removes.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.bean.VersionBean;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.AllcallFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.FavoriteFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.IncallFragment;
import com.eltaria.recorder.pro.modules.mainscreen.fragment.OutcallFragment;
import com.eltaria.recorder.pro.modules.mainscreen.view.RecorderTabLayout;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.eltaria.recorder.pro.modules.settings.activity.FeedBookActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NewsActivity;
import com.eltaria.recorder.pro.modules.settings.activity.SettingsActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.gson.Gson;
import com.lorratec.gamesdk.activity.GameActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.AgreementDialog;
import app.model.RecorderConstants;
import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.ConfirmDialog2;
import app.model.DebugLog;
import app.model.HttpClient2;
import app.model.LockTopView;
import app.model.MainPagerAdapter;
import app.model.MessageDialog;
import app.model.PermissionMonitor;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.TaskExecutor2;
import app.model.TwoButtonDialog;
import app.model.UsageAccessDialog;
import app.model.VipChecker;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the Drive client callbacks with empty bodies, and the PermissionMonitor listener that
 * the usage-access popup registers.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, PermissionMonitor.PermissionListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ScrollView drawerScrollView;
    private LinearLayout autoRecordTipLayout;
    private ImageButton autoRecordButton;
    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private RecorderTabLayout tabLayout;
    private ImageButton searchButton;
    private GifImageView giftImageView;
    private LinearLayout cloudAccountLayout;
    private RelativeLayout proLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout feedbackLayout;
    /**
     * Adds lockView as a separate window above the activity and removes it again. It is fetched in
     * onCreate, so it is set before any onResume.
     */
    private WindowManager windowManager;
    /**
     * Non-null only while the password overlay is attached. Every removal path checks it and
     * resets it to null, so removeView is not called twice for the same view.
     */
    private LockTopView lockView;
    /**
     * Built once in onCreate with the Drive file scope. uploadFile calls connect() on it before
     * each query.
     */
    private GoogleApiClient driveClient;
    private ImageView newsImageView;
    /**
     * Held in a field so the agree listener can dismiss the same instance it was attached to.
     */
    private AgreementDialog permissionDialog;
    private RelativeLayout termsLayout;


    /**
     * Filled by addListener and read only by the handler. Message 0 calls onUploadResult(true) on
     * each listener, and message 1 calls onUploadResult(false).
     */
    private List<UploadStateListener> listeners = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.kb);
        toolbar.setTitle(R.string.eu);
        setSupportActionBar(toolbar);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != drawerLayout && null != drawerScrollView) {
                    drawerLayout.openDrawer(drawerScrollView);
                }
            }
        });


        // The activity itself receives the connection callbacks, so the client must be built after
        // the activity exists, not as a field initializer.
        driveClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // initViews must run first, because initDrawerState, setClickListeners and every popup
        // below read the views it looks up. A null view there would throw.
        initViews();
        initDrawerState();
        setClickListeners();


        // 显示评分对话框
        showRateDialog();

        showUsagePopup();

        checkCloudSave();

        // The terms dialog is the only startup popup that ignores the drawer state, so it can
        // appear on top of any of the earlier ones.
        showPermissionDialog();
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.hf);
        drawerScrollView = (ScrollView) findViewById(R.id.mt);
        autoRecordButton = (ImageButton) findViewById(R.id.hh);
        autoRecordTipLayout = (LinearLayout) findViewById(R.id.hg);
        viewPager = (ViewPager) findViewById(R.id.fn);
        tabLayout = (RecorderTabLayout) findViewById(R.id.hi);
        searchButton = (ImageButton) findViewById(com.loopme.R.id.search_button);
        giftImageView = (GifImageView) findViewById(R.id.e2);
        newsImageView = (ImageView) findViewById(R.id.hj);
        initOtherViews();
    }

    private void initDrawerState() {
        // An extra value of 2 opens the drawer at launch. Any other value, including the default 0
        // when the extra is missing, leaves it closed, and the popups called later in onCreate
        // check this state.
        int item = getIntent().getIntExtra("to_main_settings", 0);
        if (item == 2) {
            drawerLayout.openDrawer(drawerScrollView);
        }

        setupFragments();


        // The upgrade row is hidden when either the stored pro flag or VipChecker reports an
        // active subscription. Only when both are false does it stay visible.
        boolean isProType = Prefs.getBoolean("is_pro_type", false);

        boolean vipActive = VipChecker.isVipActive();
        if (isProType || vipActive) {
            proLayout.setVisibility(View.GONE);
        } else {
            proLayout.setVisibility(View.VISIBLE);
        }


    }

    private void setupFragments() {
        // Titles pair with the fragment classes below by index, so both arrays must keep the same
        // order and length.
        String[] tabNames = new String[]{
                getString(R.string.eb),
                getString(R.string.gl),
                getString(R.string.hp),
                getString(R.string.g1)
        };
        Class[] fragments = new Class[]{
                AllcallFragment.class,
                IncallFragment.class,
                OutcallFragment.class,
                FavoriteFragment.class
        };
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabNames);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 per side keeps every tab's fragment alive, so switching
        // tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void refreshRecordStatus() {
        updateAutoRecordView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from another screen can bring the password overlay
        // back while "is_screen" stays true.
        showLockScreen();
        refreshRecordStatus();
    }

    private void setClickListeners() {
        autoRecordButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        giftImageView.setOnClickListener(this);
        cloudAccountLayout.setOnClickListener(this);
        proLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        newsImageView.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
    }

    private void initOtherViews() {
        cloudAccountLayout = (LinearLayout) findViewById(R.id.mu);
        proLayout = (RelativeLayout) findViewById(R.id.mv);
        settingsLayout = (RelativeLayout) findViewById(R.id.my);
        updateLayout = (RelativeLayout) findViewById(R.id.n0);
        rateLayout = (RelativeLayout) findViewById(R.id.n2);
        feedbackLayout = (RelativeLayout) findViewById(R.id.n5);
        termsLayout = (RelativeLayout) findViewById(R.id.n7);
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the ids wired in setClickListeners. An unmatched
        // id does nothing.
        switch (v.getId()) {
            case com.loopme.R.id.search_button:
                openSearch();
                break;

            case R.id.e2:
                openGiftBox();
                break;

            case R.id.hh:
                // Flips the stored flag, with a default of true. On a fresh install, the first tap
                // stores false and updateAutoRecordView then shows the tip layout.
                boolean status = !Prefs.getBoolean("is_auto_record_enabled", true);
                Prefs.putBoolean("is_auto_record_enabled", status);
                updateAutoRecordView();
                break;

            case R.id.mu:
                openCloudAccount();
                break;

            case R.id.mv:
                openPro();
                break;

            case R.id.my:
                openSettings();
                break;

            case R.id.n0:
                checkUpdate(v);
                break;

            case R.id.n2:
                CallUtils.openAppMarket();
                break;

            case R.id.n5:
                openFeedback();

                break;

            case R.id.hj:

                openNews();
                break;

            case R.id.n7:

                openTerms();
                break;
        }
    }

    private void openTerms() {

        startActivity(new Intent(MainActivity.this, TermsActivity.class));
    }

    private void openNews() {
        startActivity(new Intent(MainActivity.this, NewsActivity.class));

    }

    private void openPro() {
        startActivity(new Intent(MainActivity.this, ProActivity.class));
    }

    private void openSettings() {
        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
    }

    private void openCloudAccount() {
        Intent intent = new Intent(MainActivity.this, CloudAccoutActivity.class);
        startActivity(intent);
    }

    private void openFeedback() {
        Intent intent = new Intent(MainActivity.this, FeedBookActivity.class);
        startActivity(intent);
    }

    private void updateAutoRecordView() {
        // A missing preference counts as enabled, so the tip stays hidden until the user turns
        // auto-record off.
        boolean isAutoRecordActive = Prefs.getBoolean("is_auto_record_enabled", true);
        if (isAutoRecordActive) {
            autoRecordTipLayout.setVisibility(View.GONE);
        } else {
            autoRecordTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openGiftBox() {
        DebugLog.logWithTag("main", "打开礼物盒");
        // GameActivity reads its arguments from a Bundle nested under the "data" extra, not from
        // top-level extras.
        Intent giftBoxIntent = new Intent(this, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putInt("type", 0);
        giftBoxIntent.putExtra("data", bundle);
        startActivity(giftBoxIntent);

    }

    private void openSearch() {
        DebugLog.logWithTag("main", "打开搜索");
        Intent intent = new Intent(this, SearchActivity.class);
        startActivityForResult(intent, 0);
    }

    private void checkUpdate(final View v) {
        // The request is started from a TaskExecutor2 task, and its result arrives in the
        // HttpCallback below.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {

                HttpClient2.getInstance().get("http://apps.example/apps/update?chl=GP&pack=" + getPackageName(), new HttpClient2.HttpCallback() {
                    @Override
                    public void onResponse(int code, String response) {

                        // A code of 0 or an empty body counts as a failed check, and the same
                        // centred "fx" snackbar is shown as for a bad ret value.
                        if (code == 0 || TextUtils.isEmpty(response)) {
                            final Snackbar snackbar = Snackbar.make(v, R.string.fx, Snackbar.LENGTH_SHORT);

                            View view = snackbar.getView();
                            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                            tv.setTextColor(getResources().getColor(R.color.ch));
                            tv.setGravity(Gravity.CENTER);
                            snackbar.show();
                            return;
                        }
                        try {
                            DebugLog.log(response + "version");
                            // The response is parsed as a VersionBean. A ret other than 200 is
                            // reported as a failed check, and otherwise msg holds the version code
                            // to compare.
                            VersionBean verision = new Gson().fromJson(response, VersionBean.class);
                            if (verision.ret != 200) {
                                DebugLog.log("versionret:" + verision.ret);




                                Snackbar snackbar = Snackbar.make(v, R.string.fx, Snackbar.LENGTH_SHORT);
                                View view = snackbar.getView();
                                TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                                tv.setTextColor(getResources().getColor(R.color.ch));
                                tv.setGravity(Gravity.CENTER);
                                snackbar.show();

                                return;
                            }


                            // checkVersion can throw NameNotFoundException, which the catch below
                            // only logs, so no message appears in that case.
                            checkVersion(verision.msg, v);

                        } catch (Exception e) {
                            DebugLog.logWarning(e);
                        }
                    }
                });
            }
        });

    }

    private void checkVersion(int version, View v) throws PackageManager.NameNotFoundException {
        // Compares the installed versionCode with the server's number. For example, installed 25
        // and server 26 shows the upgrade dialog, while installed 26 or higher shows the
        // up-to-date snackbar.
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        int pack = packageInfo.versionCode;

        if (pack >= version) {
            Snackbar snackbar = Snackbar.make(v, R.string.jn, Snackbar.LENGTH_SHORT);
            View view = snackbar.getView();
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.ch));
            tv.setGravity(Gravity.CENTER);
            snackbar.show();
        } else {
            // 显示版本升级提示窗口
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setIconResource(R.drawable.nh);
            messageDialog.setTitle(getResources().getString(R.string.dk));
            messageDialog.setMessage(getString(R.string.jp));
            // Confirming sends the user to the app market and closes the dialog. Cancelling only
            // closes it.
            messageDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallUtils.openAppMarket();
                    messageDialog.dismiss();

                }
            });
            messageDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    messageDialog.dismiss();

                }
            });
            messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageDialog.show();
        }
    }


    private void showLockScreen() {
        try {
            DebugLog.logWithTag("showLockdev", "showLock");
            DebugLog.logWithTag("showLockdev", "IS_FIRST:" + Prefs.getBoolean("is_first", false));


            // The "is_first" flag suppresses the lock exactly once: it is cleared here, so the
            // next resume goes on to the password checks.
            boolean open = Prefs.getBoolean("is_first", false);
            if (open) {
                Prefs.putBoolean("is_first", false);
                return;
            }


            DebugLog.logWithTag("showLockdev", "IS_FIRST:" + Prefs.getBoolean("app_password_type", false));

            boolean aBoolean = Prefs.getBoolean("app_password_type", false);
            boolean is_screen = Prefs.getBoolean("is_screen", true);
            // 密码类型：0表示没有密码
            int type = Prefs.getInt("password_set_type", 0);

            // All four conditions must hold: the app password flag is on, "is_screen" is true, a
            // password type other than 0 is stored, and the activity is not finishing.
            if (aBoolean && is_screen && type != 0 && !isFinishing()) {
                lockView = new LockTopView(this);
                WindowManager.LayoutParams params = lockView.getViewLayoutParams();
                // Backing out of the lock removes the overlay and closes this activity, so the
                // call lists are never shown without the password.
                lockView.setBack(new LockTopView.BackListener() {
                    @Override
                    public void onBack() {
                        if (lockView != null && windowManager != null) {
                            windowManager.removeView(lockView);
                            lockView = null;
                        }
                        MainActivity.this.finish();
                    }
                });
                // A correct password detaches the overlay and stores "is_screen" as false, so
                // later resumes skip the lock while that value stays false.
                lockView.setConfirm(new LockTopView.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (lockView != null && windowManager != null) {
                            Prefs.putBoolean("is_screen", false);
                            windowManager.removeView(lockView);
                            lockView = null;
                        }
                    }
                });
                // The overlay is added to the window manager rather than to this layout. Any
                // failure here is caught and only printed.
                windowManager.addView(lockView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Detaches the overlay when the activity leaves the foreground, so the window does not
            // outlive the visible screen.
            if (lockView != null && windowManager != null) {
                windowManager.removeView(lockView);
                lockView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCloudSave() {
        // Gates are checked in order: the drawer is closed, cached records exist, the last prompt
        // is at least two hours old, and at least one record is not yet uploaded.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerScrollView);
        DebugLog.logWithTag("saveWindow", "drawerOpen:" + drawerOpen);
        if (drawerOpen) {
            return;
        }

        List<RecordBean> records = RecordDao.getInstance(this).getCachedRecords(100, 0);
        DebugLog.logWithTag("cloudSave", "isNoCloudLits:" + records.size());
        if (records == null || records.size() <= 0) {
            return;
        }
        long aLong = Prefs.getLong("show_save_window", 0L);
        DebugLog.logWithTag("cloudSave", "aLong:" + aLong);
        // shown at most once every two hours
        if (System.currentTimeMillis() - aLong < 7200000L) {
            return;
        }
        DebugLog.logWithTag("cloudSave", "return");
        // cloudType 1 marks a record as already in the cloud. Every other value counts as pending.
        List<RecordBean> notUploaded = new ArrayList<>();
        for (RecordBean bean : records) {
            if (bean.cloudType != 1) {
                notUploaded.add(bean);
            }
        }
        DebugLog.logWithTag("cloudSave", "isNoCloudLits:" + notUploaded.size());


        if (notUploaded == null || notUploaded.size() <= 0) {
            return;
        }

        // The timestamp is stored only when the dialog will really appear, so an early return does
        // not start the two-hour wait.
        Prefs.putLong("show_save_window", System.currentTimeMillis());

        showCloudSaveDialog();
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPermissionChanged(int type) {
        // Called by PermissionMonitor once usage access changes. The monitor is detached and
        // stopped before the screen is relaunched, so this fires once per popup.
        MyApp.trackEvent("usage_get_success", null, null);

        try {

            DebugLog.logWithTag("PerMiss", "onPermissionGrandted");
            PermissionMonitor.getInstance(AppContextHolder.getAppContext()).removeListener(MainActivity.this);
            PermissionMonitor.getInstance(AppContextHolder.getAppContext()).stop();
        } catch (Exception e) {
            DebugLog.log(e);
        }
        Intent i = new Intent(AppContextHolder.getAppContext(), MainActivity.class);
        // CLEAR_TOP brings the task back to MainActivity, clearing any activities above it, such
        // as the system settings screen the popup led to.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Null listeners are ignored. The others are kept in registration order.
     */
    public void addListener(UploadStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }


    /**
     * Receives true on handler message 0 and false on message 1.
     */
    public interface UploadStateListener {
        void onUploadResult(boolean success);
    }


    private void showCloudSaveDialog() {
        final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
        // Only the confirm button is wired here. Its behaviour depends on network state and on the
        // stored login flag.
        confirmDialog2.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CallUtils.isNetworkConnected()) {
                    boolean login = Prefs.getBoolean("is_login", false);
                    if (login) {

                        // The database read and the uploads run off the UI thread. The record list
                        // is queried again here, not reused from checkCloudSave.
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<RecordBean> records = RecordDao.getInstance(getBaseContext()).getCachedRecords(100, 0);

                                if (records != null && records.size() > 0) {
                                    final List<RecordBean> uploadList = new ArrayList<>();
                                    // Message 0 is sent as soon as records exist, before
                                    // filtering, so listeners receive true even when nothing turns
                                    // out to be pending.
                                    handler.sendEmptyMessage(0);
                                    for (RecordBean bean : records) {
                                        if (bean.cloudType != 1) {
                                            uploadList.add(bean);
                                        }
                                    }

                                    // With no pending records, message 1 ends the run without
                                    // touching Drive.
                                    if (uploadList == null || uploadList.size() <= 0) {
                                        handler.sendEmptyMessage(1);
                                        return;
                                    }

                                    uploadRecords(uploadList);
                                }
                            }
                        });
                        // The dialog is dismissed only in the logged-in branch. The login screen
                        // and the no-network toast both leave it open.
                        confirmDialog2.dismiss();
                        return;

                    }


                    openCloudLogin();


                } else {
                    CallUtils.showToast(getString(R.string.h9));
                }


            }
        });


        // The dialog fills the whole window, unlike the other dialogs here, which wrap their
        // content.
        confirmDialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmDialog2.show();
    }

    private void openCloudLogin() {
        Intent intent = new Intent(MainActivity.this, CloudAccoutActivity.class);
        startActivity(intent);
    }

    private void uploadRecords(List<RecordBean> uploadList) {
        try {
            for (RecordBean bean : uploadList) {
                // A record's file is found from the record directory plus its sessionId. Records
                // without an existing file are skipped silently.
                File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + bean.sessionId);
                if (file != null && file.exists()) {
                    uploadFile(file);
                }

            }

            // uploadFile only starts asynchronous Drive requests, so this sync runs after the
            // uploads are issued, not after they finish.
            syncCloudData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final File file) {

        DebugLog.logWithTag("dev", "mGoogleApiClient");
        // Either a null file or a null client reports message 1 and sends no request.
        if (file == null || driveClient == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        driveClient.connect();

        // Searches Drive for files whose title equals the local file name. handleMetadata then
        // decides from the matches whether to upload.
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.TITLE, file.getName())))
                .build();
        Drive.DriveApi.query(driveClient, query)
                .setResultCallback(new ResultCallback() {


                    @Override
                    public void onResult(Result result) {
                        handleMetadata((DriveApi.MetadataBufferResult) result);
                    }

                    public void handleMetadata(DriveApi.MetadataBufferResult metadataBufferResult) {

                        // A failed query reports message 1 and stops. Neither an upload nor a mark
                        // happens.
                        if (!metadataBufferResult.getStatus().isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        if (file == null || driveClient == null) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // No matching title starts a new upload right away. The loop below then
                        // does nothing, and the later upload check needs a non-zero count, so only
                        // one upload starts.
                        if (metadataBufferResult.getMetadataBuffer().getCount() == 0) {
                            Drive.DriveApi.newDriveContents(driveClient).setResultCallback(new DriveUploadCallback(file));
                        }
                        boolean matched = false;
                        for (int i = 0; i < metadataBufferResult.getMetadataBuffer().getCount(); i++) {
                            String name = metadataBufferResult.getMetadataBuffer().get(i).getOriginalFilename();

                            DebugLog.logWithTag("setAlarm", "isTrashed" + metadataBufferResult.getMetadataBuffer().get(i).isTrashed());
                            DebugLog.logWithTag("setAlarm", "isTrashable" + metadataBufferResult.getMetadataBuffer().get(i).isTrashable());
                            // Compares each result's original filename, not its title, with the
                            // local name. One equal name is enough to mark the record.
                            if (file.getName().equals(name)) {
                                matched = true;
                            }
                            DebugLog.logWithTag("setAlarm", "name:" + name);
                        }
                        // A file already in Drive marks its record uploaded without a new upload.
                        if (matched) {
                            markUploaded(file);
                        }
                        // Titles were found but no original filename matched, so the file is
                        // uploaded as new content.
                        if (!matched && metadataBufferResult.getMetadataBuffer().getCount() > 0) {
                            DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                            Drive.DriveApi.newDriveContents(driveClient).setResultCallback(new DriveUploadCallback(file));
                        }
                        DebugLog.logWithTag("setAlarm", "isSuccess:" + metadataBufferResult.getStatus().isSuccess());
                        DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + metadataBufferResult.getMetadataBuffer().getCount());

                    }
                });

    }


    /**
     * Copies one local file into new Drive contents, then creates a starred file with the same
     * name in the Drive root folder.
     */
    class DriveUploadCallback implements ResultCallback {
        private File file;

        @Override
        public void onResult(Result result) {
            writeToDrive((DriveApi.DriveContentsResult) result);
        }

        private DriveUploadCallback(File file) {
            this.file = file;
        }

        public void writeToDrive(DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
            if (!result.getStatus().isSuccess()) {
                handler.sendEmptyMessage(1);
                return;
            }
            DriveContents driveContents = result.getDriveContents();
            // Any failure before the copy sends message 1 and creates no file.
            if (driveClient == null) {
                handler.sendEmptyMessage(1);
                return;
            }
            OutputStream outputStream = driveContents.getOutputStream();
            DebugLog.logWithTag("setAlarm", "outputStream");
            BufferedOutputStream writer = new BufferedOutputStream(outputStream);
            DebugLog.logWithTag("setAlarm", "writer");
            try {
                BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file));
                DebugLog.logWithTag("signcloud", "fin");

                if (fin != null) {
                    // The file is copied in 8 KB chunks. For example, a 20,000-byte file is
                    // written as 8192, 8192 and 3616 bytes, after which read returns -1.
                    byte buf[] = new byte[8 * 1024];
                    DebugLog.logWithTag("setAlarm", "buffer");
                    int offset;
                    while ((offset = fin.read(buf)) != -1) {
                        writer.write(buf, 0, offset);
                        DebugLog.logWithTag("setAlarm", "offset:" + offset);
                    }
                    fin.close();
                }
                writer.close();
            } catch (IOException e) {
                // An IOException during the copy reports failure and skips file creation, so the
                // record keeps its non-1 cloudType.
                handler.sendEmptyMessage(1);
                DebugLog.logWarning(e);
                return;
            }
            DebugLog.logWithTag("setAlarm", "name:" + file.getName());


            // The Drive title is the local file name, which the query in uploadFile matches on
            // later runs.
            MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                    .setTitle(file.getName())
                    .setStarred(true).build();
            Drive.DriveApi
                    .getRootFolder(driveClient)
                    .createFile(driveClient, metadataChangeSet, driveContents)
                    .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                        @Override
                        public void onResult(DriveFolder.DriveFileResult fileResult) {
                            // Only a created file marks its record uploaded.
                            if (fileResult.getStatus().isSuccess()) {
                                markUploaded(file);
                            }
                            // Every create result, successful or not, goes on to uploadCallback,
                            // which sends the handler message.
                            uploadCallback.onResult(fileResult);
                        }
                    });

        }
    }

    /**
     * Stores cloudType 1 for the sessionId taken from the file, so later filters skip this record.
     */
    private void markUploaded(File file) {
        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(CallUtils.getSessionId(file), 1);
    }

    private ResultCallback<DriveFolder.DriveFileResult> uploadCallback = new
            ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    handleFileResult(result);
                }

                public void handleFileResult(DriveFolder.DriveFileResult result) {
                    // A failed create and a successful one both send message 1. They differ only
                    // in the log line.
                    if (!result.getStatus().isSuccess()) {
                        DebugLog.logWithTag("setAlarm", "上传失败");
                        handler.sendEmptyMessage(1);

                        return;
                    }
                    handler.sendEmptyMessage(1);
                    DebugLog.logWithTag("setAlarm", "getDriveId:" + result.getDriveFile().getDriveId());

                }
            };

    private void syncCloudData() {
        try {
            Gson gson = new Gson();
            // The stored "existing_file_id" value is the CloudName sent in both the query and the
            // report.
            String name = Prefs.getString("existing_file_id", "");

            String url = "https://cloud.example/api/data_get?CloudName=" + name;
            // This is a synchronous request. It is safe here only because the upload task already
            // runs off the UI thread.
            String data = HttpClient2.getInstance().get(url);
            CloudBean bean;
            List<RecordBean> cloudList = new ArrayList<>();
            bean = gson.fromJson(data, CloudBean.class);
            DebugLog.logWithTag("signcloud2", "cloudBean:" + bean.toString());

            // A missing list from the server is treated as empty, so the merge below still runs.
            final List<RecordBean> recordBeanList = bean.recordBeanList != null ? bean.recordBeanList : new ArrayList<RecordBean>();

            List<RecordBean> records = RecordDao.getInstance(this).getCachedRecords(100, 0);


            if (records == null) {
                return;
            }

            // Example: the local pending records are A and B, and the server holds B and C. A is
            // missing from the server and is added, B is found and skipped, and then B and C are
            // appended, giving A, B, C.
            for (RecordBean rb : records) {
                if (rb.cloudType != 1) {

                    // The database marks it once its upload has created the Drive file.
                    rb.cloudType = 1;
                    // The check is true only when no server record has the same sessionId.
                    boolean isUploadFailed = isRecordMissing(rb, recordBeanList);
                    if (isUploadFailed && !cloudList.contains(rb)) {
                        cloudList.add(rb);
                    }

                }

            }

            // Server records are appended after the new local ones, so the report carries both.
            cloudList.addAll(recordBeanList);

            if (cloudList != null) {
                bean = new CloudBean();
                bean.CloudName = Prefs.getString("existing_file_id", "");
                bean.recordBeanList = cloudList;
                String postData = gson.toJson(bean);
                if (!TextUtils.isEmpty(postData)) {
                    // The merged list is posted back with the same CloudName. An empty JSON string
                    // is not posted.
                    HttpClient2.getInstance().post("https://cloud.example/api/data_report", postData);
                }
            }


            DebugLog.logWithTag("signcloud2", "post:" + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1 is sent whether the sync succeeded or threw.
        handler.sendEmptyMessage(1);
    }

    /**
     * Returns true when no entry in the list shares the bean's sessionId. A null bean or null list
     * returns false, so nothing is added for it.
     */
    private boolean isRecordMissing(RecordBean bean, List<RecordBean> cloudNameList) {
        if (bean == null || cloudNameList == null) {
            return false;
        }

        for (RecordBean recordBean : cloudNameList) {
            if (bean.sessionId.equals(recordBean.sessionId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * listeners can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the codes 0 and 1 are handled. Any other value is ignored.
            if (msg.what == 0) {
                for (UploadStateListener listener : listeners) {
                    listener.onUploadResult(true);
                }
            } else if (msg.what == 1) {
                for (UploadStateListener listener : listeners) {
                    listener.onUploadResult(false);
                }
            }
        }
    };


    /**
     * The prompt is skipped while the drawer is open or the activity is finishing.
     */
    private void showRateDialog() {
        boolean isOpen = drawerLayout.isDrawerOpen(drawerScrollView);
        if (isOpen) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        boolean showRateDialogFirst = Prefs.getBoolean("show_rate_dialog_first", true);
        int canShowRateDialogCount = Prefs.getInt("start_app_show_rate_dialog_count", 0);

        // Two conditions must hold: the first-time flag is still true, and the start counter is
        // exactly 3. A counter of 2 or 4 shows nothing.
        if (showRateDialogFirst && canShowRateDialogCount == 3) {
            String today = CallUtils.getCurrentDate();
            String showTime = Prefs.getString("show_rate_dialog_time", "");
            // The dialog appears at most once per date string. For example, a stored date equal to
            // today returns without showing anything.
            if (TextUtils.isEmpty(showTime) || !showTime.equals(today)) {
                final TwoButtonDialog dialog = new TwoButtonDialog(this);
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing to rate clears the first-time flag, so the prompt never
                        // returns. Cancelling opens feedback instead and leaves the flag set.
                        Prefs.putBoolean("show_rate_dialog_first", false);
                        CallUtils.openAppMarket();
                        dialog.dismiss();
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFeedbackNewTask();
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Today's date is stored before show(), so a dialog closed in any way still counts
                // for today.
                Prefs.putString("show_rate_dialog_time", today);
                dialog.show();
            }
        }
    }

    private void openFeedbackNewTask() {
        Intent intent = new Intent(this, FeedBookActivity.class);
        // NEW_TASK starts feedback in a new task, as the dialog's cancel handler requests.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaches and stops the permission monitor, so it no longer calls back into a
            // destroyed activity. Errors are only logged.
            PermissionMonitor.getInstance(AppContextHolder.getAppContext()).removeListener(MainActivity.this);
            PermissionMonitor.getInstance(AppContextHolder.getAppContext()).stop();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private void showUsagePopup() {
        if (isFinishing()) {
            return;
        }
        boolean isOpen = drawerLayout.isDrawerOpen(drawerScrollView);
        if (isOpen) {
            return;
        }
        // UsageAccessDialog decides whether the popup is due. The monitor is started before the
        // dialog shows, so a grant made from it reaches onPermissionChanged.
        boolean canShow = UsageAccessDialog.shouldShow(this);
        if (!canShow) {
            return;
        }
        DebugLog.logWithTag("PerMiss", "canShow");
        PermissionMonitor.getInstance(AppContextHolder.getAppContext()).addListener(MainActivity.this);
        PermissionMonitor.getInstance(AppContextHolder.getAppContext()).start();
        new UsageAccessDialog(this).show();
        MyApp.trackEvent("usage_popup_show", null, null);
    }


    public void showPermissionDialog() {
        // The dialog keeps appearing on every launch until the agree button stores false.
        boolean showPermDialog = Prefs.getBoolean("show_permeiss_dialog", true);
        if (showPermDialog) {
            permissionDialog = new AgreementDialog(this);
            permissionDialog.setOnAgreementClickListener(new AgreementDialog.OnAgreementClickListener() {
                @Override
                public void onAgreementClick() {
                    // Opens the terms screen over the dialog, without dismissing it.
                    openTerms();


                }
            });
            permissionDialog.setAgreeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.trackEvent("warning_popup_click", null, null);
                    Prefs.putBoolean("show_permeiss_dialog", false);
                    permissionDialog.dismiss();
                }
            });
            // Pressing back on the dialog dismisses it and closes this activity. The agreement is
            // not recorded, so it appears again on the next launch.
            permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            MyApp.trackEvent("warning_popup_show", null, null);
            permissionDialog.show();
        }
    }
}
