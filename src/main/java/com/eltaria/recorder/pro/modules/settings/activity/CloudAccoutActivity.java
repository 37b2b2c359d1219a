/*
 * Runs the cloud-account screen for recordings: Google sign-in, then a two-sided sync that touches
 * Google Drive, the local record database and a remote JSON endpoint. Tapping the sync row reads
 * the remote record list keyed by the stored account email. It uploads each file in the record
 * directory whose title is not yet on Drive, and downloads Drive files whose title base matches a
 * remote session id. Each half sets its own AtomicBoolean, and finishSyncIfDone joins them before
 * remote rows are merged locally and the local list is posted back. Background work reports to the
 * UI through messageHandler codes 0, 1 and 2.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Query;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.RecorderConstants;
import app.model.AppContext;
import app.model.HttpClient2;
import app.model.LoadingDialog;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.TaskExecutor2;
import app.model.AppContextHolder;

/**
 * Acts as the click listener for the four setting rows and as the connection callback and failure
 * listener for both Google API clients built in onCreate.
 */
public class CloudAccoutActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private Toolbar toolbar;
    private Gson gson;
    private RelativeLayout loginLayout,syncLayout;
    private ImageView loginPlaceholder,avatar,wifiOnlyToggle,cloudToggle;
    private TextView loginStatusText,accountText,wifiTitle,cloudTitle,cloudSummary,syncTitle,syncSummary,wifiSummary  ;
    /**
     * Mirrors the "is_login" preference and decides whether a tap on the login row starts sign-in
     * or asks to sign out.
     */
    private boolean loggedIn = false;
    private LoadingDialog progressDialog;
    private LinearLayout snackbarAnchor;
    /**
     * Remote record list from the latest sync, replaced with whatever the response holds, possibly
     * null. isRecordInCloud, importCloudRecords and uploadRecordList all read it, so it must be
     * set before the Drive steps begin.
     */
    private List<RecordBean> cloudRecords = new ArrayList<>();
    /**
     * Snapshot of the record directory taken by uploadLocalFiles; its length decides which upload
     * index counts as the last one.
     */
    private File[] recordFiles;
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity, and
     * background Runnables post here to touch views. Every code first dismisses any progress
     * dialog. Code 0 ends a sync, code 1 reports a failure and code 2 ends the post-sign-in
     * marking.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.what == 0) {
                Snackbar snackbar = Snackbar.make(snackbarAnchor, R.string.f7, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.ch));
                textView.setGravity(Gravity.CENTER);
                snackbar.show();
            } else if (msg.what == 1) {
                DebugLog.logWithTag("signcloud","上传出错");
                Snackbar snackbar = Snackbar.make(snackbarAnchor, R.string.g0, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.ch));
                textView.setGravity(Gravity.CENTER);
                snackbar.show();
                // A failed upload still asks other screens, through the shared preference, to
                // reload their data.
                Prefs.putBoolean("refresh_data_type", true);
            } else if (msg.what == 2) {
                // Code 2 shows nothing; it only raises the same refresh flag after sign-in has
                // re-marked the local rows.
                Prefs.putBoolean("refresh_data_type", true);
            }
        }
    };
    /**
     * Number of Drive files picked for download in the latest syncFromDrive. Download steps
     * compare their index with driveFileCount - 1 to find the one that closes the remote half, and
     * 0 means no downloads were started.
     */
    private int driveFileCount=0;

    private GoogleSignInOptions signInOptions;
    /**
     * Auto-managed by the activity, so it follows the activity lifecycle; it serves only the
     * sign-in, sign-out and revoke calls.
     */
    private GoogleApiClient signInClient;
    /**
     * Not auto-managed. connect() is called on sign-in and before each Drive step, and
     * disconnect() is called on sign-out.
     */
    private GoogleApiClient driveClient;
    /**
     * Set when every local file has been handled (found on Drive, uploaded, or the directory is
     * absent or empty). uploadRecordList clears it again.
     */
    private AtomicBoolean localFilesDone = new AtomicBoolean();
    /**
     * Set when the remote side has nothing more to download: an empty list, a failed or empty
     * query, no matching titles, or the last indexed download ending.
     */
    private AtomicBoolean remoteListDone = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        snackbarAnchor = (LinearLayout) findViewById(R.id.ej);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.f4));
        toolbar.setNavigationIcon(R.drawable.g6);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("on click");
                finish();
            }
        });
        // Both halves start unset, so finishSyncIfDone cannot fire until each half reports.
        remoteListDone.set(false);
        localFilesDone.set(false);
        // Email, id and profile are requested because the email becomes the account key stored
        // under "existing_file_id" and the photo URL feeds the avatar.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/datastoremobile"))
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        signInClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();
        // Uses only the Drive file scope, so the unfiltered queries below list just the files this
        // client can see, not the whole drive.
        driveClient=new GoogleApiClient.Builder(this).addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Provisional value only; onResume calls refreshLoginState, which reloads it from
        // preferences before the user can tap anything.
        loggedIn = false;
        findViews();
        bindClickListeners();
    }

    /**
     * Runs on every resume, so coming back from the sign-in screen or another activity redraws the
     * rows from the stored login flag.
     */
    private void refreshLoginState() {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (isLogin) {
            showLoggedInState();
            loggedIn = true;
        } else {
            showLoggedOutState();
            loggedIn = false;
        }
    }

    private void bindClickListeners() {
        loginLayout.setOnClickListener(this);
        syncLayout.setOnClickListener(this);
        wifiOnlyToggle.setOnClickListener(this);
        cloudToggle.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Also creates the Gson instance. It must run in onCreate before any sync Runnable, because
     * those parse and build JSON with gson.
     */
    private void findViews() {
        loginLayout = (RelativeLayout) findViewById(R.id.ek);
        syncLayout = (RelativeLayout) findViewById(R.id.ep);
        loginPlaceholder = (ImageView) findViewById(R.id.en);
        avatar = (ImageView) findViewById(R.id.eo);
        wifiOnlyToggle = (ImageView) findViewById(R.id.eu);
        cloudToggle = (ImageView) findViewById(R.id.dr);
        loginStatusText = (TextView) findViewById(R.id.el);
        accountText = (TextView) findViewById(R.id.em);
        wifiTitle = (TextView) findViewById(R.id.eq);
        cloudTitle = (TextView) findViewById(R.id.es);
        syncTitle = (TextView) findViewById(R.id.ev);
        cloudSummary = (TextView) findViewById(R.id.er);
        syncSummary = (TextView) findViewById(R.id.et);
        wifiSummary = (TextView) findViewById(R.id.ew);
        gson=new Gson();
    }

    /**
     * Only request code 0 with RESULT_OK is handled. Other results, including code 1 from the
     * resolution started in onConnectionFailed, are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logWithTag("signcloud","requestCode"+requestCode);

        if (requestCode == 0 && resultCode == RESULT_OK) {
            DebugLog.logWithTag("signcloud","RC_SIGN_IN"+requestCode);

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            DebugLog.logWithTag("signcloud","result"+result);

            handleSignInResult(result);
        }
    }

    /**
     * With an account present, stores the login flag and email, connects the Drive client and
     * keeps the photo URL. It then marks each of up to 100 cached rows with cloudType 1 if its
     * session id is in the remote list, else 0. Example: local ids A and B with remote list [A]
     * gives A=1 and B=0. An empty or null remote list sets every row to 0. Any exception, such as
     * a failed request or a null parsed bean, is printed and message 2 is still sent.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result != null) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Prefs.putBoolean("is_login", true);
                String email = acct.getEmail();
                // The email is stored under the key that every later request sends as CloudName
                // and that uploadRecordList reports back.
                Prefs.putString("existing_file_id", email);
                driveClient.connect();

                DebugLog.logWithTag("signcloud","email:"+email);

                if (acct.getPhotoUrl() != null) {
                    Prefs.putString("existing_url_photo", acct.getPhotoUrl().toString());
                }

                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String fileId = Prefs.getString("existing_file_id", "");
                            String post = HttpClient2.getInstance().get("https://api.example/cloud/data_get?CloudName=" + fileId);
                            DebugLog.logWithTag("signcloud2","post:"+post);

                            CloudBean cloudBean = gson.fromJson(post, CloudBean.class);
                            DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
                            List<RecordBean> recordBeanList = cloudBean.recordBeanList;

                            List<RecordBean> localList = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
                            // Returning here also skips message 2, so the refresh flag is not
                            // raised when there are no local rows.
                            if(localList==null ||localList.size()<=0){
                                return;
                            }
                            if (recordBeanList != null && recordBeanList.size() > 0) {
                                for (RecordBean localBean : localList) {
                                    if (containsRecord(localBean, recordBeanList)) {
                                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(localBean.sessionId, 1);
                                    }else {
                                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(localBean.sessionId, 0);
                                    }
                                }
                            }else {
                                for (RecordBean localBean : localList) {
                                    RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(localBean.sessionId, 0);
                                }
                            }
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }
                        messageHandler.sendEmptyMessage(2);
                    }
                });
            }
        }
    }

    /**
     * Linear scan on sessionId equality; a null list gives false. Each local sessionId must be
     * non-null, because equals is called on it.
     */
    private boolean containsRecord(RecordBean localBean,List<RecordBean> recordBeanList){
        boolean contains=false;
        if (recordBeanList != null) {
            for (RecordBean remoteBean:recordBeanList) {
                if (localBean.sessionId.equals(remoteBean.sessionId)){
                    return true;
                }
            }
        }
        return contains;
    }

    /**
     * Request code 0 is the one onActivityResult checks for the sign-in result.
     */
    private void startSignIn() {
        DebugLog.logWithTag("signcloud","signIn");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(signInClient);
        startActivityForResult(signInIntent,0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ek:
                /** 账号登录 */
                if (loggedIn) {
                    showSignOutDialog();
                } else {
                    startSignIn();
                }
                break;
            // Shows the progress dialog, then fetches the remote list in a Runnable passed to
            // TaskExecutor2. An empty or null list closes the remote half at once. Uploading
            // always runs, and the Drive download pass runs only when there are remote records.
            // Any exception here posts code 1, which dismisses the dialog.
            case R.id.ep:
                /** 上传本地数据和同步云端到本地 */
                showProgress();
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DebugLog.logWithTag("signcloud","run");
                            String fileId = Prefs.getString("existing_file_id", "");
                            String post = HttpClient2.getInstance().get("https://api.example/cloud/data_get?CloudName=" + fileId);
                            DebugLog.logWithTag("signcloud2","post:"+post);
                            CloudBean cloudBean = gson.fromJson(post, CloudBean.class);
                            DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
                            cloudRecords = cloudBean.recordBeanList;
                            DebugLog.logWithTag("signcloud2", "cloudlist:" + (cloudRecords == null ? 0 : cloudRecords.size()));
                            if (cloudRecords==null||cloudRecords.size() == 0) {
                                remoteListDone.set(true);
                                finishSyncIfDone();
                            }
                            // When the directory is missing or empty, this sets the local flag
                            // synchronously. With the remote flag already set above,
                            // finishSyncIfDone then starts the import straight away.
                            uploadLocalFiles();
                            // an empty cloud list has finished its half already
                            if (cloudRecords != null && cloudRecords.size() > 0) {
                                syncFromDrive();
                            }
                        } catch (
                                Exception e) {
                            messageHandler.sendEmptyMessage(1);
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.eu:
                /** WiFi同步 */
                boolean wifiOnly = Prefs.getBoolean("is_wifionly", true);
                Prefs.putBoolean("is_wifionly", !wifiOnly);
                updateWifiToggle(!wifiOnly);
                break;
            case R.id.dr:
                /** 云存储 */
                boolean cloud = Prefs.getBoolean("is_cloud", true);
                Prefs.putBoolean("is_cloud", !cloud);
                updateCloudToggle(!cloud);
                break;

        }
    }

    /**
     * The positive button clears the local flag and redraws the logged-out view before the
     * sign-out calls return, so the screen changes at once.
     */
    private void showSignOutDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setIconResource(R.drawable.k7);
        dialog.setTitle(getString(R.string.gt));
        dialog.setMessage(null);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loggedIn = false;
                showLoggedOutState();
                signOut();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Clears "is_login" and disconnects Drive. The stored email and photo URL stay in preferences
     * until the next sign-in overwrites them. The revoke callback redraws the logged-out view a
     * second time.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(signInClient);
        Prefs.putBoolean("is_login", false);
        driveClient.disconnect();
        Auth.GoogleSignInApi.revokeAccess(signInClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                updateLoginButtonState(status);
            }

            private void updateLoginButtonState(Status status) {
                showLoggedOutState();
            }
        });
    }

    /**
     * Issues one Drive query per local file; each query's callback decides between uploading
     * directly and comparing titles in uploadIfMissing. Callbacks can arrive in any order. The
     * local half is marked done only by the step holding index recordFiles.length - 1. Example:
     * with three files, whichever step handles index 2 sets the flag, whether or not indexes 0 and
     * 1 have finished.
     */
    private void uploadLocalFiles() {
        driveClient.connect();
        final File folder = new File(RecorderConstants.recordDirPath);
        if (folder.isDirectory()) {
            recordFiles = folder.listFiles();
            if (recordFiles == null || recordFiles.length == 0) {
                localFilesDone.set(true);
                finishSyncIfDone();
                return;
            }

            DebugLog.logWithTag("signcloud","length:"+recordFiles.length);

            for (int i = 0; i < recordFiles.length; i++) {
                final File localFile = recordFiles[i];
                final int  fileIndex =i;
                // A Query built with no filters matches every file the Drive client can see, so
                // each local file is compared against the full visible list.
                Query tempQuery=new Query.Builder().build();
                Drive.DriveApi.query(driveClient,tempQuery).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                        // A failed query posts code 1 and leaves the local flag unset, so the join
                        // does not run from this path.
                        if (!metadataBufferResult.getStatus().isSuccess()){
                            messageHandler.sendEmptyMessage(1);
                        }else {
                            DebugLog.logWithTag("signcloud","getCount:"+metadataBufferResult.getMetadataBuffer().getCount());
                            if (metadataBufferResult.getMetadataBuffer().getCount()==0){
                                Drive.DriveApi.newDriveContents(driveClient).setResultCallback(new UploadCallback(localFile,fileIndex));
                            }else {
                                uploadIfMissing(metadataBufferResult,localFile,fileIndex);
                            }
                        }
                    }
                });
            }
        }else {
            // No record directory means nothing to upload, so the local half closes immediately.
            localFilesDone.set(true);
            finishSyncIfDone();
            DebugLog.logWithTag("signcloud","没有文件 ");
        }
    }

    /**
     * Compares the local file name with each Drive title. The first equal title means the file is
     * already there, so nothing is uploaded, and the last index also closes the local half.
     * Example: local "123.amr" against Drive titles ["9.mp3", "123.amr"] stops at the second
     * entry. If no title matches, the loop ends and new Drive contents are requested for the
     * upload.
     */
    private void uploadIfMissing(DriveApi.MetadataBufferResult metadataBufferResult,File localFile,int i) {
        for (int n = 0; n < metadataBufferResult.getMetadataBuffer().getCount(); n++) {
            String driveFilelName = metadataBufferResult.getMetadataBuffer().get(n).getTitle();
            DebugLog.logWithTag("signcloud","isTrashed"+metadataBufferResult.getMetadataBuffer().get(n).isTrashed());
            DebugLog.logWithTag("signcloud","isTrashable"+metadataBufferResult.getMetadataBuffer().get(n).isTrashable());

            // 云端已存在同名的文件就不上传
            if (!localFile.getName().equals(driveFilelName)) {
                DebugLog.logWithTag("signcloud","name:"+driveFilelName);
                DebugLog.logWithTag("signcloud","name:"+localFile.getName());
                continue;
            } else {
                if (i == recordFiles.length - 1) {
                    localFilesDone.set(true);
                    finishSyncIfDone();
                }
                return;
            }
        }
        Drive.DriveApi.newDriveContents(driveClient).setResultCallback(new UploadCallback(localFile,i));
    }

    /**
     * Takes the text before the first dot of a Drive title and looks for it among the remote
     * session ids. Example: "123.amr" becomes "123" and matches a remote id "123"; a title without
     * a dot is compared whole. Remote sessionIds must be non-null.
     */
    private boolean isRecordInCloud(String name) {
        if (cloudRecords != null && cloudRecords.size() > 0) {
            for (RecordBean cloudBean : cloudRecords) {
                String cloudSessionId = cloudBean.sessionId;
                String driveFileName = name.split("\\.")[0];
                if (cloudSessionId.equals(driveFileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists all visible Drive files and keeps those whose title base is a remote session id. It
     * then starts one download per kept file, passing its position in the kept list. A failed
     * query, an empty result or no matches close the remote half directly.
     */
    private void syncFromDrive() {
        DebugLog.logWithTag("driveApisize","createFiles");
        driveClient.connect();
        Query query = new Query.Builder().build();
        Drive.DriveApi.query(driveClient, query)
                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(DriveApi.MetadataBufferResult result) {
                        if (!result.getStatus().isSuccess()) {
                            remoteListDone.set(true);
                            finishSyncIfDone();
                            return;
                        } else {
                            MetadataBuffer metadataBuffer=result.getMetadataBuffer();
                            DebugLog.logWithTag("driveApisize","metadataBuffer:"+metadataBuffer.getCount());
                            if(metadataBuffer.getCount()==0){
                                remoteListDone.set(true);
                                finishSyncIfDone();
                                return;
                            }
                            List<Metadata> lists=new ArrayList<>();
                            for (int i = 0; i < metadataBuffer.getCount(); i++) {
                                Metadata metadata = result.getMetadataBuffer().get(i);
                                String metadataName = metadata.getTitle();
                                if(isRecordInCloud(metadataName)){
                                    lists.add(metadata);
                                }
                            }
                            if(lists.size()>0){
                                // Must be set before the loop, because downloadMetadata and
                                // DownloadCallback compare each index with driveFileCount - 1.
                                driveFileCount= lists.size();
                                DebugLog.logWithTag("driveApisize","lists:"+lists.size());
                                for(int i=0;i<lists.size();i++){
                                    DebugLog.logWithTag("driveApisize","i:"+i);
                                    downloadMetadata(lists.get(i),i);
                                }
                            }else {
                                remoteListDone.set(true);
                                finishSyncIfDone();
                            }
                        }
                    }
                });
    }

    /**
     * Runs through finishSyncIfDone once both halves are done, and saves each remote record that
     * has no local row. The local snapshot is taken once before the loop, so two remote entries
     * sharing a session id are each passed to saveRecord. It always continues to uploadRecordList.
     */
    private void importCloudRecords() {
        List<RecordBean> localList = RecordDao.getInstance(this).getCachedRecords(100, 0);
        if (cloudRecords != null && cloudRecords.size() > 0) {
            for (RecordBean cloudBean : cloudRecords) {
               /** 如果本地列表中没有这条数据，则存入本地
                *    如果存在，则不管*/
                saveRecordIfMissing(cloudBean, localList);
            }
        }
        uploadRecordList();
    }

    /**
     * For each of up to 100 cached rows, looks for a recording named after its session id. A row
     * with no file and no remote entry is deleted; any other row gets cloudType 1. The remaining
     * rows are reloaded and posted as JSON under the stored email. Both flags are then cleared for
     * the next sync, and code 0 ends the progress dialog. With no local rows, nothing is posted
     * but code 0 is still sent.
     */
    private void uploadRecordList() {
        DebugLog.logWithTag("ywc","upload:");
        List<RecordBean> rebuildedCallLogList = RecordDao.getInstance(this).getCachedRecords(100, 0);
        if (rebuildedCallLogList != null && rebuildedCallLogList.size() > 0) {
            for (RecordBean localBean:rebuildedCallLogList){
                File recordFile = findRecordFile(RecorderConstants.recordDirPath + localBean.sessionId);
                // a row imported from the cloud list keeps its row though its file is not here
                if ((recordFile == null || !recordFile.exists()) && !containsRecord(localBean, cloudRecords)) {
                    DebugLog.logWithTag("drivesYwc", "return");
                    RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(localBean);
                }else {
                    RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(localBean.sessionId, 1);
                }
            }
            // Reloaded so the report reflects the deletions made in the loop above.
            rebuildedCallLogList = RecordDao.getInstance(this).getCachedRecords(100, 0); // what remains is reported
            CloudBean cloudBean = new CloudBean();
            cloudBean.CloudName = Prefs.getString("existing_file_id", "");
            cloudBean.recordBeanList = rebuildedCallLogList;
            String json = gson.toJson(cloudBean);
            DebugLog.logWithTag("drivesYwc", "json:" + json);
            DebugLog.logWithTag("drivesYwc", "json:" + cloudBean.recordBeanList.size());
            String post = HttpClient2.getInstance().post("https://api.example/cloud/data_report", json);

            DebugLog.logWithTag("drivesYwc", "post:" + post);
        }
        // Both halves must be reset, or the next tap on the sync row could join on stale flags
        // from this run.
        localFilesDone.set(false);
        remoteListDone.set(false);
        messageHandler.sendEmptyMessage(0);
    }

    /**
     * Saves the remote record with cloudType 1 unless a local row already has the same sessionId.
     * With an empty local list it saves at once. Example: remote id "7" against local ids ["3",
     * "7"] returns at the second comparison without saving.
     */
    private void saveRecordIfMissing(RecordBean cloudBean, List<RecordBean> localList) {
        if (localList.size() == 0) {
            cloudBean.cloudType = 1;
            RecordDao.getInstance(this).saveRecord(cloudBean);
            return;
        } else {
            for (int i = 0; i < localList.size(); i++) {
                String sessionId = cloudBean.sessionId;
                String localSessionId = localList.get(i).sessionId;
              /** 如果云端返回的sessionId跟本地某条数据的sessionId相同，则不保存到本地
                *    否则，保存到本地 */
                if (sessionId.equals(localSessionId)) {
                    DebugLog.logWithTag("drivesYwc", "sessionIdreturn:" + cloudBean.phoneNumber);
                    return;
                }
            }
            cloudBean.cloudType = 1;
            RecordDao.getInstance(this).saveRecord(cloudBean);
        }
    }

    /**
     * Join point for the two halves, called from the Runnable and from Drive callbacks. The import
     * is handed to TaskExecutor2 because it does database work and a network post.
     */
    private void finishSyncIfDone() {
        if (localFilesDone.get() && remoteListDone.get()) {
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    importCloudRecords();
                }
            });
        }
    }

    /**
     * The logged-out view draws the on state with a different drawable, so this method is used
     * only when the controls are enabled.
     */
    private void updateWifiToggle(boolean on) {
        if (on) {
            wifiOnlyToggle.setImageResource(R.drawable.kw);
        } else {
            wifiOnlyToggle.setImageResource(R.drawable.h9);
        }
    }

    private void updateCloudToggle(boolean on) {
        if (on) {
            cloudToggle.setImageResource(R.drawable.kw);
        } else {
            cloudToggle.setImageResource(R.drawable.h9);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginState();
    }
    /**
     * Runs after Drive creates an uploaded file. It only checks whether its index is the last
     * local file and, if so, closes the local half.
     */
    final class CreateFileCallback implements ResultCallback<DriveFolder.DriveFileResult> {
        private int fileIndex;

        private CreateFileCallback(int fileIndex) {
            this.fileIndex = fileIndex;
        }

        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            onFileCreated(result);
        }

        public void onFileCreated(final DriveFolder.DriveFileResult result) {
            DebugLog.logWithTag("drivesYwc", "numbers:" + fileIndex);
            DebugLog.logWithTag("drivesYwc", "files.length:" + recordFiles.length);
            if (fileIndex == recordFiles.length - 1) {
                localFilesDone.set(true);
                finishSyncIfDone();
            }
            DebugLog.logWithTag("drivesYwc", "getDriveId:" + result.getDriveFile().getDriveId());
        }
    }

    /**
     * Shared by both clients. A failure with a resolution starts it with request code 1; otherwise
     * the Play Services error dialog is shown with request code 0.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.logWithTag("drivesYwc","onConnectionFailed:"+connectionResult.hasResolution());
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 1);
            } catch (
                    IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
        }
    }

    /**
     * Disables the sync row and both toggles, so none of the Drive paths can start while logged
     * out. Toggle icons are still drawn from the stored values, defaulting to true.
     */
    private void showLoggedOutState() {
        syncLayout.setEnabled(false);
        wifiOnlyToggle.setEnabled(false);
        cloudToggle.setEnabled(false);
        loginPlaceholder.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.GONE);
        loginStatusText.setText(getResources().getString(R.string.gq));
        boolean wifiState = Prefs.getBoolean("is_wifionly", true);
        if (wifiState) {
            wifiOnlyToggle.setImageResource(R.drawable.kv);
        } else {
            wifiOnlyToggle.setImageResource(R.drawable.h9);
        }

        boolean cloudState = Prefs.getBoolean("is_cloud", true);
        if (cloudState) {
            cloudToggle.setImageResource(R.drawable.kv);
        } else {
            cloudToggle.setImageResource(R.drawable.h9);
        }

        accountText.setText(getResources().getString(R.string.gr));
        wifiTitle.setTextColor(getResources().getColor(R.color.b8));
        cloudTitle.setTextColor(getResources().getColor(R.color.b8));
        syncTitle.setTextColor(getResources().getColor(R.color.b8));
        wifiSummary.setTextColor(getResources().getColor(R.color.b8));
        cloudSummary.setTextColor(getResources().getColor(R.color.b8));
        syncSummary.setTextColor(getResources().getColor(R.color.b8));
    }

    /**
     * Loads the avatar with Picasso only when a photo URL was stored at sign-in, and shows the
     * stored email as the account text. It enables the controls and draws both toggles through the
     * same helpers the click handlers use.
     */
    private void showLoggedInState() {
        String photo = Prefs.getString("existing_url_photo", "");
        if (!TextUtils.isEmpty(photo)) {
            RequestCreator requestCreator = Picasso.with(this).load(Uri.parse(photo));
            requestCreator.into(avatar);
            requestCreator.error(R.drawable.nr).into(avatar);
        }
        String account = Prefs.getString("existing_file_id", "");
        accountText.setText(account);
        syncLayout.setEnabled(true);
        wifiOnlyToggle.setEnabled(true);
        cloudToggle.setEnabled(true);
        loginPlaceholder.setVisibility(View.GONE);
        avatar.setVisibility(View.VISIBLE);
        loginStatusText.setText(getResources().getString(R.string.gs));
        wifiTitle.setTextColor(getResources().getColor(R.color.n));
        cloudTitle.setTextColor(getResources().getColor(R.color.n));
        syncTitle.setTextColor(getResources().getColor(R.color.n));
        wifiSummary.setTextColor(getResources().getColor(R.color.cd));
        cloudSummary.setTextColor(getResources().getColor(R.color.cd));
        syncSummary.setTextColor(getResources().getColor(R.color.cd));
        boolean wifiState = Prefs.getBoolean("is_wifionly", true);
        updateWifiToggle(wifiState);
        boolean cloudState = Prefs.getBoolean("is_cloud", true);
        updateCloudToggle(cloudState);
    }

    /**
     * Copies one local file into new Drive contents, then creates a starred file in the Drive root
     * titled with the local file name. A failed contents request posts code 1. An IOException
     * posts code 1 only when this is the last index. Success hands the index to CreateFileCallback
     * so the last upload can close the local half.
     */
    final class UploadCallback implements ResultCallback<DriveApi.DriveContentsResult> {
        private File sourceFile;
        private int fileIndex;

        private UploadCallback(File sourceFile,
                               int fileIndex) {
            this.sourceFile=sourceFile;
            this.fileIndex=fileIndex;
        }

        @Override
        public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
            onContentsReady (driveContentsResult);
        }


        public void onContentsReady(final DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag("drivesYwc","isSuccess:"+result.getStatus().isSuccess());
            if(!result.getStatus().isSuccess()){
                messageHandler.sendEmptyMessage(1);
            }else {
                DriveContents driveContents =result.getDriveContents();
                OutputStream outputStream =driveContents.getOutputStream();
                DebugLog.logWithTag("drivesYwc", "outputStream");
                BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                DebugLog.logWithTag("drivesYwc", "writer");
                try {
                    BufferedInputStream fin =  new BufferedInputStream(new FileInputStream(sourceFile));
                    DebugLog.logWithTag("drivesYwc", "fin");
                    if (fin != null ) {
                        int offset;
                        // Copies in chunks of up to 8192 bytes; read returns the count filled, so
                        // only buf[0..offset) is written each pass.
                        byte buf[] = new byte[8192];
                        DebugLog.logWithTag("drivesYwc", "buffer");
                        while ((offset = fin.read(buf)) != -1 ) {
                            writer.write(buf, 0, offset);
                            DebugLog.logWithTag("drivesYwc", "offset:"+offset);
                        }
                        fin.close();

                    }
                    // Closing the buffered writer flushes the last chunk into the contents before
                    // createFile commits them.
                    writer.close();
                    DebugLog.logWithTag("drivesYwc", "name:"+sourceFile.getName());
                    MetadataChangeSet metadataChangeSet =
                            new MetadataChangeSet.Builder().setTitle(sourceFile.getName()).setStarred(true).build();
                    Drive.DriveApi.getRootFolder(driveClient)
                            .createFile(driveClient, metadataChangeSet, driveContents)
                            .setResultCallback(new CreateFileCallback(fileIndex));
                } catch (IOException e) {
                    DebugLog.logWarning(e);
                    if (fileIndex ==recordFiles.length-1){
                        messageHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Only logs; no sync step waits for this callback after the connect() calls.
     */
    @Override
    public void onConnected( Bundle bundle) {
        DebugLog.logWithTag("signcloud","onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        DebugLog.logWithTag("signcloud","onConnectionSuspended:"+i);

    }
    /**
     * Skipped while the activity is finishing. The dialog has a fixed size from dimensions and
     * ignores outside touches, so it stays until any handler message dismisses it.
     */
    private void showProgress() {
        if (isFinishing()) return;
        progressDialog = new LoadingDialog(this);
        Window window = progressDialog.getWindow();
        int width = (int) getResources().getDimension(R.dimen.fi);
        int height = (int) getResources().getDimension(R.dimen.fh);
        window.setLayout(width, height);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Appends each known extension to the session path and returns the first that exists, in the
     * order mp3, amr, cr, 3gp, m4a, or null if none exist. Example: "dir/42" with both 42.amr and
     * 42.m4a present returns 42.amr.
     */
    private File findRecordFile(String path) {
        File amr = new File(path + ".amr");
        File crypted = new File(path + ".cr");
        File mp3 = new File(path + ".mp3");
        File aud = new File(path+".3gp");
        File m4a=new File(path+".m4a");

        if (mp3.exists()) {
            return mp3;
        } else if (amr.exists()) {
            return amr;
        } else if (crypted.exists()) {
            return crypted;
        }else if(aud.exists()) {
            return aud;
        }else if (m4a.exists()){
            return m4a;
        }else {
            return null;
        }
    }

    /**
     * Writes a Drive file to the record directory under its Drive title, then closes the remote
     * half when its index is driveFileCount - 1. That holds on success, on IOException and on a
     * failed status.
     */
    class DownloadCallback implements ResultCallback<DriveApi.DriveContentsResult> {
        private int fileIndex;
        private Metadata metadata;
        private DownloadCallback(Metadata metadata,int fileIndex) {
            this.metadata=metadata;
            this.fileIndex=fileIndex;
        }

        @Override
        public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
            onDownloadContents (driveContentsResult);
        }


        public void onDownloadContents(final DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag("driveApisize", "isSuccess:" + result.getStatus().isSuccess());
            // A failed open at the last index still closes the remote half, so the join is not
            // held back by that download.
            if (!result.getStatus().isSuccess() && driveFileCount!=0&&fileIndex==(driveFileCount-1)) {
                remoteListDone.set(true);
                finishSyncIfDone();
            }
            if (result.getStatus().isSuccess()) {
                DebugLog.logWithTag("driveApisize","driveContents:");
                DriveContents driveContents =result.getDriveContents();
                DebugLog.logWithTag("driveApisize","run:");
                try {
                    InputStream inputStream = driveContents.getInputStream();
                    File file = new File(RecorderConstants.recordDirPath + metadata.getTitle());

                    if(!file.exists()){
                        file.createNewFile();
                    }
                    DebugLog.logWithTag("driveApisize", "filepath:" + RecorderConstants.recordDirPath );

                    BufferedInputStream bin =  new BufferedInputStream(inputStream);
                    DebugLog.logWithTag("driveApisize", "stream:");

                    // Opened in append mode. downloadMetadata opens the Drive file only when no
                    // local file with that title exists, so the bytes go into a file createNewFile
                    // has just made.
                    FileOutputStream fout =  new FileOutputStream(file,true);
                    DebugLog.logWithTag("driveApisize", "fin");
                    if (bin != null) {
                        int offset;
                        byte buf[] = new byte[8192];
                        DebugLog.logWithTag("driveApisize", "buffer");

                        while ((offset = bin.read(buf)) != -1) {
                            fout.write(buf, 0, offset);
                            DebugLog.logWithTag("driveApisize", "offset:"+offset);
                        }
                        bin.close();
                    }
                    fout.close();

                    DebugLog.logWithTag("driveApisize", "number:"+fileIndex);
                    DebugLog.logWithTag("driveApisize", "etadataBuffer.getCount():"+cloudRecords.size());
                    // Only the last index closes the half, whatever order the earlier downloads
                    // finish in.
                    if (driveFileCount!=0&&fileIndex==(driveFileCount-1)){
                        remoteListDone.set(true);
                        finishSyncIfDone();
                    }
                } catch (IOException e) {
                    if (driveFileCount!=0&&fileIndex==(driveFileCount-1)){
                        remoteListDone.set(true);
                        finishSyncIfDone();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Skips a Drive file whose title already exists in the record directory; at the last index,
     * skipping still closes the remote half. Otherwise it opens the file read-only and hands it to
     * DownloadCallback. A missing directory is created first. If creation fails, nothing is
     * downloaded, and the last index still closes the half.
     */
    private void downloadMetadata(Metadata metadata,int i){
        DebugLog.logWithTag("driveApisize", "metadata:" + metadata.getTitle());
        DebugLog.logWithTag("driveApisize", "metadatai:" + i);
        File folder = new File(RecorderConstants.recordDirPath);
        DebugLog.logWithTag("driveApisize", "Environment:" + RecorderConstants.recordDirPath);

        DebugLog.logWithTag("driveApisize", "isDirectory:"+folder.isDirectory());

        if (folder.isDirectory()) {
            DebugLog.logWithTag("driveApisize", "isDirectory");
            File localFile=new File(RecorderConstants.recordDirPath+metadata.getTitle());
            if (localFile.exists()){
                if(driveFileCount!=0&&i==(driveFileCount-1)) {
                remoteListDone.set(true);
                finishSyncIfDone();
            }
            }else {
                DriveFile file1 = metadata.getDriveId().asDriveFile();
                file1.open(driveClient, DriveFile.MODE_READ_ONLY, null)
                        .setResultCallback(new DownloadCallback(metadata,i));
                DebugLog.logWithTag("driveApisize", "mGoogleApiClient");
            }
        }else {
            if (folder.mkdirs()) {
                DebugLog.logWithTag("driveApisize", "getDriveId:" + metadata.getDriveId());
                DriveFile file1 = metadata.getDriveId().asDriveFile();
                DebugLog.logWithTag("driveApisize", "file1:" + file1.getDriveId());
                file1.open(driveClient, DriveFile.MODE_READ_ONLY, null)
                        .setResultCallback(new DownloadCallback(metadata,i));
                DebugLog.logWithTag("driveApisize", "mGoogleApiClient");
            }else {
            if(driveFileCount!=0&&i==(driveFileCount -1)){
                remoteListDone.set(true);
                finishSyncIfDone();
            }
            }
        }
    }
}
