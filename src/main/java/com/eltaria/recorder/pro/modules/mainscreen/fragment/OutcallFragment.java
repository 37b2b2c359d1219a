/*
 * Lists recorded calls from the local record database and lets the user play one, open a selection
 * screen, or copy a recording to Google Drive and then report it to a server. The records list is
 * shared by the adapter, the click listeners, the upload callbacks and a main-thread handler.
 * Background and callback code change a record's cloudType, then post message 0 so the handler
 * pushes the list back into the adapter. An upload runs in stages: the confirm dialog marks the
 * record 2 and starts a background task, checkDriveFile queries Drive by title,
 * DriveUploadCallback copies the file into new Drive contents and creates it in the root folder,
 * and uploadToCloud sends the merged list to the server. Several failure paths set cloudType back
 * to 0, and this fragment sets it to 1 only when Drive already holds the title or the server
 * accepted the report.
 */
package com.eltaria.recorder.pro.modules.mainscreen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseFragment;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.mainscreen.activity.AudioPlayActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MainActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.SelectRecordActivity;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.model.RecorderConstants;
import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.HttpClient2;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.Prefs;
import app.model.RecordAdapter;
import app.model.RecordDao;
import app.model.TaskExecutor2;

public class OutcallFragment extends BaseFragment {

    private RecordAdapter adapter;
    /**
     * Backing list for the adapter. refreshRecords replaces the reference, so listeners and the
     * handler read the field each time rather than keeping the old list.
     */
    private List<RecordBean> records;
    /**
     * Bound to the looper of the thread that constructs the fragment. Background tasks and Drive
     * callbacks post message 0 here instead of touching the adapter themselves; any other what
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adapter != null && records != null) {
                    adapter.setRecords(records);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordList;
    /**
     * Shown in place of refreshLayout when the database returns no records.
     */
    private NestedScrollView emptyView;
    /**
     * Set by casting getActivity in initView, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private MainActivity mainActivity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    private View initView() {
        rootView = View.inflate(getContext(), R.layout.cc, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pe);
        recordList = (RecyclerView) rootView.findViewById(R.id.pf);
        emptyView = (NestedScrollView) rootView.findViewById(R.id.j_);
        // Stays hidden until refreshRecords finds nothing to show.
        emptyView.setVisibility(View.GONE);
        mainActivity = (MainActivity) getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recordList.setLayoutManager(layoutManager);
        refreshLayout.setColorSchemeResources(R.color.a2);
        // setupAdapter must run before bindListeners, which registers its listeners on the adapter
        // that setupAdapter creates.
        setupAdapter();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The session id is appended to the record directory path to locate the recording.
                // A null result and a missing file both fall through to the toast.
                String sessionId = records.get(position).sessionId;
                File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + sessionId);
                if (file != null  && file.exists()) {
                    Intent intent = new Intent(getContext(), AudioPlayActivity.class);
                    // The player receives the whole list plus the tapped position, not just the
                    // single record.
                    intent.putExtra("to_play_activity_recordbean", (Serializable) records);
                    intent.putExtra("to_play_activity_position", position);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.r, R.anim.q);
                } else {
                    CallUtils.showToast(getResources().getString(R.string.ez));
                }
            }
        });
        adapter.setOnItemLongClickListener(new RecordAdapter.AddRecordListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press ignores the position and opens the selection screen with code 2.
                Intent intent = new Intent(getActivity(), SelectRecordActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
            }
        });
        adapter.addCloudButtonListener(new RecordAdapter.CloudUploadListener() {
            @Override
            public void onCloudButtonClick(int position) {
                // The network check runs before the dialog, so an offline user gets a toast and no
                // prompt.
                if (!CallUtils.isNetworkConnected()) {
                    CallUtils.showToast(getResources().getString(R.string.h9));
                } else {
                    showUploadDialog(position);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads synchronously from the database; refreshRecords stops the spinner
                // itself.
                refreshRecords();
            }
        });
        mainActivity.addListener(new MainActivity.UploadStateListener() {
            @Override
            public void onUploadResult(boolean isSuccess) {
                // On success every record not already at 1 becomes 2: records at 0, 1 and 2 become
                // 2, 1 and 2. On failure the list is reloaded from the database instead.
                if (isSuccess) {
                    for (RecordBean record : records) {
                        if (record.cloudType != 1) {
                            record.cloudType = 2;
                        }
                    }
                } else {
                    // A step of the main screen's upload ended: show what the database holds.
                    refreshRecords();
                }
                // Pushes the edited or reloaded list into the adapter in both cases.
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupAdapter() {
        // Starts with an empty list, so the adapter has data before onStart loads the database.
        records = new ArrayList<>();
        adapter = new RecordAdapter(getContext());
        adapter.setRecords(records);
        recordList.setAdapter(adapter);
    }

    private void refreshRecords() {
        // Reads the database synchronously on the calling thread, which is the main thread for
        // both onStart and the refresh listener.
        List<RecordBean> cachedFavorCall = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 2);
        DebugLog.logWithTag("sortBean", "FavorCall:" + cachedFavorCall.size());
        DebugLog.logWithTag("sortBean", "FavorCall:" + cachedFavorCall.toString());
        // A non-empty result replaces the list. An empty one leaves the previous records in place
        // and swaps the list view for emptyView.
        if (cachedFavorCall != null && cachedFavorCall.size() > 0) {
            // Clearing before reassigning empties the old list object, so anything still holding
            // that object sees it empty.
            records.clear();
            records = cachedFavorCall;
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner for both outcomes.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so coming back from the player or the account
        // screen shows the current database state.
        refreshRecords();
    }

    private void showUploadDialog(final int position) {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setIconResource(R.drawable.nh);
        dialog.setTitle(getResources().getString(R.string.dk));
        dialog.setMessage(getResources().getString(R.string.g9));
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the is_login flag the button opens the account screen instead of
                // uploading. The dialog is dismissed in every branch.
                if (!Prefs.getBoolean("is_login", false)) {
                    openCloudLogin();
                } else {
                    // With a null driveClient the button only dismisses the dialog.
                    if (driveClient != null) {
                        final RecordBean record = records.get(position);
                        // The record is marked 2 and redrawn at once, on the main thread where the
                        // click runs, before any file or network work.
                        record.cloudType = 2;
                        handler.sendEmptyMessage(0);
                        // File lookup and the Drive query start off the main thread. If the file
                        // is missing, the record stays at 2 and nothing further runs.
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + record.sessionId);
                                if (file != null && file.exists()) {
                                    checkDriveFile(file, record);
                                }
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

    private void openCloudLogin() {
        Intent intent = new Intent(getContext(), CloudAccoutActivity.class);
        startActivity(intent);
    }

    /**
     * Shared end step for Drive file creation. On failure it posts message 0 so the row is
     * redrawn; on success it only logs the new Drive id. It does not change cloudType, because the
     * caller in writeToDrive does that before calling it.
     */
    private ResultCallback<DriveFolder.DriveFileResult> driveFileCallback = new
            ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    if (!result.getStatus().isSuccess()) {
                        DebugLog.logWithTag("setAlarm", "上传失败");
                        handler.sendEmptyMessage(0);
                        return;
                    } else {
                        DebugLog.logWithTag("setAlarm", "getDriveId:" + result.getDriveFile().getDriveId());
                    }
                }
            };

    /**
     * Keeps the local file and its record across the asynchronous Drive call that supplies new,
     * empty contents.
     */
    class DriveUploadCallback implements ResultCallback<DriveApi.DriveContentsResult> {

        private File file;
        private RecordBean record;

        private DriveUploadCallback(File file, RecordBean record) {
            this.file = file;
            this.record = record;
        }

        @Override
        public void onResult(DriveApi.DriveContentsResult result) {
            writeToDrive(result);
        }

        /**
         * Copies the local file into the contents' output stream, then creates a starred file,
         * titled with the local file name, in the Drive root folder. A failed contents result or a
         * null driveClient only redraws the row and leaves cloudType as it was.
         */
        public void writeToDrive(DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
            if (!result.getStatus().isSuccess()) {
                handler.sendEmptyMessage(0);
            } else {
                DriveContents driveContents = result.getDriveContents();
                if (driveClient == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    OutputStream output = driveContents.getOutputStream();
                    DebugLog.logWithTag("setAlarm", "outputStream");
                    BufferedOutputStream mWriter = new BufferedOutputStream(output);
                    DebugLog.logWithTag("setAlarm", "writer");
                    try {
                        BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file));
                        DebugLog.logWithTag("signcloud", "fin");
                        if (fin != null) {
                            // Copies in chunks of up to 8192 bytes. A 20000-byte file is written
                            // as 8192, 8192 and 3616 bytes, and read then returns -1.
                            byte[] buffer = new byte[8192];
                            int count = -1;
                            DebugLog.logWithTag("setAlarm", "buffer");
                            while ((count = fin.read(buffer)) != -1) {
                                mWriter.write(buffer, 0, count);
                                DebugLog.logWithTag("setAlarm", "offset:" + count);
                            }
                            fin.close();
                        }
                        // Closing the buffered writer flushes its last buffered bytes into the
                        // Drive contents before createFile uses them.
                        mWriter.close();
                    } catch (IOException e) {
                        record.cloudType = 0;
                        handler.sendEmptyMessage(0);
                        DebugLog.logWarning(e);
                        return;
                    }

                    DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                            .setTitle(file.getName())
                            .setStarred(true).build();
                    // createFile runs only after the copy has finished and the writer has been
                    // closed.
                    Drive.DriveApi.getRootFolder(driveClient)
                            .createFile(driveClient, changeSet, driveContents)
                            .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                @Override
                                public void onResult(DriveFolder.DriveFileResult fileResult) {
                                    // A failed create resets the record to 0 before the shared
                                    // callback redraws it. A successful create moves on to the
                                    // server report, which decides between 1 and 0.
                                    if (!fileResult.getStatus().isSuccess()) {
                                        record.cloudType = 0;
                                    }
                                    driveFileCallback.onResult(fileResult);
                                    if (fileResult.getStatus().isSuccess()) {
                                        uploadToCloud(record);
                                    }
                                }
                            });
                }
            }
        }
    }

    // Looks the file up on Drive by title and uploads it unless a file with the same name is found.
    private void checkDriveFile(final File file, final RecordBean record) {
        // A null file only redraws the row and leaves cloudType unchanged.
        if (file == null) {
            handler.sendEmptyMessage(0);
        } else {
            // connect is called on every check, before the query is built.
            driveClient.connect();

            // Matches Drive files whose title equals the local file name; Filters.and wraps this
            // single condition.
            Query query = new Query.Builder()
                    .addFilter(Filters.and(
                            Filters.eq(SearchableField.TITLE, file.getName())
                    ))
                    .build();
            Drive.DriveApi.query(driveClient, query).
                    setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                        @Override
                        public void onResult(DriveApi.MetadataBufferResult result) {
                            handleMetadata(result);
                        }

                        public void handleMetadata(DriveApi.MetadataBufferResult result) {
                            // A failed query resets the record to 0 and redraws without uploading.
                            if (!result.getStatus().isSuccess()) {
                                record.cloudType = 0;
                                handler.sendEmptyMessage(0);
                            } else {
                                // A null driveClient at callback time also resets the record to 0
                                // and redraws.
                                if (file == null || driveClient == null) {
                                    record.cloudType = 0;
                                    handler.sendEmptyMessage(0);
                                } else {
                                    // With no matches an upload starts here, and the loop and
                                    // else-if below do nothing, so the upload starts only once.
                                    // For example, 0 results start an upload here; 2 results where
                                    // one title or original file name matches set exists; 2
                                    // results with no match upload through the else-if.
                                    if (result.getMetadataBuffer().getCount() == 0) {
                                        Drive.DriveApi.newDriveContents(driveClient).
                                                setResultCallback(new DriveUploadCallback(file, record));
                                    }
                                    boolean exists = false;
                                    for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                        String name = result.getMetadataBuffer().get(i).getOriginalFilename();
                                        DebugLog.logWithTag("setAlarm", "isTrashed" + result.getMetadataBuffer().get(i).isTrashed());
                                        DebugLog.logWithTag("setAlarm", "isTrashable" + result.getMetadataBuffer().get(i).isTrashable());
                                        // A match on either the original file name or the title
                                        // counts as existing.
                                        if (file.getName().equals(name) || file.getName().equals(result.getMetadataBuffer().get(i).getTitle())) {
                                            exists = true;
                                        }
                                        DebugLog.logWithTag("setAlarm", "name:" + name);
                                    }
                                    // An existing match records 1 in memory and in the database
                                    // without uploading again.
                                    if (exists) {
                                        record.cloudType = 1;
                                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(record.sessionId, 1);
                                        handler.sendEmptyMessage(0);
                                    } else if (result.getMetadataBuffer().getCount() > 0) {
                                        DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                                        Drive.DriveApi.newDriveContents(driveClient).
                                                setResultCallback(new DriveUploadCallback(file, record));
                                    }
                                    DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
                                    DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + result.getMetadataBuffer().getCount());
                                }
                            }
                        }
                    });
        }
    }

    // Adds the record to the server-side cloud record list, then marks it as uploaded.
    private void uploadToCloud(final RecordBean recordBean) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                boolean reported = false;
                try {
                    // The stored existing_file_id value is sent URL-encoded as the CloudName
                    // parameter and reused as CloudName in the post.
                    String cloudName = Prefs.getString("existing_file_id", "");
                    String result = HttpClient2.getInstance().get("https://backend.example/api/data_get?CloudName=" + URLEncoder.encode(cloudName, "UTF-8"));
                    // With a null gson nothing is sent and reported stays false, so the record
                    // falls back to 0.
                    if (gson != null) {
                        CloudBean cloudBean;
                        List<RecordBean> combineCloudRecords = new ArrayList<>();
                        cloudBean = gson.fromJson(result, CloudBean.class);
                        DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
                        // A response without a list is treated as an empty list, so the first
                        // report sends only this record.
                        List<RecordBean> cloudRecordBeans = cloudBean.recordBeanList != null ? cloudBean.recordBeanList : new ArrayList<RecordBean>();
                        // A null record returns from run at once, so no redraw message is posted.
                        if (recordBean == null) {
                            return;
                        }
                        // The server's list is posted back with this record appended, so 3 records
                        // from the server become 4 in the post.
                        combineCloudRecords.addAll(cloudRecordBeans);
                        combineCloudRecords.add(recordBean);
                        if (combineCloudRecords != null) {
                            CloudBean postCloudRecords = new CloudBean();
                            postCloudRecords.CloudName = Prefs.getString("existing_file_id", "");
                            postCloudRecords.recordBeanList = combineCloudRecords;
                            String postJson = gson.toJson(postCloudRecords);
                            if (!TextUtils.isEmpty(postJson)) {
                                // Any non-null response from the post counts as accepted.
                                reported = HttpClient2.getInstance().post("https://backend.example/api/data_report", postJson) != null;
                            }
                        }
                        DebugLog.logWithTag("signcloud2", "post:" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a report the server took marks the record uploaded; otherwise it goes back
                // to 0 so it can be sent again.
                recordBean.cloudType = reported ? 1 : 0;
                // Only the success value is written to the database; a reset to 0 stays in memory.
                if (reported) {
                    RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(recordBean.sessionId, 1);
                }
                // Posted for every outcome that reaches this point, so the row shows the final
                // value.
                handler.sendEmptyMessage(0);
            }
        });
    }
}
