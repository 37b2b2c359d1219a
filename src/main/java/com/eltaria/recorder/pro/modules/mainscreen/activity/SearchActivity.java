/*
 * Searches the cached call recordings as the user types, shows the matches, opens a match in
 * AudioPlayActivity, and backs recordings up to Google Drive and a backup server. Each text change
 * stores the query and calls filterRecords. That method reloads up to 100 records from RecordDao,
 * prefers number matches over name matches, and rebuilds the adapter on mList. A cloud button tap
 * checks the network, asks for confirmation and uploads on a TaskExecutor2 thread. The Drive
 * callbacks and syncCloudRecord then set the record's cloudType (2 while uploading, 1 when saved,
 * 0 when not) and post message 0 to handler, which refreshes the list on the main thread; EventBus
 * events, received only between onStart and onStop, re-run the current search.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.EmptyRecordHolder;
import app.model.HttpClient2;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.Prefs;
import app.model.RecordAdapter;
import app.model.RecordDao;
import app.model.TaskExecutor2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Recordings are found here by their sessionId plus one of the extensions tried in
     * findRecordFile.
     */
    private static final String RECORD_DIR = Environment.getExternalStorageDirectory() + "/recorder/";
    private Toolbar toolbar;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    /**
     * Snapshot of the cache that serves as the search source; it is reloaded on every non-empty
     * query.
     */
    private List<RecordBean> recordList;
    /**
     * The rows on screen; filterRecords replaces this reference with the list of matches, so
     * listeners read the field at click time instead of holding their own list.
     */
    private List<RecordBean> mList;
    private RecordAdapter adapter;
    /**
     * Message 0 only means "refresh the list". It lets pool threads and Drive callbacks update
     * rows, since notifyDataSetChanged has to run on the main thread; the handler is created with
     * the activity, so it handles messages on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (adapter != null || mList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Null until the first text change; onDataEvent skips filtering while it is null.
     */
    private String currentQuery = null;
    /**
     * Built in onCreate but only connected in uploadToDrive; throughout the upload path, a
     * non-null client is what counts as authorised.
     */
    private GoogleApiClient driveClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.g6);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        searchView = (SearchView) findViewById(R.id.j8);
        searchView.setIconifiedByDefault(false);
        recordList = new ArrayList<>();
        mList = new ArrayList<>();
        // Asks only for the Drive file scope; the connection callbacks on this class are empty, so
        // the outcome of connect changes nothing here.
        driveClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Must be set before any upload finishes, because syncCloudRecord returns false while gson
        // is null.
        gson = new Gson();
        setupSearchView();
        recyclerView = (RecyclerView) findViewById(R.id.j9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recordList = new ArrayList<>();
        emptyView = (RelativeLayout) findViewById(R.id.j_);
        // Loaded but not shown: mList stays empty, so the screen opens on the empty view until
        // something is typed.
        recordList = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
        adapter = new RecordAdapter(AppContextHolder.getAppContext());
        // The adapter holds this list object; filterRecords later binds a new adapter to each new
        // list.
        adapter.setRecords(mList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String fileName = mList.get(position).sessionId;
                // Opens the player only when a file with one of the known extensions exists for
                // the row's sessionId.
                File targetFile = findRecordFile(RECORD_DIR + fileName);
                if (targetFile == null || !targetFile.exists()) {
                    showFileMissingToast();
                    return;
                }
                DebugLog.log("onItemClick" + position);
                Intent intent = new Intent(AppContextHolder.getAppContext(), AudioPlayActivity.class);
                // Passes the whole visible list and the tapped position, so the player gets every
                // result, not just one.
                intent.putExtra("to_play_activity_recordbean", (Serializable) mList);
                intent.putExtra("to_play_activity_position", position);
                startActivity(intent);
                overridePendingTransition(R.anim.r, R.anim.q);
            }
        });
        // With mList still empty, this shows the empty view and hides the list.
        updateEmptyState();
        // Opens the keyboard with the screen and resizes the layout around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showFileMissingToast() {
        Toast.makeText(AppContextHolder.getAppContext(), getResources().getString(R.string.ez), Toast.LENGTH_SHORT).show();
    }


    private void showToast(String text) {
        View toastLayout = View.inflate(this, R.layout.bd, null);
        TextView txtMessage = (TextView) toastLayout.findViewById(R.id.mj);
        txtMessage.setText(text);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(toastLayout);
        // Replaces the centre gravity set above, so the toast appears at the bottom centre, 100
        // pixels up.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }


    private void showCloudUploadDialog(final int position) {
        final MessageDialog dialog = new MessageDialog(SearchActivity.this);
        dialog.setTitle(getString(R.string.dk));
        dialog.setMessage(getResources().getString(R.string.g9));
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without is_login set, the user is sent to the cloud account screen and nothing
                // is uploaded.
                boolean isLogin = Prefs.getBoolean("is_login", false);
                if (!isLogin) {
                    openCloudAccount();
                } else {
                    boolean isAuthed = (driveClient != null);
                    if (isAuthed) {
                        final RecordBean record = mList.get(position);
                        // cloudType 2 marks the row as uploading at once, before the file lookup
                        // on the pool thread.
                        record.cloudType = 2;
                        adapter.notifyDataSetChanged();
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The file lookup and the Drive calls run off the main thread; the
                                // record was taken from mList beforehand, so later list changes do
                                // not change which record is uploaded.
                                final File targetFile = findRecordFile(RECORD_DIR + record.sessionId);
                                if (targetFile == null || !targetFile.exists()) {
                                    return;
                                }
                                uploadToDrive(targetFile, record);
                            }
                        });
                    }
                }
                // Dismissed in every branch, after any upload has been handed to the pool thread.
                dialog.dismiss();

            }
        });
        // Uses a fixed height of 230 dp, applied before the dialog is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, CallUtils.dpToPx(230));
        dialog.show();
    }


    /**
     * Returns the first existing file in the order mp3, amr, cr, 3gp, m4a, or null when none
     * exists; if both abc.amr and abc.mp3 exist, abc.mp3 is returned.
     */
    private File findRecordFile(String recordPath) {
        File file = null;
        File amrFile = new File(recordPath + ".amr");
        File crFile = new File(recordPath + ".cr");
        File mp3File = new File(recordPath + ".mp3");
        File gp3File = new File(recordPath + ".3gp");
        File aacFile = new File(recordPath + ".m4a");
        if (mp3File.exists()) {
            file = mp3File;
        } else {
            if (amrFile.exists()) {
                file = amrFile;
            } else if (crFile.exists()) {
                file = crFile;
            } else if (gp3File.exists()) {
                file = gp3File;
            } else if (aacFile.exists()) {
                file = aacFile;
            }
        }
        return file;
    }

    private void uploadToDrive(final File file, final RecordBean record) {
        if (file == null) {
            // Without a file, only a refresh is posted and the record's cloudType is left as it
            // is.
            handler.sendEmptyMessage(0);
            return;
        }
        // Connects the client on every upload; connect returns without waiting for the connection.
        driveClient.connect();
        // Looks up Drive files whose title equals the local file name, for example "abc.mp3".
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.TITLE, file.getName())))
                .build();
        Drive.DriveApi.query(driveClient, query)
                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                        // A failed query marks the record as not saved.
                        if (!metadataBufferResult.getStatus().isSuccess()) {
                            record.cloudType = 0;
                            handler.sendEmptyMessage(0);
                        } else {
                            if (file != null) {
                                boolean isAuthed = (driveClient != null);

                                if (isAuthed) {
                                    // A match whose original filename equals the local name means
                                    // the file is already there; otherwise exactly one upload is
                                    // started.
                                    boolean exists = false;
                                    for (int i = 0; i < metadataBufferResult.getMetadataBuffer().getCount(); i++) {
                                        String name = metadataBufferResult.getMetadataBuffer().get(i).getOriginalFilename();
                                        // The trash flags are only logged; a trashed file with the
                                        // same original name still counts as already saved.
                                        boolean isTrashed = metadataBufferResult.getMetadataBuffer().get(i).isTrashed();
                                        boolean isTrashable = metadataBufferResult.getMetadataBuffer().get(i).isTrashable();
                                        DebugLog.logWithTag("setAlarm", "isTrashed" + isTrashed);
                                        DebugLog.logWithTag("setAlarm", "isTrashable" + isTrashable);
                                        if (file.getName().equals(name)) {
                                            exists = true;
                                        }
                                        DebugLog.logWithTag("setAlarm", "name:" + name);
                                    }
                                    if (exists) {
                                        // Already on Drive: the record is marked saved in memory
                                        // and in RecordDao, with no new upload and no server
                                        // report.
                                        record.cloudType = 1;
                                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(record.sessionId, 1);
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                                        // Requests empty Drive contents; DriveUploadCallback fills
                                        // them and creates the file.
                                        Drive.DriveApi.newDriveContents(driveClient)
                                                .setResultCallback(new DriveUploadCallback(file, record));
                                    }
                                    DebugLog.logWithTag("setAlarm", "isSuccess:" + metadataBufferResult.getStatus().isSuccess());
                                    DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + metadataBufferResult.getMetadataBuffer().getCount());
                                } else {
                                    record.cloudType = 0;
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                record.cloudType = 0;

                                handler.sendEmptyMessage(0);
                            }


                        }
                    }
                });
    }


    /**
     * All three connection callbacks are empty, so connection state changes nothing in this class.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Copies the local file into new Drive contents and creates a starred file in the root folder
     * under the same name. Once Drive has created it, the record is reported and marked cloudType 1
     * both in memory and in RecordDao; a failed copy or create sets it back to 0.
     */
    class DriveUploadCallback implements ResultCallback<DriveApi.DriveContentsResult> {
        /**
         * Kept so that, once Drive responds, the callback can write this file and update this
         * record.
         */
        private File file;
        private RecordBean record;

        private DriveUploadCallback(File file, RecordBean record) {
            this.file = file;
            this.record = record;
        }

        @Override
        public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
            DebugLog.logWithTag("setAlarm", "isSuccess:" + driveContentsResult.getStatus().isSuccess());
            // Without new contents, nothing is written and only a refresh is posted.
            if (!driveContentsResult.getStatus().isSuccess()) {
                handler.sendEmptyMessage(0);
                return;
            }
            final DriveContents driveContents = driveContentsResult.getDriveContents();
            boolean isAuthed = driveClient != null;
            if (isAuthed) {
                OutputStream outputStream = driveContents.getOutputStream();
                DebugLog.logWithTag("setAlarm", "outputStream");
                BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                DebugLog.logWithTag("setAlarm", "writer");
                BufferedInputStream fin = null;
                try {
                    fin = new BufferedInputStream(new FileInputStream(file));
                    DebugLog.logWithTag("signcloud", "fin");
                    if (fin != null) {
                        // Copies in 8192-byte blocks, writing only the bytes each read returned; a
                        // 20000-byte file goes over as 8192, 8192 and 3616.
                        byte[] buffer = new byte[8192];
                        int offset;
                        DebugLog.logWithTag("setAlarm", "buffer");
                        while ((offset = fin.read(buffer)) != -1) {
                            writer.write(buffer, 0, offset);
                            DebugLog.logWithTag("setAlarm", "offset:" + offset);
                        }
                        fin.close();
                    }
                    // Closing the buffered writer flushes the last block into the Drive contents
                    // before createFile commits them.
                    writer.close();
                } catch (IOException e) {
                    // A read or write error marks the record as not saved and skips creating the
                    // Drive file.
                    record.cloudType = 0;
                    handler.sendEmptyMessage(0);
                    DebugLog.logWarning(e);
                    return;
                }
                DebugLog.logWithTag("setAlarm", "name:" + file.getName());

                // The title is the local file name, which is what uploadToDrive queries on the
                // next time; the file is also starred.
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(file.getName())
                        .setStarred(true)
                        .build();
                // Create a file on root folder
                Drive.DriveApi.getRootFolder(driveClient)
                        .createFile(driveClient, changeSet, driveContents)
                        .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                            @Override
                            public void onResult(DriveFolder.DriveFileResult fileResult) {
                                // A failed create marks the record as not saved and skips the
                                // server report.
                                if (!fileResult.getStatus().isSuccess()) {
                                    record.cloudType = 0;
                                    handler.sendEmptyMessage(0);
                                    return;
                                }
                                // The report is a blocking HTTP round trip, so it runs on a pool
                                // thread, as in the other screens; only a report the server took
                                // marks the row saved, otherwise it goes back to 0.
                                TaskExecutor2.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean reported = syncCloudRecord(record);
                                        // The record was taken from mList on the main thread when
                                        // the upload was confirmed, so a later filter does not
                                        // change which one is marked.
                                        record.cloudType = reported ? 1 : 0;
                                        if (reported) {
                                            RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(record.sessionId, 1);
                                        }
                                        handler.sendEmptyMessage(0);
                                    }
                                });
                            }
                        });

            } else {
                handler.sendEmptyMessage(0);
            }


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started, so onDataEvent never reaches a stopped
        // screen; onStop undoes this.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EmptyRecordHolder holder) {
        DebugLog.log("onDataEventshowAllAppBar");
        if (currentQuery != null) {
            filterRecords(currentQuery);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                DebugLog.log("onQueryTextSubmit");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Stored before filtering, so later EventBus refreshes repeat this query.
                currentQuery = query;
                filterRecords(query);
                return false;
            }

        });
    }

    private void filterRecords(String query) {
        // Empty or blank queries such as "   " clear the results and show the empty view instead
        // of listing every record.
        if (TextUtils.isEmpty(query) || query.trim().length() <= 0) {
            mList.clear();
            updateEmptyState();
            return;
        } else {
            // Reloads the first 100 cached records from offset 0, so each search sees the current
            // cache.
            recordList = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
            DebugLog.log("get data");
            // Both filters run on the same snapshot, but only one result set is shown; the two are
            // never merged.
            List<RecordBean> numberMatches = CallUtils.filterRecordsByNumber(query, recordList);
            List<RecordBean> nameMatches = CallUtils.filterRecordsByName(query, recordList);
            mList.clear();
            DebugLog.logWithTag("RecordBean", "mList:" + numberMatches.size());
            // mList was just cleared, so this block runs for every non-empty query.
            if (mList.size() == 0) {
                // With no matches at all, the cleared list is pushed to the adapter and the method
                // returns here.
                if (numberMatches.size() <= 0 && nameMatches.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                DebugLog.logWithTag("RecordBean", "update adapter");
                // Number matches take priority: if "55" matches two records by number and one by
                // name, only the two number matches are shown.
                if (numberMatches.size() > 0) {
                    mList = numberMatches;
                } else if (nameMatches.size() > 0) {
                    mList = nameMatches;
                }
                // A fresh adapter is bound to the new list object, and both listeners are attached
                // again because they belong to the adapter.
                adapter = new RecordAdapter(AppContextHolder.getAppContext());
                adapter.setRecords(mList);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        DebugLog.log("onItemClick" + position);
                        Intent intent = new Intent(AppContextHolder.getAppContext(), AudioPlayActivity.class);
                        intent.putExtra("to_play_activity_recordbean", (Serializable) mList);
                        intent.putExtra("to_play_activity_position", position);

                        startActivity(intent);
                        overridePendingTransition(R.anim.r, R.anim.q);
                    }
                });
                adapter.addCloudButtonListener(new RecordAdapter.CloudUploadListener() {
                    @Override
                    public void onCloudButtonClick(int position) {
                        // Checks the active network first; without a connected network, the user
                        // only gets a toast.
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // cloudType 1 means the record is already saved, so no upload dialog
                            // is shown.
                            if (mList.get(position).cloudType == 1) {
                                showToast("Saved");
                            } else {
                                showCloudUploadDialog(position);
                            }
                        } else {
                            showToast("No network save failure");
                        }
                    }
                });

            }
            DebugLog.logWithTag("RecordBean", "update adapter");
            if (numberMatches.size() > 0) {
                mList = numberMatches;
            } else if (nameMatches.size() > 0) {
                mList = nameMatches;
            }

        }
        // Only reached with a non-empty mList, so the list is shown and the empty view hidden.
        updateEmptyState();
    }

    private Gson gson;

    /**
     * Fetches the server's record list for the stored existing_file_id, merges in the given record
     * and posts the merged list back. Any exception is printed and dropped. True when the server
     * took the list.
     */
    private boolean syncCloudRecord(RecordBean currentRecord) {
        try {
            // The stored existing_file_id names the server's record list for both the fetch and
            // the post.
            String existFileId = Prefs.getString("existing_file_id", "");
            String serverResponse = HttpClient2.getInstance().get("https://backup.example/api/data_get?CloudName=" + existFileId);
            // Checked after the fetch, so a null gson still costs one request but never reaches
            // parsing.
            if (gson == null) {
                return false;
            }

            List<RecordBean> newRecord = new ArrayList<>();
            CloudBean cloudBean = gson.fromJson(serverResponse, CloudBean.class);
            DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
            // A response without a record list is treated as an empty server list.
            List<RecordBean> recordBeans = cloudBean.recordBeanList != null ? cloudBean.recordBeanList : new ArrayList<RecordBean>();
            if (currentRecord != null) {
                // Added once, unless the server list already holds it.
                boolean onServer = false;
                for (RecordBean tempBean : recordBeans) {
                    if (tempBean.sessionId.equals(currentRecord.sessionId)) {
                        onServer = true;
                    }

                }
                // The new record goes first, followed by the server's list: with server [A, B] and
                // current C the post holds [C, A, B], and with current A it holds [A, B].
                if (!onServer) {
                    newRecord.add(currentRecord);
                }
                newRecord.addAll(recordBeans);

                if (newRecord != null) {
                    CloudBean sendCloudBean = new CloudBean();
                    String existFileIdNew = Prefs.getString("existing_file_id", "");
                    sendCloudBean.CloudName = existFileIdNew;
                    sendCloudBean.recordBeanList = newRecord;
                    String toJson = gson.toJson(sendCloudBean);


                    if (!TextUtils.isEmpty(toJson)) {
                        // Success means only that post returned a non-null response.
                        return HttpClient2.getInstance().post("https://backup.example/api/data_report", toJson) != null;
                    }
                }

                DebugLog.logWithTag("signcloud2", "post:" + serverResponse);

            }

        } catch (Exception ex) {
            // Any exception, including a parse or network error, ends in the false below.
            ex.printStackTrace();
        }
        return false;
    }

    private void openCloudAccount() {

        // Reached from the upload dialog when the user is not logged in.
        Intent intent = new Intent(SearchActivity.this, CloudAccoutActivity.class);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left, since the window asks for it to be visible
        // on entry.
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        try {
            // Drops refresh messages still queued at destroy time, so they are not handled after
            // the views are gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void updateEmptyState() {
        // Needs adapter to be set; both branches end with a refresh.
        if (mList != null && mList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    private void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused, there is nothing to hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
