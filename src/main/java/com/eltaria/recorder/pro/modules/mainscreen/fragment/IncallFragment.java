/*
 * Lists saved call recordings in a pull-to-refresh list, opens a player for a tapped record, and
 * uploads a chosen record's audio to Google Drive on request. Records are read from RecordDao into
 * recordBeans, which the adapter, the click handlers and the upload chain all share. An upload
 * runs as chained asynchronous steps: a title query, new Drive contents, a copy of the file, file
 * creation, then a report of the record list to a web backend. Each step sets the record's
 * cloudType (0, 1 or 2) and posts message 0 to handler so the list is redrawn on the main thread.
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

/**
 * Fragment for the recordings tab; googleApiClient and gson are used here but set outside this
 * class, and uploads only start when googleApiClient is non-null.
 */
public class IncallFragment extends BaseFragment {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NestedScrollView emptyView;
    /**
     * The one list the adapter shows and the click positions index into; loadRecords swaps it for
     * the DAO's list.
     */
    private List<RecordBean> recordBeans;
    private RecordAdapter adapter;
    /**
     * Host activity, kept so bindListeners can subscribe to its upload results.
     */
    private MainActivity mainActivity;


    /**
     * The inflater and container are ignored; the whole view comes from initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initView();
    }


    private View initView() {
        // Inflated with no parent, so layout params on the layout's root element are not applied
        // here.
        rootView = View.inflate(getContext(), R.layout.cc, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pe);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pf);
        emptyView = (NestedScrollView) rootView.findViewById(R.id.j_);
        // Stays hidden until loadRecords finds no records.
        emptyView.setVisibility(View.GONE);
        // The host must be a MainActivity or this cast throws; mainActivity is used in
        // bindListeners to register the upload listener.
        mainActivity = (MainActivity) getActivity();

        // A plain vertical list, whatever the variable name suggests.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(gridLayoutManager);

        refreshLayout.setColorSchemeResources(R.color.a2);

        // Must run before bindListeners, which registers on adapter, and after recyclerView is
        // found, which receives the adapter.
        setupAdapter();

        bindListeners();

        return rootView;
    }

    private void bindListeners() {

        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is valid for recordBeans because every adapter.setRecords call in this
                // class passes this same list.
                String sessionId = recordBeans.get(position).sessionId;
                // A record's audio is found by joining the record directory path with its session
                // id.
                File audioFile = CallUtils.findRecordFile(RecorderConstants.recordDirPath + sessionId);
                if (audioFile != null && audioFile.exists()) {
                    Intent intent = new Intent(getContext(), AudioPlayActivity.class);
                    // The whole list goes to the player along with the position so it can move
                    // between records; the cast requires recordBeans to be Serializable, which holds
                    // for the ArrayList made in setupAdapter.
                    intent.putExtra("to_play_activity_recordbean", (Serializable) recordBeans);
                    intent.putExtra("to_play_activity_position", position);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.r, R.anim.q);
                } else {
                    // Tapping a record whose file is gone only shows a toast.
                    CallUtils.showToast(getResources().getString(R.string.ez));
                }
            }
        });

        adapter.setOnItemLongClickListener(new RecordAdapter.AddRecordListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Intent intent = new Intent(getActivity(), SelectRecordActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
            }
        });


        adapter.addCloudButtonListener(new RecordAdapter.CloudUploadListener() {
            @Override
            public void onCloudButtonClick(int position) {
                // Without a network the upload dialog is never shown.
                if (!CallUtils.isNetworkConnected()) {
                    CallUtils.showToast(getResources().getString(R.string.h9));
                } else {
                    showCloudDialog(position);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadRecords also turns the spinner off, so the refresh gesture always ends.
                loadRecords();
            }
        });

        mainActivity.addListener(new MainActivity.UploadStateListener() {
            @Override
            public void onUploadResult(boolean isSuccess) {
                // Records already at 1 are never changed; the others become 2 when the main
                // screen's upload starts, and when a step of it ends the list is reloaded so
                // each record shows the state the database holds.
                if (isSuccess) {
                    for (RecordBean recordBean : recordBeans) {
                        if (recordBean.cloudType != 1) {
                            recordBean.cloudType = 2;
                        }
                    }
                } else {
                    loadRecords();
                }
                // In the failure branch loadRecords has already pushed the new list, so this
                // repeats it with the same list.
                adapter.setRecords(recordBeans);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void setupAdapter() {
        // An ArrayList, which is what lets the item click cast recordBeans to Serializable for the
        // intent.
        recordBeans = new ArrayList<>();
        adapter = new RecordAdapter(getContext());
        adapter.setRecords(recordBeans);
        recyclerView.setAdapter(adapter);
    }


    private void loadRecords() {
        // Reads the cached records from the DAO; both arguments are passed as they stand.
        List<RecordBean> records = RecordDao.getInstance(AppContextHolder.getAppContext()).
                getCachedRecords(100, 1);

        DebugLog.logWithTag("sortBean", "FavorCall:" + records.size());
        DebugLog.logWithTag("sortBean", "FavorCall:" + records.toString());

        // Only a non-empty result replaces the list and shows it.
        if (records != null && records.size() > 0) {
            recordBeans.clear();
            // recordBeans now refers to the DAO's list; the old list is emptied first, so
            // anything still holding it sees it empty.
            recordBeans = records;
            adapter.setRecords(recordBeans);
            adapter.notifyDataSetChanged();

            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // With no records recordBeans keeps its previous contents, but the whole list view is
            // hidden behind the empty view.
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Runs after both branches so a swipe refresh stops spinning even when nothing was found.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloading each time the fragment starts picks up cloudType values written to the DAO
        // while it was away.
        loadRecords();
    }

    /**
     * Asks for confirmation before uploading the record at position; the position is read from
     * recordBeans only when the user confirms.
     */
    private void showCloudDialog(final int position) {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setIconResource(R.drawable.nh);
        dialog.setTitle(getResources().getString(R.string.dk));
        dialog.setMessage(getResources().getString(R.string.g9));

        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to the account screen and nothing is uploaded.
                if (!Prefs.getBoolean("is_login", false)) {
                    openCloudAccount();

                } else {

                    // With no Drive client the dialog just closes and the record keeps its state.
                    if (googleApiClient != null) {
                        // mark the record as uploading
                        final RecordBean record = recordBeans.get(position);
                        record.cloudType = 2;
                        // Redraws at once so the row shows state 2 before the background work
                        // starts.
                        handler.sendEmptyMessage(0);

                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                // record was taken from recordBeans on the main thread when the
                                // dialog was confirmed, so a refresh that replaces recordBeans does
                                // not change it.
                                File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + record.sessionId);
                                if (file != null && file.exists()) {
                                    uploadToDrive(file, record);
                                }
                            }
                        });
                    }
                }
                // Reached from every branch, so the dialog closes whether or not an upload
                // started.
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Built with the no-argument constructor, so it is bound to the thread that creates the
     * fragment, the main thread; background threads and Drive callbacks send what 0 here to
     * refresh the list safely. Other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Guards against a message that arrives before setupAdapter has run.
                if (adapter != null && recordBeans != null) {
                    adapter.setRecords(recordBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void openCloudAccount() {
        Intent intent = new Intent(getContext(), CloudAccoutActivity.class);
        startActivity(intent);
    }


    /**
     * Called on a TaskExecutor2 thread; checks whether a Drive file with the same title exists
     * before sending new contents.
     */
    private void uploadToDrive(final File file, final RecordBean record) {
        if (file == null) {
            handler.sendEmptyMessage(0);
        } else {
            googleApiClient.connect();
            // look for files in Drive with the same title before uploading
            Query query = new Query.Builder()
                    .addFilter(Filters.and(Filters.eq(SearchableField.TITLE,
                            file.getName())))
                    .build();
            // The query result comes back in the callback below, not on this thread.
            Drive.DriveApi.query(googleApiClient, query)
                    .setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            handleMetadata((DriveApi.MetadataBufferResult) result);
                        }

                        public void handleMetadata(DriveApi.MetadataBufferResult metadataBufferResult) {
                            // A failed query marks the record 0, so it can be tried again.
                            if (!metadataBufferResult.getStatus().isSuccess()) {
                                record.cloudType = 0;
                                handler.sendEmptyMessage(0);
                            } else {
                                if (file != null && googleApiClient != null) {
                                    // No file with that title: start the only upload for this
                                    // query; the loop and the checks below then do nothing.
                                    if (metadataBufferResult.getMetadataBuffer().getCount() == 0) {
                                        Drive.DriveApi.newDriveContents(googleApiClient)
                                                .setResultCallback(new DriveContentsCallback(file, record));
                                    }
                                    // A match with the local name marks the record as already
                                    // uploaded (1) and persists that, so it is not sent again;
                                    // with no such match one new upload starts.
                                    boolean exists = false;
                                    for (int i = 0; i < metadataBufferResult.getMetadataBuffer().getCount(); i++) {
                                        String name = metadataBufferResult.getMetadataBuffer().get(i).getOriginalFilename();
                                        DebugLog.logWithTag("setAlarm", "isTrashed" + metadataBufferResult.getMetadataBuffer().get(i).isTrashed());
                                        DebugLog.logWithTag("setAlarm", "isTrashable" + metadataBufferResult.getMetadataBuffer().get(i).isTrashable());

                                        // A Drive entry counts as a match if either its original
                                        // file name or its title equals the local file name.
                                        if (file.getName().equals(name) || file.getName().equals(metadataBufferResult.getMetadataBuffer().get(i).getTitle())) {
                                            exists = true;
                                        }
                                        DebugLog.logWithTag("setAlarm", "name:" + name);
                                    }
                                    if (exists) {
                                        record.cloudType = 1;

                                        RecordDao.getInstance(AppContextHolder.getAppContext()).
                                                updateCloudType(record.sessionId, 1);
                                        handler.sendEmptyMessage(0);
                                    } else if (metadataBufferResult.getMetadataBuffer().getCount() > 0) {
                                        DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                                        Drive.DriveApi.newDriveContents(googleApiClient)
                                                .setResultCallback(new DriveContentsCallback(file, record));
                                    }

                                    DebugLog.logWithTag("setAlarm", "isSuccess:" + metadataBufferResult.getStatus().isSuccess());
                                    DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + metadataBufferResult.getMetadataBuffer().getCount());

                                } else {
                                    // No file or client left means the record goes back to 0 and
                                    // is redrawn.
                                    record.cloudType = 0;
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Copies one local recording into new Drive contents and creates it in the root folder; file
     * and record are fixed at construction.
     */
    class DriveContentsCallback implements ResultCallback {

        /**
         * Both fields are set once by the constructor and read by the nested callbacks.
         */
        private File file;
        private RecordBean record;

        @Override
        public void onResult(Result result) {
            writeContents((DriveApi.DriveContentsResult) result);
        }

        private DriveContentsCallback(File file, RecordBean record) {
            this.file = file;
            this.record = record;
        }

        /**
         * Copies the local file into driveContents, then creates a Drive file from it; the result
         * of that creation decides whether reportCloudRecord runs.
         */
        public void writeContents(DriveApi.DriveContentsResult result) {

            DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
            // If the contents could not be created, this only redraws; record.cloudType is not
            // changed here.
            if (!result.getStatus().isSuccess()) {
                handler.sendEmptyMessage(0);
                return;
            }
            final DriveContents driveContents = result.getDriveContents();


            if (googleApiClient == null) {
                handler.sendEmptyMessage(0);
            } else {
                OutputStream outputStream = driveContents.getOutputStream();
                DebugLog.logWithTag("setAlarm", "outputStream");
                BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                DebugLog.logWithTag("setAlarm", "writer");
                try {

                    BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file));
                    DebugLog.logWithTag("signcloud", "fin");
                    if (fin != null) {

                        // Copies in 8192-byte chunks; a 20000-byte file is read as 8192, 8192 and
                        // 3616 bytes, then read returns -1.
                        byte[] buffer = new byte[8192];
                        int offset;
                        DebugLog.logWithTag("setAlarm", "buffer");
                        while ((offset = fin.read(buffer)) != -1) {
                            writer.write(buffer, 0, offset);

                            DebugLog.logWithTag("setAlarm", "offset:" + offset);
                        }
                        fin.close();
                    }
                    // Closing the buffered writer flushes its last bytes into the Drive contents,
                    // which has to happen before createFile takes them.
                    writer.close();
                } catch (IOException e) {
                    // A read or write error marks the record 0 and stops before any Drive file is
                    // created.
                    record.cloudType = 0;
                    handler.sendEmptyMessage(0);
                    DebugLog.logWarning(e);
                    return;
                }

                DebugLog.logWithTag("setAlarm", "name:" + file.getName());

                // The title is the local file name, the same value the title query in
                // uploadToDrive searches for, so a later upload of this record finds it.
                MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                        .setTitle(file.getName())
                        .setStarred(true)
                        .build();

                // The new file is created in the Drive root folder.
                Drive.DriveApi.getRootFolder(googleApiClient)
                        .createFile(googleApiClient, metadataChangeSet, driveContents)
                        .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                            @Override
                            public void onResult(DriveFolder.DriveFileResult fileResult) {
                                // cloudType is set to 0 before driveFileCallback posts its redraw,
                                // so the redraw already shows the failure.
                                if (!fileResult.getStatus().isSuccess()) {
                                    record.cloudType = 0;
                                }
                                driveFileCallback.onResult(fileResult);
                                // Only a created file leads to the backend report, which sets the
                                // final state.
                                if (fileResult.getStatus().isSuccess()) {
                                    reportCloudRecord(record);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Shared by every upload; on failure it only asks for a redraw, and on success it only logs
     * the Drive id, leaving cloudType to reportCloudRecord.
     */
    private ResultCallback<DriveFolder.DriveFileResult> driveFileCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            handleFileResult((DriveFolder.DriveFileResult) result);
        }

        public void handleFileResult(DriveFolder.DriveFileResult driveFileResult) {
            if (!driveFileResult.getStatus().isSuccess()) {
                DebugLog.logWithTag("setAlarm", "上传失败");
                handler.sendEmptyMessage(0);
            } else {
                String name = String.valueOf(driveFileResult.getDriveFile().getDriveId());
                DebugLog.logWithTag("setAlarm", "getDriveId:" + name);
            }
        }
    };

    /**
     * On a TaskExecutor2 thread, fetches the record list saved on the backend for this cloud name,
     * appends curRecordBean, and posts the combined list back; the outcome sets the record to 1 or
     * 0.
     */
    private void reportCloudRecord(final RecordBean curRecordBean) {

        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                boolean reported = false;
                try {

                    // The cloud name comes from the "existing_file_id" preference and is
                    // URL-encoded before it is put into the query string.
                    String cloudName = Prefs.getString("existing_file_id", "");

                    HttpClient2 httpClient2 = HttpClient2.getInstance();
                    String url = "https://cloud-backend.example/api/data_get?CloudName=" + URLEncoder.encode(cloudName, "UTF-8");
                    String post = httpClient2.get(url);

                    // Without gson nothing is posted, reported stays false, and the record ends at
                    // 0.
                    if (gson != null) {
                        List<RecordBean> allDatas = new ArrayList<>();

                        CloudBean savedCloudBean = gson.fromJson(post, CloudBean.class);

                        DebugLog.logWithTag("signcloud2", "cloudBean:" + savedCloudBean.toString());
                        // A response with no list is treated as an empty list, so the post then
                        // carries only this record.
                        List<RecordBean> savedList = savedCloudBean.recordBeanList != null ? savedCloudBean.recordBeanList : new ArrayList<RecordBean>();

                        if (curRecordBean == null) {
                            return;
                        }

                        allDatas.addAll(savedList);
                        // Example: three records saved on the server plus this one gives a posted
                        // list of four.
                        allDatas.add(curRecordBean);

                        if (allDatas != null) {
                            CloudBean cloudBean = new CloudBean();
                            // The posted body uses the same cloud name as the GET request.
                            cloudBean.CloudName = Prefs.getString("existing_file_id", "");
                            cloudBean.recordBeanList = allDatas;

                            String json = gson.toJson(cloudBean);
                            if (!TextUtils.isEmpty(json)) {
                                // Success means only that post returned a non-null value.
                                reported = HttpClient2.getInstance().post("https://cloud-backend.example/api/data_report", json) != null;
                            }
                        }

                        DebugLog.logWithTag("signcloud2", "post:" + post);
                    }


                } catch (Exception exception) {
                    // Any failure, including a bad URL encoding, a failed request or unparsable
                    // JSON, leaves reported false.
                    exception.printStackTrace();
                }

                // Only a report the server took marks the record 1, in memory and in RecordDao;
                // otherwise it goes back to 0 so it can be sent again.
                curRecordBean.cloudType = reported ? 1 : 0;

                if (reported) {
                    RecordDao.getInstance(AppContextHolder.getAppContext()).
                            updateCloudType(curRecordBean.sessionId, 1);
                }
                // Redraws the list with the final 1 or 0 state on the main thread.
                handler.sendEmptyMessage(0);
            }
        });
    }


}
