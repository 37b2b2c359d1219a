/*
 * Shows the user's favorite call recordings in a pull-to-refresh list and lets each one be played,
 * picked for selection, or sent to Google Drive. Favorites come from RecordDao whenever the
 * fragment starts or is pulled down, and they replace the shared records list that the adapter,
 * the click handlers and the upload callbacks all index. An upload runs as a chain of asynchronous
 * steps: a Drive query by file name, then either marking the record as already stored or creating
 * new Drive contents, copying the file into them and creating a starred file in the root folder,
 * then a read-and-append report to a web service. Every step that changes a record's cloudType
 * posts message 0 to the handler, which redraws the list from the current records.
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
import java.util.ArrayList;
import java.util.List;

import app.model.RecorderConstants;
import app.model.AppContext;
import app.model.CallUtils;
import app.model.HttpClient2;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.Prefs;
import app.model.RecordAdapter;
import app.model.RecordDao;
import app.model.TaskExecutor2;
import app.model.AppContextHolder;

/**
 * Lists the records loaded as favorites and starts Drive uploads for single entries. This class
 * sets cloudType to 2 when an upload starts, to 1 once it is recorded and written to RecordDao,
 * and to 0 when the Drive query or the report fails.
 */
public class FavoriteFragment extends BaseFragment {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared by the adapter, the click listeners, the handler and the upload callbacks;
     * loadFavorites can swap it for a new list, so positions are always looked up against whatever
     * list is current.
     */
    private List<RecordBean> records;
    private RecordAdapter adapter;
    private NestedScrollView emptyView;
    /**
     * The host activity, cast once in createView; the upload listener in bindListeners is
     * registered on it, so this fragment can only live inside MainActivity.
     */
    private MainActivity mainActivity;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    private View createView(){

        // Inflated without a parent, so each onCreateView builds a fresh view tree and rebinds
        // every field below.
        rootView = View.inflate(getContext(), R.layout.cc, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pe);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pf);
        emptyView = (NestedScrollView) rootView.findViewById(R.id.j_);
        emptyView.setVisibility(View.GONE);
        mainActivity  = (MainActivity) getActivity();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setColorSchemeResources(R.color.a2);

        // The adapter must exist before bindListeners runs, because the item, long-click and
        // cloud-button listeners are set on it.
        initAdapter();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {

        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                String sessionId = records.get(position).sessionId;
                // The recording is looked up under recordDirPath followed by the session id;
                // playback starts only when findRecordFile returns a file that exists, otherwise a
                // toast is shown.
                File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + sessionId);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(getContext(), AudioPlayActivity.class);
                    // The whole current list goes along with the tapped position, so
                    // AudioPlayActivity receives every favorite and knows which one to open.
                    intent.putExtra("to_play_activity_recordbean", (Serializable) records);
                    intent.putExtra("to_play_activity_position", position);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.r,R.anim.q);
                } else {
                    CallUtils.showToast(getResources().getString(R.string.ez));
                }
            }
        });

        adapter.setOnItemLongClickListener(new RecordAdapter.AddRecordListener() {
            @Override public void onItemLongClick(View view, int position) {

                Intent intent = new Intent(getActivity(), SelectRecordActivity.class);
                // The long-pressed position is not passed on; SelectRecordActivity only receives
                // the fixed code 3.
                intent.putExtra("code",3);
                startActivity(intent);
            }
        });

        adapter.addCloudButtonListener(new RecordAdapter.CloudUploadListener() {
            @Override public void onCloudButtonClick(int position) {

                // When offline, only a toast is shown and no upload dialog opens.
                if (!CallUtils.isNetworkConnected()) {
                    CallUtils.showToast(getString(R.string.h9));
                } else {
                    showCloudDialog(position);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadFavorites();
            }
        });

        // Records already at cloudType 1 are left alone. The others become 2 when the main
        // screen's upload starts; when a step of it ends the favorites are reloaded, so each
        // shows the state the database holds. Then the list is redrawn.
        mainActivity.addListener(new MainActivity.UploadStateListener() {
            @Override public void onUploadResult(boolean isSuccess) {
                if (isSuccess) {
                    for (RecordBean record : records) {
                        if (record.cloudType != 1) {
                            record.cloudType = 2;
                        }
                    }
                } else {
                    loadFavorites();
                }
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {

        // Starts empty, so the list shows nothing until onStart triggers the first load.
        records = new ArrayList<>();
        adapter = new RecordAdapter(getContext());
        adapter.setRecords(records);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every onStart and on pull to refresh. When nothing comes back, the empty view is
     * shown but the previous records stay in the field. An upload keeps the record it was started
     * for.
     */
    private void loadFavorites() {
        //每次加载收藏记录
        RecordDao recordDao = RecordDao.getInstance(AppContextHolder.getAppContext());
        // The arguments are passed to RecordDao unchanged; the query and its filter live in
        // RecordDao.
        List<RecordBean> favorites = recordDao.getCachedRecords(100, 3);

        DebugLog.logWithTag("sortBean", "FavorCall:" + favorites.size());
        DebugLog.logWithTag("sortBean", "FavorCall:" + favorites.toString());
        if (favorites != null && favorites.size() > 0) {
            records.clear();
            // The old list is emptied first, then the field points at the list RecordDao returned,
            // so later clicks and uploads index the new list.
            records = favorites;
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // The refresh spinner is stopped whether or not any favorites came back.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override public void onStart() {
        super.onStart();
        loadFavorites();
    }

    private void showCloudDialog(final int position) {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setIconResource(com.auto.call.record.R.drawable.nh);
        dialog.setTitle(getResources().getString(R.string.dk));
        dialog.setMessage(getResources().getString(R.string.g9));
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The login flag is read from Prefs when the button is pressed; without a login
                // the account screen opens instead of uploading.
                boolean isLogin = Prefs.getBoolean("is_login", false);
                if (!isLogin) {
                    openCloudAccount();
                } else if (googleApiClient != null) {
                    // The record is taken here, on the main thread, and marked 2 and redrawn
                    // before the upload starts, so the list shows the pending state at once.
                    final RecordBean record = records.get(position);
                    record.cloudType = 2;
                    // Message 0 makes the handler redraw the list, so the pending state shows
                    // before any file work begins.
                    handler.sendEmptyMessage(0);
                    // The file lookup and the Drive calls run on TaskExecutor2 rather than the
                    // main thread; if no file exists for the session, nothing more happens.
                    TaskExecutor2.execute(new Runnable() {
                        @Override public void run() {
                            File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + record.sessionId);
                            if (file != null && file.exists()) {
                                uploadFile(file, record);
                            }
                        }
                    });
                }
                // The dialog closes on every path, including when googleApiClient is null and
                // nothing is started.
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void openCloudAccount() {
        Intent intent = new Intent(getContext(), CloudAccoutActivity.class);
        startActivity(intent);
    }

    // Message 0 redraws the list with the current cloud states
    private Handler handler = new Handler() {
        // A Handler built with no arguments uses the looper of the thread that created the
        // fragment, so background work posts message 0 here instead of touching the adapter
        // directly.
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && adapter != null && records != null) {
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Receives the createFile result after the wrapper in DriveUploadCallback has already set
     * cloudType; it only logs on success and redraws on failure, and never changes a record
     * itself.
     */
    private ResultCallback<DriveFolder.DriveFileResult> uploadCallback =
            new ResultCallback<DriveFolder.DriveFileResult>() {

                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    handleUploadResult(result);
                }

                public void handleUploadResult(DriveFolder.DriveFileResult result) {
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
     * Checks Drive for a file titled with the recording's name before uploading, so a recording
     * already stored is marked as uploaded instead of being sent twice.
     */
    private void uploadFile(final File file, final RecordBean record) {
        if (file == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        googleApiClient.connect();
        //query查询
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.TITLE, file.getName())))
                .build();
        Drive.DriveApi.query(googleApiClient, query).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {


            @Override
            public void onResult(DriveApi.MetadataBufferResult result) {
                handleMetadata(result);
            }

            public void handleMetadata(DriveApi.MetadataBufferResult result) {
                // A failed query resets the record to 0 and redraws, so the cloud button can be
                // pressed again.
                if (!result.getStatus().isSuccess()) {
                    record.cloudType = 0;
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    if (file != null && googleApiClient != null) {
                        // No results means nothing with this title exists on Drive, so new
                        // contents are requested at once and the loop below does not run.
                        if(result.getMetadataBuffer().getCount()==0){
                            Drive.DriveApi.newDriveContents(googleApiClient)
                                    .setResultCallback(new DriveUploadCallback(file,record));

                        }
                        // Ensures the RecordDao write and redraw happen only once even when
                        // several results match.
                        boolean exists = false;
                        for(int i=0;i<result.getMetadataBuffer().getCount();i++){
                            String name = result.getMetadataBuffer().get(i).getOriginalFilename();
                            DebugLog.logWithTag("setAlarm","isTrashed"+result.getMetadataBuffer().get(i).isTrashed());
                            DebugLog.logWithTag("setAlarm","isTrashable"+result.getMetadataBuffer().get(i).isTrashable());
                            // A result whose original filename is unset or matches marks the
                            // record 1 and stores that in RecordDao without uploading. Results
                            // whose original filename differs are only logged here.
                            if(name != null && !file.getName().equals(name)){
                                DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                            }else if(!exists){
                                exists = true;
                                record.cloudType = 1;
                                RecordDao recordDao = RecordDao.getInstance(AppContextHolder.getAppContext());
                                recordDao.updateCloudType(record.sessionId, 1);
                                handler.sendEmptyMessage(0);
                            }

                            DebugLog.logWithTag("setAlarm", "name:" + name);


                        }
                        // When results exist but none of them matches, a single upload starts.
                        if(!exists && result.getMetadataBuffer().getCount() > 0){
                            Drive.DriveApi.newDriveContents(googleApiClient)
                                    .setResultCallback(new DriveUploadCallback(file,record));
                        }
                        DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
                        DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + result.getMetadataBuffer().getCount());
                    } else {
                        record.cloudType = 0;
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }


    /**
     * Carries the file and record of one upload from the newDriveContents request to the point
     * where the Drive file is created.
     */
    class DriveUploadCallback implements ResultCallback {

        private File file;
        private RecordBean record;

        private DriveUploadCallback(File file, RecordBean record) {
            this.file = file;
            this.record = record;
        }

        @Override
        public void onResult(Result result) {
            // The cast holds because this callback is only registered on newDriveContents results.
            writeToDrive((DriveApi.DriveContentsResult) result);
        }

        public void writeToDrive(DriveApi.DriveContentsResult result) {
            DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
            // If no contents were granted, the list is redrawn but cloudType is left as it was.
            if (result.getStatus().isSuccess()) {
                DriveContents driveContents = result.getDriveContents();
                OutputStream outputStream;
                if (googleApiClient != null) {
                    outputStream = driveContents.getOutputStream();
                } else {
                    handler.sendEmptyMessage(0);
                    return;
                }


                DebugLog.logWithTag("setAlarm", "outputStream");


                BufferedOutputStream writer = new BufferedOutputStream(outputStream);

                DebugLog.logWithTag("setAlarm", "writer");

                try {
                    byte[] buffer;

                    BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file));
                    DebugLog.logWithTag("signcloud", "fin");
                    if (fin != null) {
                        buffer = new byte[8192];
                        int offset;

                        DebugLog.logWithTag("setAlarm", "buffer");

                        // read returns how many bytes it filled, so a short last chunk is written
                        // with its true length; a 20000-byte file goes out as 8192, 8192 and 3616
                        // bytes.
                        while ((offset = fin.read(buffer)) != -1) {
                            writer.write(buffer, 0, offset);
                            DebugLog.logWithTag("setAlarm", "offset:" + offset);
                        }
                        fin.close();
                    }
                    // Closing the buffered writer flushes its remaining bytes into the Drive
                    // contents stream, which must be complete before createFile uses the contents.
                    writer.close();
                } catch (IOException e) {
                    // Any read or write error resets the record to 0 and returns before a Drive
                    // file is created.
                    record.cloudType = 0;
                    handler.sendEmptyMessage(0);
                    DebugLog.logWarning(e);
                    return;
                }


                DebugLog.logWithTag("setAlarm", "name:" + file.getName());


                // The title is the local file name, which is exactly what uploadFile queries for,
                // so a later attempt finds this file and does not upload it again.
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(file.getName())
                        .setStarred(true)
                        .build();

                DriveFolder rootFolder = Drive.DriveApi.getRootFolder(googleApiClient);

                // createFile is asynchronous. reportToCloud runs only once the file has been
                // created.
                rootFolder.createFile(googleApiClient, changeSet, driveContents).setResultCallback(
                        new ResultCallback<DriveFolder.DriveFileResult>() {
                            @Override
                            public void onResult(DriveFolder.DriveFileResult fileResult) {
                                // cloudType is set to 0 before uploadCallback runs, so the redraw
                                // it triggers on failure already shows the reset state.
                                boolean created = fileResult.getStatus().isSuccess();
                                if (!created) {
                                    record.cloudType = 0;
                                }
                                uploadCallback.onResult(fileResult);
                                if (created) {
                                    reportToCloud(record);
                                }
                            }
                        });
            } else {
                handler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Runs on a background thread and updates the server list by reading it, appending the record
     * and posting the whole list back.
     */
    private void reportToCloud(final RecordBean record) {
        TaskExecutor2.execute(new Runnable() {
            @Override public void run() {
                boolean reported = false;
                try {
                    // The service key comes from Prefs under existing_file_id, with an empty
                    // string when nothing is stored.
                    String cloudName = Prefs.getString("existing_file_id", "");
                    String apiUrl = "https://cloud.example/service/data_get?CloudName=" + cloudName;
                    String response = HttpClient2.getInstance().get(apiUrl);
                    if (gson != null) {
                        List<RecordBean> mList = new ArrayList<>();
                        CloudBean cloudBean = gson.fromJson(response, CloudBean.class);
                        DebugLog.logWithTag("signcloud2", "cloudBean:" + cloudBean.toString());
                        // A missing list is treated as empty, so the first report sends only this
                        // record; if the server holds 3 records, the posted list has 4.
                        final List<RecordBean> fileBeans = cloudBean.recordBeanList != null ? cloudBean.recordBeanList : new ArrayList<RecordBean>();
                        final RecordBean standardFile = record;
                        if (standardFile == null) {
                            return;
                        }
                        mList.addAll(fileBeans);
                        mList.add(standardFile);
                        if (mList != null) {
                            CloudBean uploadBean = new CloudBean();
                            uploadBean.CloudName = Prefs.getString("existing_file_id", "");
                            uploadBean.recordBeanList = mList;
                            String jsonBean = gson.toJson(uploadBean);
                            if (!TextUtils.isEmpty(jsonBean)) {
                                String uploadUrl = "https://cloud.example/service/data_report";
                                // The report counts as accepted only when post returns a non-null
                                // response.
                                reported = HttpClient2.getInstance().post(uploadUrl, jsonBean) != null;
                            }
                        }
                        DebugLog.logWithTag("signcloud2", "post:" + response);
                    }
                } catch (Exception e) {
                    // Any exception, such as a network failure or unparsable JSON, leaves reported
                    // false, so the record falls back to 0 below.
                    e.printStackTrace();
                }
                // Only a report the server took marks the record 1 and persists it; otherwise it
                // goes back to 0 so it can be sent again.
                record.cloudType = reported ? 1 : 0;
                if (reported) {
                    RecordDao recordDao = RecordDao.getInstance(AppContextHolder.getAppContext());
                    recordDao.updateCloudType(record.sessionId, 1);
                }
                handler.sendEmptyMessage(0);
            }

        });


    }
}
