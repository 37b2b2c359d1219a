/*
 * Plays one saved call recording picked from a list passed in the starting intent, and offers
 * favourite, notes, call, share, Google Drive upload and delete actions for it, alongside a banner
 * ad and an exit ad. onCreate runs a fixed chain: initPlayer reads the record and builds the
 * player and Drive client, bindViews finds the views, updateViews fills them, then listeners are
 * attached and the audio file is prepared. Work on TaskExecutor2 threads and in Drive callbacks
 * does not touch views; it sends numbered messages to uiHandler, which updates the cloud button or
 * closes the screen. The sessionId field keys every file lookup, database call and Drive match.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.eltaria.recorder.pro.modules.settings.activity.FeedBookActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NotesActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.AdManager;
import app.model.AdListener2;
import app.model.Ad2;
import app.model.AdTracker;
import app.model.BaseNativeAdapter;
import app.model.NativeViewBinderBuilder;
import app.model.VipChecker;
import app.model.AppContext;
import app.model.DisplayUtils;
import app.model.RecordDao;
import app.model.ConfirmDialog;
import app.model.MessageDialog;
import app.model.TwoButtonDialog;
import app.model.RecorderConstants;
import app.model.AppContextHolder;
import app.model.DebugLog;
import app.model.HttpClient2;
import app.model.Prefs;
import app.model.TaskExecutor2;
import app.model.CallUtils;

/**
 * Acts as its own completion and prepared listener for the player, click listener for every
 * button, seek bar listener and Drive connection callback target, so all these events arrive as
 * methods of this one object and share its fields.
 */
public class AudioPlayActivity extends BaseActivity implements OnCompletionListener, OnPreparedListener,
        OnClickListener, SeekBar.OnSeekBarChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created once in initPlayer and reset before each new data source; released in onDestroy,
     * after which progressUpdater must no longer run because it reads duration and position from
     * this player.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    /**
     * Set by uploadToDrive from findAudioFile and read again inside the Drive query callback, so
     * it carries the located file from the background thread into the later Drive result.
     */
    private File audioFile;
    private ImageView playButton;
    private ImageView shareButton;
    private ImageView favoriteButton;
    private ImageView optionButton;
    private TextView contactNameView;
    private ImageView recordTypeIcon;
    private TextView timeAgoView;
    private TextView durationView;
    private ImageView cloudButton;
    private TextView chargeCloseButton;
    private TextView proCloseButton;

    /**
     * Used by updateViews only when the record is more than a day old or its age is zero or
     * negative, giving a full year/month/day and hour:minute label.
     */
    private SimpleDateFormat dateFormat;
    private long recordTime;
    private String phoneNumber;
    private String contactName;
    /**
     * 0 or 1; the favourite button flips it and writes the same value to the database and to the
     * matching bean in recordBeans.
     */
    private int isFeatured;
    /**
     * A value of 1 selects one record-type icon in updateViews; any other value selects the other
     * icon.
     */
    private int recordType;
    /**
     * 0 after a failed upload, 2 while an upload is running, 1 once uploaded; updateViews hides
     * the cloud button only for 1.
     */
    private int cloudType;
    /**
     * Stored duration of the record, shown in both time labels until progressUpdater replaces
     * totalTimeView with the player's own duration.
     */
    private long recordInterval;
    private String sessionId;
    /**
     * Index into recordBeans of the record on screen; defaults to 0 when the intent carries no
     * position.
     */
    private int position;
    /**
     * Replaced in initPlayer by the list from the intent, so this empty list only exists until
     * onCreate reaches that point.
     */
    private List<RecordBean> recordBeans = new ArrayList<>();

    /**
     * Created on the main thread, so messages sent from TaskExecutor2 and Drive callbacks are handled
     * on the UI thread. what 0 resets the cloud button after a failed upload, 1 hides it after a
     * successful one, 2 closes the screen, and 3 shows a toast and then closes.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (cloudButton != null) {
                    cloudButton.setVisibility(View.VISIBLE);
                    cloudButton.setEnabled(true);
                    cloudType = 0;
                    cloudButton.setImageResource(R.drawable.hd);
                }
            } else if (msg.what == 1) {
                if (cloudButton != null){
                    cloudButton.setEnabled(true);
                    cloudType = 1;
                    cloudButton.setVisibility(View.GONE);
                }
            } else if (msg.what == 2) {
                  finish();
            } else if (msg.what == 3) {
                showToast(getString(R.string.fh));
                finish();
            }
        };
    };

    /**
     * Once posted, refreshes both time labels and the seek position every 100 ms and reposts
     * itself until removeCallbacks is called from onCompletion, onStartTrackingTouch,
     * onStopTrackingTouch or onDestroy. Each extra scheduleProgressUpdate while a post is pending
     * starts another chain of posts; removeCallbacks clears all of them at once.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            long totalRecordDuration = mediaPlayer.getDuration();
            long currentRecordDuration = mediaPlayer.getCurrentPosition();

            totalTimeView.setText(CallUtils.formatDuration(totalRecordDuration));
            currentTimeView.setText(CallUtils.formatDuration(currentRecordDuration));

            DebugLog.logWithTag( "wyc", "mTotalRecordDuration:" + totalTimeView);
            DebugLog.logWithTag( "wyc", "mCurrentRecordDuration:" + currentTimeView);

            // The result is on the seek bar's 0 to 100 scale set in onPrepared, and
            // onStopTrackingTouch maps a dragged value back to milliseconds with calcProgressSize.
            int progress = CallUtils.calcPercent(currentRecordDuration, totalRecordDuration);
            DebugLog.logWithTag( "wyc", "progress:" + progress);
            seekBar.setProgress(progress);
            uiHandler.postDelayed(this, 100);
        }
    };

    /**
     * Shows a long toast built from a custom layout whose text view holds the message. The second
     * setGravity call replaces the first, so the toast sits bottom centre, offset 100 pixels up.
     */
    private void showToast(String toastStr) {
        View view = View.inflate(AudioPlayActivity.this, R.layout.bd, null);
        TextView title = (TextView) view.findViewById(R.id.mj);
        title.setText(toastStr);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }

    private Toolbar toolbar;

    private GoogleApiClient googleApiClient;
    private Gson gson;

    /**
     * The call order below matters: updateViews reads fields that loadRecord sets inside
     * initPlayer and views that bindViews finds, and startPlayback changes playButton, so it must
     * follow bindViews. The banner ad is loaded last, after its container is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.g6);
        toolbar.setTitle(R.string.i_);
        setupToolbar(toolbar);

        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit-ad path as the back key in onKeyDown, except that exitAdShown is not
                // checked: when this visit loaded an interstitial, the visit counter goes back to
                // 0 and the ad is rendered into fullAdContainer before the screen closes;
                // otherwise it just closes.
                if (showAdFlag && fullScreenAd != null) {
                    Prefs.putInt("open_audio_play_size", 0);
                    AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(AppContextHolder.getAppContext(), "record_detail_full")
                            .setContainer(fullAdContainer)
                            .setMakeVisible(true)
                            .setViewConfig(new NativeViewBinderBuilder(AppContextHolder.getAppContext())
                                    .setLayoutId(R.layout.cv)
                                    .setIconImageId(R.id.qx)
                                    .setTitleId(R.id.nu)
                                    .setTextId(R.id.qy)
                                    .setCallToActionId(R.id.qz)
                                    .setMainImageId(R.id.qu)
                                    .setBodyId(R.id.rd)
                                    .setSponsorId(R.id.re)
                                    .setAdChoicesContainerId(R.id.re)
                                    .setAdChoicesId(R.id.lf))
                            .build();
                    AdManager.renderAd(AppContextHolder.getAppContext(), fullScreenAd, request);
                    finish();
                } else {
                    finish();
                }
            }
        });

        MyApp.trackEvent("Recording_Detail_Show", null, null);

        initPlayer();
        bindViews();
        updateViews();
        bindClickListeners();
        startPlayback();

        loadBannerAd();
    }

    /**
     * Builds the player with this activity as completion and prepared listener, copies the record
     * at the intent's position into fields through loadRecord, and builds, without connecting, a
     * Drive client limited to the file scope. A missing list extra or a position past the end of
     * the list throws here, before any view is touched.
     */
    private void initPlayer() {
        gson = new Gson();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);

        Intent intent = getIntent();

        // The cast is unchecked; elements of another type fail only when recordBeans.get hands one
        // to loadRecord.
        recordBeans = (List<RecordBean>) intent.getSerializableExtra("to_play_activity_recordbean");
        DebugLog.logWithTag("ywc", "beans:" + recordBeans.toString());
        position = intent.getIntExtra("to_play_activity_position", 0);

        DebugLog.logWithTag("ywc", "postion:" + position);

        loadRecord(recordBeans.get(position));

        // Built here but connected only when an upload or a cloud delete starts, in uploadToDrive
        // and deleteFromCloud.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Only looks up views and stores them in fields; an id absent from the layout leaves its field
     * null, which then fails in updateViews or bindClickListeners when the view is used.
     */
    private void bindViews() {
        seekBar = (SeekBar) findViewById(R.id.d_);
        currentTimeView = (TextView) findViewById(R.id.da);
        totalTimeView = (TextView) findViewById(R.id.db);
        playButton = (ImageView) findViewById(R.id.play);
        shareButton = (ImageView) findViewById(R.id.de);
        favoriteButton = (ImageView) findViewById(R.id.df);
        optionButton = (ImageView) findViewById(R.id.dm);
        contactNameView = (TextView) findViewById(R.id.dn);
        recordTypeIcon = (ImageView) findViewById(R.id.record_type_icon);
        timeAgoView = (TextView) findViewById(R.id.dp);
        durationView = (TextView) findViewById(R.id.dq);
        cloudButton = (ImageView) findViewById(R.id.dr);

        notesButton = (ImageView) findViewById(R.id.di);
        menuButton = (ImageView) findViewById(R.id.dj);
        phoneButton = (ImageView) findViewById(R.id.dk);

        adContainer = (RelativeLayout) findViewById(R.id.ds);
        chargeBanner = (LinearLayout) findViewById(R.id.dt);
        chargeCloseButton = (TextView) findViewById(R.id.dv);
        proBanner = (LinearLayout) findViewById(R.id.dw);
        proCloseButton = (TextView) findViewById(R.id.dy);
        notesView = (TextView) findViewById(R.id.dl);
        fullAdContainer = (RelativeLayout) findViewById(R.id.dz);
    }

    /**
     * Copies the bean's values into fields rather than keeping the bean, so later changes such as
     * the favourite flag must be written to both the field and the bean in recordBeans to stay in
     * step.
     */
    private void loadRecord(RecordBean recordBean) {
        DebugLog.logWithTag("ywc", "position:" + position);
        sessionId = recordBean.sessionId;
        DebugLog.logWithTag("ywc", "mSessionId:" + sessionId);
        recordInterval = recordBean.recordInterval;
        recordTime = recordBean.recordTime;
        phoneNumber = recordBean.phoneNumber;
        contactName = recordBean.contactName;
        isFeatured = recordBean.isFeatured;
        recordType = recordBean.recordType;
        cloudType = recordBean.cloudType;
    }

    /**
     * Resets exitAdShown and hides both banners and the full-screen ad container, then shows at
     * most one banner, sets icons and labels from the loaded fields, and decides whether this
     * visit prepares an interstitial for the exit.
     */
    private void updateViews() {
        exitAdShown = false;
        chargeBanner.setVisibility(View.GONE);
        proBanner.setVisibility(View.GONE);
        fullAdContainer.setVisibility(View.GONE);

        // The stored is_show_charge flag decides which check runs first. With it true: feature
        // enabled but sound not enabled shows the charge banner; feature not enabled shows the pro
        // banner and clears the flag; both enabled shows neither. With it false: sound enabled but
        // feature not enabled shows the pro banner; sound not enabled shows the charge banner and
        // sets the flag; both enabled shows neither.
        if(Prefs.getBoolean("is_show_charge", false)){
            if(AppContext.getInstance().hasEnabledFeature()){
                if(!AppContext.getInstance().isSoundEnabled()){
                    chargeBanner.setVisibility(View.VISIBLE);
                    proBanner.setVisibility(View.GONE);
                    Prefs.putBoolean("is_show_charge", true);
                }
            } else {
                chargeBanner.setVisibility(View.GONE);
                proBanner.setVisibility(View.VISIBLE);
                Prefs.putBoolean("is_show_charge", false);
            }
        } else {
            if(AppContext.getInstance().isSoundEnabled()){
                if(!AppContext.getInstance().hasEnabledFeature()){
                    chargeBanner.setVisibility(View.GONE);
                    proBanner.setVisibility(View.VISIBLE);
                    Prefs.putBoolean("is_show_charge", false);
                }
            } else {
                chargeBanner.setVisibility(View.VISIBLE);
                proBanner.setVisibility(View.GONE);
                Prefs.putBoolean("is_show_charge", true);
            }
        }

        // cloudType 1 marks an uploaded record, so the button is hidden; any other value shows it
        // with the same icon that uiHandler message 0 restores after a failed upload.
        if (cloudType == 1) {
            cloudButton.setVisibility(View.GONE);
        } else {
            cloudButton.setVisibility(View.VISIBLE);
            cloudButton.setImageResource(R.drawable.hd);
        }

        DebugLog.logWithTag( "favorite", "mIsFavorite:" + isFeatured);
        if (isFeatured == 0) {
            favoriteButton.setImageResource(R.drawable.i9);
        } else {
            favoriteButton.setImageResource(R.drawable.i7);
        }
        // Without a contact name the number stands in for it and the phone button gets the icon
        // whose tap adds a contact; with a name the tap offers a call instead.
        if (!TextUtils.isEmpty(contactName)) {
            contactNameView.setText(contactName);
            phoneButton.setImageResource(R.drawable.c7);
        } else {
            contactNameView.setText(phoneNumber);
            phoneButton.setImageResource(R.drawable.c5);
        }

        // Age of the recording in milliseconds. For example 90,000 lands in the minutes branch and
        // shows 1 by integer division; exactly 3,600,000 still lands in the minutes branch and
        // shows 60. Zero, a negative age from a future timestamp, or anything over a day falls
        // through to the formatted date.
        long standard = System.currentTimeMillis() - recordTime;

        if (standard > 0 && standard <= 60 * 1000) {
            timeAgoView.setText(((int) (standard / 1000)) + " " + getString(R.string.io));
        } else if (standard > 60 * 1000 && standard <= 60 * 60 * 1000) {
            timeAgoView.setText((int) (standard / 60 / 1000) + " " + getString(R.string.gx));
        } else if (standard > 60 * 60 * 1000 && standard <= 24 * 60 * 60 * 1000) {
            timeAgoView.setText(((int) (standard / 60 / 60 / 1000) + " " + getString(R.string.g_)));
        } else {
            timeAgoView.setText(dateFormat.format(new Date(recordTime)));
        }

        DebugLog.logWithTag( "csc", "drivesTimes:" + recordTime);
        // Tints the track translucent white and the thumb white; SRC_IN keeps each drawable's own
        // shape and replaces only its colour.
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#50ffffff"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        seekBar.setOnSeekBarChangeListener(this);
        if (recordType == 1) {
            recordTypeIcon.setImageResource(R.drawable.gn);
        } else {
            recordTypeIcon.setImageResource(R.drawable.gp);
        }
        DebugLog.logWithTag("drivesTimes", "Utils.milliSecondsToTimer(mRecordInterval):" + CallUtils.formatDuration(recordInterval));
        // Both labels start from the stored duration; progressUpdater later overwrites
        // totalTimeView with the duration the player reports.
        totalTimeView.setText(CallUtils.formatDuration(recordInterval));
        durationView.setText(CallUtils.formatDuration(recordInterval));

        // Only non-pro users count visits. A stored count of 0 to 6 is incremented and no ad is
        // prepared; from 7 on, each visit loads an interstitial and sets showAdFlag, and the count
        // returns to 0 only when the exit ad is rendered. Starting from 0, the eighth visit is the
        // first to load one. For pro users showAdFlag keeps its default of false.
        if(!Prefs.getBoolean("is_pro_type", false)){
            int anInt = Prefs.getInt("open_audio_play_size", 0);
            DebugLog.logWithTag("ywcAds", "anInt:" + anInt) ;
            if(anInt >= 7){
                loadInterstitialAd();
                showAdFlag = true;
            } else {
                anInt++;
                Prefs.putInt("open_audio_play_size", anInt);
                showAdFlag = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNotes();
    }

    private void refreshNotes(){
        RecordBean recordBean = RecordDao.getInstance(this).findRecordBySession(sessionId);
        if(recordBean == null){
            finish();
            return;
        }

        String notes = recordBean.notes;
        // Empty notes hide the text view, which removes it as a tap target for openNotes; the
        // notes button remains the other way into the notes screen.
        if(TextUtils.isEmpty(notes)){
            notesView.setText("");
            notesView.setVisibility(View.GONE);
        } else {
            notesView.setText(notes);
            notesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every listener is this activity, so all taps arrive in onClick, which switches on the view
     * id to choose the action.
     */
    public void bindClickListeners() {
        playButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        notesButton.setOnClickListener(this);
        chargeCloseButton.setOnClickListener(this);
        proCloseButton.setOnClickListener(this);
        notesView.setOnClickListener(this);

        cloudButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Looks up the file, resets the player and prepares it synchronously from the file descriptor,
     * then sets the pause icon; start() is called in onPrepared, not here. MediaPlayer allows the
     * descriptor to be closed once setDataSource has returned, which is why the stream is closed
     * after prepare. A missing file or any of the caught exceptions ends in the error toast.
     */
    public void startPlayback() {
        DebugLog.log("playRecord");
        try {
            File file = findAudioFile();
            if(file != null && file.exists()){
                mediaPlayer.reset();
                FileInputStream fis = new FileInputStream(file);
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
                playButton.setImageResource(R.drawable.mw);
                fis.close();
                return;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            DebugLog.logWarning(e);
        } catch (SecurityException e) {
            e.printStackTrace();
            DebugLog.logWarning(e);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            DebugLog.logWarning(e);
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.logWarning(e);
        }

        DebugLog.log("do not play");
        showPlayError();
    }

    private void showPlayError() {
        Toast.makeText(AppContextHolder.getAppContext(), R.string.ez, Toast.LENGTH_SHORT).show();
    }

    /**
     * 寻找录音文件
     */
    private File findAudioFile() {
        // All candidates live in recordDirPath and share sessionId as base name; the variable
        // names do not match their extensions. Preference order is .mp3, .amr, .cr, .3gp, .m4a,
        // and the result is null when none exists. A .cr file is renamed to the .amr name and that
        // path returned, so every caller, including share, seek and delete, may trigger the
        // rename; onDestroy renames it back unless both pro and enhance settings are on.
        File mp3File = new File(RecorderConstants.recordDirPath + sessionId + ".amr");
        File amrFile = new File(RecorderConstants.recordDirPath + sessionId + ".cr");
        File bakMP3File = new File(RecorderConstants.recordDirPath + sessionId + ".mp3");
        File _3gpFile = new File(RecorderConstants.recordDirPath + sessionId + ".3gp");
        File m4aFile = new File(RecorderConstants.recordDirPath + sessionId + ".m4a");

        File file = null;
        if(bakMP3File.exists()){
            file = bakMP3File;
        }   else if(mp3File.exists()){
            file = mp3File;
        } else if(amrFile.exists()){
            amrFile.renameTo(mp3File);
            file = mp3File;
        } else if(_3gpFile.exists()){
            file = _3gpFile;
        } else if(m4aFile.exists()){
            file = m4aFile;
        }

        return file;
    }

    public void scheduleProgressUpdate() {
        uiHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        uiHandler.removeCallbacks(progressUpdater);
        currentTimeView.setText(CallUtils.formatDuration(0));
        playButton.setImageResource(R.drawable.l9);
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);
        showRateDialog();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.5f, 1.5f);
        mediaPlayer.start();
        seekBar.setProgress(0);
        seekBar.setMax(100);
        scheduleProgressUpdate();
        playButton.setImageResource(R.drawable.mw);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        uiHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        uiHandler.removeCallbacks(progressUpdater);
        File file = findAudioFile();
        if(file == null || !file.exists()){
            return;
        }
        int totalRecordDuration = mediaPlayer.getDuration();
        int currentRecordDuration = CallUtils.calcProgressSize(seekBar.getProgress(), totalRecordDuration);
        mediaPlayer.seekTo(currentRecordDuration);
        scheduleProgressUpdate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                togglePlayback();
                break;
            case R.id.de:
                // Sharing needs either the stored pro flag or an active VIP check; without both,
                // the upgrade screen opens and nothing is shared.
                boolean b = Prefs.getBoolean("is_pro_type", false);
                boolean isVip = VipChecker.isVipActive();
                if(!b && !isVip){
                    Intent intent = new Intent(getBaseContext(), ProActivity.class);
                    startActivity(intent);
                } else {
                    shareRecording();
                }
                break;
            case R.id.df:
                DebugLog.logWithTag("favorite", "mIsFavoriteClick:" + isFeatured);
                // Each toggle writes the new value to the database, the field and the bean at
                // position in recordBeans, keeping all three equal.
                if (isFeatured == 0) {
                    favoriteButton.setImageResource(R.drawable.i7);
                    RecordDao.getInstance(AppContextHolder.getAppContext()).setFeatured(sessionId, 1);
                    isFeatured = 1;
                    recordBeans.get(position).isFeatured = 1;
                } else {
                    favoriteButton.setImageResource(R.drawable.i9);
                    RecordDao.getInstance(AppContextHolder.getAppContext()).setFeatured(sessionId, 0);
                    isFeatured = 0;
                    recordBeans.get(position).isFeatured = 0;
                }
                break;
            case R.id.di:
                openNotes();
                break;
            case R.id.dj:
                showMoreDialog();
                break;
            case R.id.dk:
                // With no saved contact name the number is handed to insertContact; with a name, a
                // confirmation dialog comes before the call is placed.
                if (TextUtils.isEmpty(contactName)) {
                    CallUtils.insertContact(phoneNumber);
                } else {
                    showCallDialog();
                }
                break;
            case R.id.dl:
                openNotes();
                break;
            case R.id.dr:
                showCloudDialog();
                break;
            case R.id.dv:
                // Closing the charge banner sets sound enabled, and with sound enabled neither
                // branch of updateViews shows the charge banner on later visits.
                AppContext.getInstance().setSoundEnabled(true);
                chargeBanner.setVisibility(View.GONE);
                showToast(getString(R.string.f2));
                break;
            case R.id.dy:
                // Closing the pro banner sets shake enabled and hides the banner for the rest of
                // this visit.
                AppContext.getInstance().setShakeEnabled(true);
                proBanner.setVisibility(View.GONE);
                showToast(getString(R.string.ej));
                break;
        }
    }

    /**
     * Passes the session id and the notes text currently displayed; onResume reloads the notes
     * from the database when this screen returns to the front.
     */
    private void openNotes(){
        Intent intent = new Intent(AppContextHolder.getAppContext(), NotesActivity.class);
        intent.putExtra("to_notes_ssionid", sessionId);
        intent.putExtra("to_notes_notestext", notesView.getText());
        startActivity(intent);
    }

    /**
     * Pauses when playing. Otherwise resumes the already prepared player and restarts polling, but
     * only while the audio file still exists, showing the error toast when it does not. Any
     * exception is printed and ignored, leaving the icon as it was.
     */
    private void togglePlayback()  {
        try{
            if ( mediaPlayer .isPlaying()) {
                if ( mediaPlayer != null) {
                    DebugLog.log("fuck1");
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.l9);
                }
            } else {
                if (mediaPlayer != null) {
                    File file = findAudioFile();
                    if(file != null && file.exists()){
                        mediaPlayer.start();
                        scheduleProgressUpdate();
                        playButton.setImageResource(R.drawable.mw);
                    } else {
                        showPlayError();
                    }
                } else {
                    DebugLog.log("fuck3");
                    startPlayback();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.l9);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        try {
            uiHandler.removeCallbacks(progressUpdater);
            if(mediaPlayer != null){
                mediaPlayer.reset();
                mediaPlayer.release();
            }

            boolean isProType = Prefs.getBoolean("is_pro_type", false);
            boolean isOpen = Prefs.getBoolean("is_open_enhance", false);
            if(!isProType || !isOpen){
                File cryptFile = new File(RecorderConstants.recordDirPath + sessionId + ".amr");
                if (cryptFile.exists()) {
                    File mediaFile = new File(RecorderConstants.recordDirPath + sessionId + ".cr");
                    cryptFile.renameTo(mediaFile);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通话对话框
     */
    private void showCallDialog() {
        // No dialog is shown while the activity is finishing, since a dialog needs a live window
        // to attach to.
        if(isFinishing()){
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setIconResource(R.drawable.nh);
        dialog.setTitle(getResources().getString(R.string.dk));
        dialog.setMessage(getResources().getString(R.string.et));
        dialog.setPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callRecordPhone();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 拨打电话
     */
    private void callRecordPhone() {
        // ACTION_CALL dials straight away instead of opening the dialer, which Android permits
        // only when the app holds the call permission; the screen then closes.
        Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNumber));
        startActivity(callIntent);
        finish();
    }

    /**
     * 分享录音
     */
    private void shareRecording() {
        File file = findAudioFile();
        DebugLog.logWithTag("ywc", "files:" + file);
        if(file != null && file.exists()){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("audio/*");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    /**
     * 云存储对话框
     */
    private void showCloudDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.dk));
        dialog.setMessage(getString(R.string.g9));
        dialog.setIconResource(R.drawable.nh);
        dialog.setPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not logged in: the cloud account screen opens. Logged in with a client:
                // cloudType becomes 2, the button is disabled so a second tap cannot start another
                // upload, its icon changes, and uploadToDrive runs on a background thread. The
                // dialog is dismissed in every case, including a null client.
                boolean isLogin = Prefs.getBoolean("is_login", false);
                if(!isLogin){
                    openCloudAccount();
                } else {
                    if (googleApiClient == null) {
                    } else {
                        cloudType = 2;
                        cloudButton.setEnabled(false);
                        cloudButton.setImageResource(R.drawable.js);
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                uploadToDrive();
                            }
                        });
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Receives the createFile result from UploadCallback; it is the only place that stores
     * cloudType 1 in the database, and it reports the outcome through messages 0 and 1.
     */
    private ResultCallback<DriveFolder.DriveFileResult> driveFolderCallback =
            new ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    handleDriveFileResult(result);
                }

                public void handleDriveFileResult(DriveFolder.DriveFileResult result) {
                    // Failure re-enables the button (message 0). Success marks the row uploaded and
                    // hides it (message 1).
                    if (!result.getStatus().isSuccess()) {       //上传失败
                        DebugLog.logWithTag( "ywc", "上传失败");
                        uiHandler.sendEmptyMessage(0);
                        return;
                    } else {
                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(sessionId, 1);
                        uiHandler.sendEmptyMessage(1);
                        DebugLog.logWithTag( "ywc", "getDriveId:" + result.getDriveFile().getDriveId());
                    }
                }
            };


    /**
     * Runs on a TaskExecutor2 thread. Every early exit sends message 0 so the cloud button is enabled
     * again.
     */
    private void uploadToDrive(){
        try {
            if (sessionId == null){
                uiHandler.sendEmptyMessage(0);
                return;
            }else {
                audioFile = findAudioFile();
                if(audioFile == null || !audioFile.exists()){
                    uiHandler.sendEmptyMessage(0);
                    return;
                }else {
                    DebugLog.logWithTag( "ywc", "Googlefile");
                    if (audioFile == null) {
                        uiHandler.sendEmptyMessage(0);
                    } else {
                        DebugLog.logWithTag( "ywc", "RecordDatabaseManager");
                        googleApiClient.connect();

                        // Matches Drive files whose title equals the local file name, which is
                        // sessionId plus the extension findAudioFile chose.
                        Query query = new Query.Builder()
                                .addFilter(Filters.and((Filters.eq(SearchableField.TITLE, audioFile.getName())))).build();

                        Drive.DriveApi.query(googleApiClient, query).setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                handleMetadataResult((DriveApi.MetadataBufferResult) result);
                            }

                            public void handleMetadataResult(DriveApi.MetadataBufferResult result) {
                                if (!result.getStatus().isSuccess()) {
                                    uiHandler.sendEmptyMessage(0);
                                    return;
                                } else {
                                    if (audioFile == null || googleApiClient == null) {
                                        uiHandler.sendEmptyMessage(0);
                                        return;
                                    } else {
                                        // With no matches a new upload starts here; the loop below
                                        // then runs zero times and the count-above-zero branch is
                                        // skipped, so exactly one upload starts in this case.
                                        if (result.getMetadataBuffer().getCount() == 0) {
                                            Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(new UploadCallback(audioFile));
                                        }
                                        boolean exists = false;
                                        for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                            String name = result.getMetadataBuffer().get(i).getOriginalFilename();

                                            DebugLog.logWithTag( "ywc", "isTrashed" + result.getMetadataBuffer().get(i).isTrashed());
                                            DebugLog.logWithTag( "ywc", "isTrashable" + result.getMetadataBuffer().get(i).isTrashable());

                                            if (audioFile.getName().equals(name)) {
                                                exists = true;
                                            }
                                            DebugLog.logWithTag( "ywc", "name:" + name);
                                        }
                                        // A match whose original filename equals the local name
                                        // means it is already uploaded. Otherwise, when there
                                        // were matches, exactly one upload starts.
                                        if (exists) {
                                            uiHandler.sendEmptyMessage(1);
                                        } else if (result.getMetadataBuffer().getCount() > 0) {
                                            DebugLog.logWithTag( "ywc", "name:" + audioFile.getName());
                                            Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(new UploadCallback(audioFile));
                                        }
                                        DebugLog.logWithTag( "ywc", "isSuccess:" + result.getStatus().isSuccess());
                                        DebugLog.logWithTag( "ywc", "metadataBufferResult:" + result.getMetadataBuffer().getCount());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives fresh Drive contents, copies sourceFile into them, then creates a starred file in
     * the Drive root titled with the local file name. A failed contents request, a null client or
     * an IO error sends message 0; the createFile result goes to driveFolderCallback and, on
     * success, on to syncCloudRecords.
     */
    class UploadCallback implements ResultCallback {
        private File sourceFile;

        private UploadCallback(File sourceFile) {
            this.sourceFile = sourceFile;
        }

        @Override
        public void onResult(Result result) {
            uploadContents((DriveApi.DriveContentsResult) result);
        }

        public void uploadContents(DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag( "ywc", "isSuccess:" + result.getStatus().isSuccess());
            if (!result.getStatus().isSuccess()) {
                uiHandler.sendEmptyMessage(0);
                return;
            } else {
                DriveContents driveContents = result.getDriveContents();
                if (googleApiClient == null) {
                    uiHandler.sendEmptyMessage(0);
                    return;
                } else {

                    OutputStream outputStream = driveContents.getOutputStream();
                    DebugLog.logWithTag( "ywc", "outputStream");
                    BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                    DebugLog.logWithTag( "ywc", "writer");

                    BufferedInputStream fin = null;
                    try {
                        fin = new BufferedInputStream(
                                new FileInputStream(sourceFile));
                        DebugLog.logWithTag("ywc", "fin");

                        if (fin != null) {
                            // Each read returns up to 8,192 bytes, so for example a 20,000-byte
                            // file is typically written as 8,192, 8,192 and 3,616 bytes.
                            byte[] buffer = new byte[4096 * 2];
                            DebugLog.logWithTag( "ywc", "buffer");
                            int offset;
                            while ((offset = fin.read(buffer)) != -1) {
                                writer.write(buffer, 0, offset);
                                DebugLog.logWithTag("ywc", "offset:" + offset);
                            }
                            fin.close();
                        }
                        // Closing the buffered writer flushes its remaining bytes into the Drive
                        // contents before createFile is called with them.
                        writer.close();

                    } catch (IOException e) {
                        // On an IO error the cloud button is re-enabled through message 0 and no
                        // Drive file is created.
                        uiHandler.sendEmptyMessage(0);
                        DebugLog.logWarning(e);
                        return;
                    }

                    DebugLog.logWithTag( "ywc", "name:" + sourceFile.getName());
                    MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                            .setTitle(sourceFile.getName())
                            .setStarred(true)
                            .build();

                    Drive.DriveApi.getRootFolder(googleApiClient)
                            .createFile(googleApiClient, metadataChangeSet, driveContents)
                            .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                @Override
                                public void onResult(DriveFolder.DriveFileResult fileResult) {
                                    driveFolderCallback.onResult(fileResult);
                                    // The report is sent only once the file has been created.
                                    if (fileResult.getStatus().isSuccess()) {
                                        syncCloudRecords();
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * Fetches the cloud record list for the stored id, appends this session's record, and posts
     * the whole list back. Runs on a TaskExecutor2 thread.
     */
    private void syncCloudRecords(){
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stored existing_file_id names the cloud list to fetch and is sent back
                    // unchanged as CloudName in the report.
                    String existingFileId = Prefs.getString("existing_file_id", "");
                    String httpResult = HttpClient2.getInstance().get("https://records.example/api/data_get?CloudName="+existingFileId);

                    if(gson != null) {
                        List<RecordBean> allRecord = new ArrayList<>();

                        CloudBean cloudBean = gson.fromJson(httpResult, CloudBean.class);
                        DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
                        // A response without a list counts as empty, so the posted list then holds
                        // only this record.
                        List<RecordBean> recordBeanList = cloudBean.recordBeanList != null ? cloudBean.recordBeanList : new ArrayList<RecordBean>();
                        RecordBean recordBean = RecordDao.getInstance(AppContextHolder.getAppContext()).findRecordBySession(sessionId);
                        // When the local record is gone nothing is posted and no message is sent.
                        if(recordBean == null){
                            return;
                        }

                        // Fetched entries keep their order and this record goes last; a record
                        // already present in the fetched list is appended again, giving a
                        // duplicate entry.
                        allRecord.addAll(recordBeanList);
                        allRecord.add(recordBean);

                        if (allRecord != null) {
                            CloudBean postCloud = new CloudBean();
                            postCloud.CloudName = Prefs.getString("existing_file_id", "");
                            postCloud.recordBeanList = allRecord;
                            String json = gson.toJson(postCloud);
                            if(!TextUtils.isEmpty(json)){
                                HttpClient2.getInstance().post("https://records.example/api/data_report", json);
                            }
                        }

                        // Sent once the post call returns, whatever the server answered, and hides
                        // the cloud button again.
                        uiHandler.sendEmptyMessage(1);
                        DebugLog.logWithTag( "signcloud2", "post:" + httpResult);
                    }
                } catch (Exception e){
                    // Any failure, including a response Gson cannot parse, is printed and the
                    // report is skipped for this upload.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更多对话框
     *
     */
    private void showMoreDialog() {
        if(!isFinishing()){
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setOkListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's checkbox chooses the scope: checked deletes only the local file
                    // and database row; unchecked takes the cloud path, which deletes both of
                    // those as well.
                    if (dialog.isChecked()) {
                        deleteRecord(false);
                    } else {
                        deleteRecord(true);
                    }
                    dialog.dismiss();
                }
            });

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * 删除录音
     */
    private void deleteRecord(final boolean isCloud) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The local path removes the file before the row, then
                // message 2 closes the screen.
                if(isCloud){
                    deleteFromCloud();
                } else {
                    deleteLocalFile(sessionId);
                    RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecordBySession(sessionId);
                    uiHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    private void deleteFromCloud(){
        boolean isLogin = Prefs.getBoolean("is_login", false);
        // Offline or logged out, the database row and the local file are removed, and message 3
        // shows a toast and closes.
        if(CallUtils.isNetworkConnected() && isLogin) {
            // The row and local file go first, so they are removed even when the Drive part stops
            // early at a null client.
            RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecordBySession(sessionId);
            deleteLocalFile(sessionId);
            if (googleApiClient == null) {
                return;
            }else {
                googleApiClient.connect();
                // An empty query returns every file the client can see within its file scope;
                // matching files are picked below by title.
                Query query = new Query.Builder().build();
                Drive.DriveApi.query(googleApiClient, query).setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        handleMetadataResult((DriveApi.MetadataBufferResult) result);
                    }

                    public void handleMetadataResult(DriveApi.MetadataBufferResult result) {
                        if (!result.getStatus().isSuccess()) {
                        } else {
                            MetadataBuffer metadataBuffer = result.getMetadataBuffer();
                            DebugLog.logWithTag( "signcloud", "metadataBuffer:" +  metadataBuffer.getCount());
                            if (metadataBuffer.getCount() == 0) {
                                return;
                            }else {
                                for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                    String name = result.getMetadataBuffer().get(i).getTitle();
                                    // The part before the first dot is compared with sessionId, so
                                    // a title abc.amr yields abc; a title without any dot is
                                    // compared whole.
                                    String[] split = name.split("\\.");
                                    if (split[0].equals(sessionId)) {
                                        // The Drive id is encoded and decoded before getFile, and
                                        // the file is then deleted through the same client.
                                        String encodeToString = result.getMetadataBuffer().get(i).getDriveId().encodeToString();
                                        DriveFile file = Drive.DriveApi.getFile(googleApiClient, DriveId.decodeFromString(encodeToString));
                                        file.delete(googleApiClient);
                                    }
                                }
                                // Closes the screen after the loop, whether or not any title
                                // matched the session id.
                                uiHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
            }
        } else {
            RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecordBySession(sessionId);
            deleteLocalFile(sessionId);
            uiHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 删除本地录音文件
     */
    private void deleteLocalFile(String sessionId) {
        // The parameter is checked only for emptiness; the file itself is found through
        // findAudioFile, which reads the sessionId field.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        try {
            DebugLog.logWithTag( "ywc", RecorderConstants.recordDirPath + sessionId + ".amr");

            // findAudioFile may first rename a .cr file to the .amr name; the renamed file is then
            // the one deleted.
            File file = findAudioFile();
            if(file != null && file.exists()){
                file.delete();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    /**
     * 跳转云存储界面
     *
     */
    private void openCloudAccount() {
        Intent intent = new Intent(this, CloudAccoutActivity.class);
        startActivity(intent);
    }

    /**
     * 展示评分对话框
     */
    private void showRateDialog() {
        if(isFinishing()){
            return;
        }

        // Once the user accepts the rating prompt this flag turns false and the dialog never
        // appears again.
        boolean aBoolean = Prefs.getBoolean("show_rate_dialog_first", true);
        if(!aBoolean){
            return;
        }

        // Limits the dialog to once per date string from getCurrentDate: the date is stored before
        // the dialog shows, so two completed plays on the same date show it only once.
        String currentDate = CallUtils.getCurrentDate();
        String showTime = Prefs.getString("show_play_dialog_time", "");
        if(!TextUtils.isEmpty(showTime) && showTime.equals(currentDate)){
            return;
        }
        final  TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.putBoolean("show_rate_dialog_first", false);
                CallUtils.openAppMarket();

                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining opens the feedback screen, and the dialog may appear again on a later
                // date.
                openFeedback();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Prefs.putString("show_play_dialog_time", currentDate);
        dialog.show();
    }

    /**
     * 打开意见反馈页面
     */
    private void openFeedback() {
        Intent intent = new Intent(this, FeedBookActivity.class);
        // NEW_TASK lets the feedback screen start as a new task, outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /***************** ad manager ********************/
    private RelativeLayout adContainer;
    private LinearLayout chargeBanner;
    private LinearLayout proBanner;
    private TextView notesView;
    private ImageView notesButton;
    private ImageView menuButton;
    private ImageView phoneButton;
    /**
     * True only when updateViews loaded an interstitial for this visit; together with a loaded
     * fullScreenAd it enables the exit ad.
     */
    private boolean showAdFlag;
    /**
     * Reset to false in updateViews; onKeyDown offers the exit ad only while it is false.
     */
    private boolean exitAdShown;
    /**
     * Hidden in updateViews and filled only when the exit ad is rendered on leaving the screen.
     */
    private RelativeLayout fullAdContainer;

    /**
     * Skipped for pro users; otherwise loads the record_detail native ad into adContainer at the
     * screen width minus 20 by 250, and the listener only logs events.
     */
    private void loadBannerAd() {
        boolean b = Prefs.getBoolean("is_pro_type", false);
        if (b) {
            return;
        }

        DebugLog.logWithTag("ywc", "initAds");

        AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(this, "record_detail")
                .setContainer(adContainer)
                .setMakeVisible(true)
                .setSize(DisplayUtils.getScreenWidth() - 20, 250)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.co)
                        .setIconImageId(R.id.qx)
                        .setTitleId(R.id.nu)
                        .setTextId(R.id.qy)
                        .setCallToActionId(R.id.qz)
                        .setMainImageId(R.id.qu)
                        .setAdChoicesId(R.id.lf)
                        .setAdChoicesContainerId(R.id.lg)
                        .setPrivacyIconId(R.id.lh))
                .build();


        AdManager.getInstance(this).loadAd(this, request, new AdListener2<Ad2>() {
            @Override
            public void onClicked(Ad2 token) {
                DebugLog.log("init onClicked");
            }

            @Override
            public void onLoaded(Ad2 token) {
                DebugLog.log("init onLoaded");
            }

            @Override
            public void onFailed(Ad2 token, int errorCode, String errorMsg, Object error) {
                super.onFailed(token, errorCode, errorMsg, error);
                DebugLog.logWithTag("onFailedErr", "err:" + error);
                DebugLog.logWithTag("onFailedErr", "ad:" + token);
                DebugLog.logWithTag("onFailedErr", "code:" + errorCode);
                DebugLog.logWithTag("onFailedErr", "msg:" + errorMsg);
            }
        });
    }


    /**
     * Set when the interstitial loads and null until then, which makes both exit paths close the
     * screen without showing an ad.
     */
    private AdTracker fullScreenAd;

    /**
     * Loads but does not display the ad: buildFullScreenAdRequest turns off native, static and
     * banner rendering, so it is shown only later by renderAd on exit.
     */
    void loadInterstitialAd() {
        DebugLog.log("load ad");

        AdManager.getInstance(this).loadAd(this, buildFullScreenAdRequest(), new AdListener2<Ad2>() {
            @Override
            public void onClicked(Ad2 token) {
                DebugLog.log("init onClicked");
            }

            @Override
            public void onLoaded(Ad2 token) {
                DebugLog.log("onFailed onLoaded");
                fullScreenAd = AdManager.unwrapAd(token);

                // For native ads the close icon inside fullAdContainer finishes the activity; a
                // missing icon throws inside the try and is ignored.
                if (token instanceof BaseNativeAdapter) {
                    if (fullAdContainer != null) {
                        try {
                            ImageView closeIconView = (ImageView) fullAdContainer.findViewById(R.id.l3);
                            closeIconView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailed(Ad2 token, int errorCode, String errorMsg, Object error) {
                super.onFailed(token, errorCode, errorMsg, error);
                DebugLog.logWithTag("onFailedErr", "err:" + error);
                DebugLog.logWithTag("onFailedErr", "ad:" + token);
                DebugLog.logWithTag("onFailedErr", "code:" + errorCode);
                DebugLog.logWithTag("onFailedErr", "msg:" + errorMsg);
            }

        });
    }

    AdManager.AdRequest2 buildFullScreenAdRequest() {
        // The placement name record_detail_full matches the one used by both exit paths when the
        // loaded ad is rendered.
        AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(this, "record_detail_full")
                .setRenderNative(false)
                .setRenderStatic(false)
                .setRenderBanner(false)
                .setViewConfig(new NativeViewBinderBuilder(this)
                        .setLayoutId(R.layout.co)
                        .setIconImageId(R.id.qx)
                        .setTitleId(R.id.nu)
                        .setTextId(R.id.qy)
                        .setCallToActionId(R.id.qz)
                        .setMainImageId(R.id.qu)
                        .setBodyId(R.id.qt)
                        .setAdChoicesId(R.id.lf)
                        .setAdChoicesContainerId(R.id.lg)
                        .setPrivacyIconId(R.id.lh)
                )
                .build();

        return request;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit ad only when exitAdShown is false, showAdFlag is set and an
        // interstitial has loaded; it then resets the visit counter, renders the ad, finishes and
        // consumes the key. Every other case, including other keys, falls to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitAdShown) {
                if (showAdFlag) {
                    if (fullScreenAd != null) {
                        Prefs.putInt("open_audio_play_size", 0);
                        AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(this, "record_detail_full")
                                .setContainer(fullAdContainer)
                                .setMakeVisible(true)
                                .setViewConfig(new NativeViewBinderBuilder(this)
                                        .setLayoutId(R.layout.cv)
                                        .setIconImageId(R.id.qx)
                                        .setTitleId(R.id.nu)
                                        .setTextId(R.id.qy)
                                        .setCallToActionId(R.id.qz)
                                        .setMainImageId(R.id.qu)
                                        .setBodyId(R.id.rd)
                                        .setSponsorId(R.id.re)
                                        .setAdChoicesContainerId(R.id.re)
                                        .setAdChoicesId(R.id.lf))
                                .build();
                        AdManager.renderAd(AppContextHolder.getAppContext(), fullScreenAd, request);
                        finish();
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
