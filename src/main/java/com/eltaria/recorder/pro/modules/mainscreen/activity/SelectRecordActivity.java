/*
 * Lets the user pick recordings from a cached list, then either delete them or upload them to
 * Google Drive and report them to a sync server. Selection lives only in each RecordBean's
 * isSelected flag in the shared records list, and every checkbox change recomputes the select-all
 * box, the toolbar count and whether the delete and cloud buttons are enabled. Deletion and upload
 * run on TaskExecutor2 threads and report back through the main-thread handler: message 0 finishes
 * the screen, 1 refreshes the list and shows a toast, and 2 shows a toast and then finishes. Drive
 * work is a chain of asynchronous callbacks. A title query decides whether a record is marked
 * uploaded or a new file is created, and a record becomes cloudType 1 only after Drive reports the
 * file.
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.settings.activity.CloudAccoutActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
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
import java.util.ArrayList;
import java.util.List;

import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.ConfirmDialog;
import app.model.HttpClient2;
import app.model.DebugLog;
import app.model.Prefs;
import app.model.RecordAdapter2;
import app.model.RecordDao;
import app.model.TaskExecutor2;

/**
 * Delete Records Activity
 */
public class SelectRecordActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Base directory for recordings; each file is found as this path plus the record's sessionId
     * plus one of the extensions tried by findRecordFile.
     */
    private static final String recordDir = Environment.getExternalStorageDirectory()+"/recorder/";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecordAdapter2 adapter;
    /**
     * Read and changed by UI callbacks and by the background tasks started in
     * uploadSelectedToCloud and deleteRecords; each item's isSelected flag is the only selection
     * state on this screen.
     */
    private List<RecordBean> records;
    private CheckBox selectAllBox;
    private ImageButton deleteButton;
    private ImageButton cloudButton;
    private GoogleApiClient driveClient;
    /**
     * Value of the "code" intent extra, 0 when absent; it is passed to RecordDao to choose which
     * cached records are listed.
     */
    private int sourceCode;
    private Gson gson;
    /**
     * True only while updateSelectAllState unchecks the select-all box, so the box's listener
     * returns early instead of treating that change as the user clearing every selection.
     */
    private boolean syncingSelectAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        sourceCode = getIntent().getIntExtra("code", 0);

        // The toolbar must be assigned before updateTitle runs below, because updateTitle writes
        // the selection count into it.
        toolbar= (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.g6);//设置导航栏图标
        toolbar.setTitle("");//设置主标题
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The client is only built here; connect() is called each time uploadToDrive or
        // deleteFromDrive starts a query.
        driveClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Starts disabled with its idle background; updateDeleteButton enables it once at least
        // one record is selected.
        deleteButton = (ImageButton) findViewById(R.id.je);
        deleteButton.setBackgroundResource(R.drawable.ij);
        deleteButton.setEnabled(false);
        gson = new Gson();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The 100 and sourceCode arguments go straight to RecordDao; the returned beans are the
        // objects whose isSelected flags the rest of the screen reads.
        records = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100,sourceCode);
        updateTitle();
        recyclerView = (RecyclerView) findViewById(R.id.j9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A null or empty list closes the screen, since there is nothing to select.
        if (records != null && records.size() > 0) {
            adapter = new RecordAdapter2(AppContextHolder.getAppContext(), records);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new RecordAdapter2.OnItemCheckListener() {
                @Override
                public void onItemClick(View checkBox, int position) {
                    DebugLog.log("onCheck" + checkBox + position);
                    // Flips the bean's own flag, then refreshes every derived view: the select-all
                    // box, the selected/total title and both buttons.
                    records.get(position).isSelected = !records.get(position).isSelected;
                    adapter.notifyDataSetChanged();
                    updateSelectAllState();
                    updateTitle();
                    updateDeleteButton();
                    updateShareButton();
                }
            });
        } else {
            finish();
        }
        selectAllBox = (CheckBox) findViewById(R.id.jc);
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores the uncheck done by updateSelectAllState; a real tap on the box selects
                // or clears all records and refreshes the same views as an item tap.
                if (syncingSelectAll) return;
                selectAll(isChecked);
                updateTitle();
                updateSelectAllState();
                updateDeleteButton();
                updateShareButton();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the confirm dialog; deletion starts from the dialog's OK button.
                showOptionsDialog();
            }
        });

        cloudButton = (ImageButton) findViewById(R.id.jd);
        cloudButton.setBackgroundResource(R.drawable.m2);
        cloudButton.setEnabled(false);
        cloudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any upload work; with no active connected network
                // the user only gets a toast.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if(info == null||!info.isConnected()){
                    showToast(getResources().getString(R.string.h9));
                }else {
                    uploadSelectedToCloud();
                }

            }
        });
    }

    /**
     * Builds a long toast from a custom layout; the second setGravity call replaces the first, so
     * the toast shows at bottom centre, offset 100 pixels up.
     */
    private void showToast(String msg){
        View toastLayout = View.inflate(this,R.layout.bd,null);
        TextView textView = (TextView) toastLayout.findViewById(R.id.mj);
        textView.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(toastLayout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }

    /**
     * If the is_login preference is not set, opens the account screen instead of uploading.
     * Otherwise, on the UI thread, selected records not yet at cloudType 1 are set to 2 and the
     * list is refreshed. A background task then finds each one's file, starts its Drive upload and
     * finally calls syncCloudRecords.
     */
    private void uploadSelectedToCloud() {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            openCloudLogin();
        } else {
            for (RecordBean recordBean : records) {
                if (recordBean.isSelected) {
                    if(recordBean.cloudType!=1){
                        recordBean.cloudType=2;
                    }
                }
            }
            adapter.notifyDataSetChanged();

            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (RecordBean recordBean : records) {
                            if (recordBean.isSelected) {
                                if (recordBean.cloudType != 1) {
                                    // For example, sessionId "123" gives recordDir + "123", and
                                    // findRecordFile then tries 123.mp3, 123.amr and the other
                                    // extensions in order.
                                    String name = recordDir+recordBean.sessionId;
                                    File file = findRecordFile(name);
                                    // uploadToDrive only starts asynchronous Drive calls; the
                                    // record is marked 1 and persisted when Drive confirms the
                                    // file.
                                    if(file!=null && file.exists()){
                                        uploadToDrive(file);
                                    }
                                }
                            }
                        }
                        // Runs once every upload has only been started, so the server report does
                        // not wait for Drive to confirm any file.
                        syncCloudRecords();
                        // Message 1 refreshes the list on the main thread and shows a toast.
                        handler.sendEmptyMessage(1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the server's record list for the stored existing_file_id preference value and adds
     * the selected local records whose sessionId it lacks. It then posts the merged list back as
     * JSON; for example, server A, B and selected B, C post as C, A, B. Any network or JSON
     * exception is printed, and message 1 is still sent.
     */
    private void syncCloudRecords() {
        try {
            String CloudName = Prefs.getString("existing_file_id","");
            String url = "https://cloud-sync.example/sync/data_get?CloudName=" + CloudName;
            String response = HttpClient2.getInstance().get(url);

            if(gson!=null){
                List<RecordBean> beans = new ArrayList<>();
                CloudBean serverBean = gson.fromJson(response, CloudBean.class);
                DebugLog.logWithTag("signcloud2", "cloudBean:" + serverBean.toString());
                // A missing server list counts as empty, so every selected record is treated as
                // absent from the server.
                List<RecordBean> serverList = serverBean.recordBeanList != null ? serverBean.recordBeanList : new ArrayList<RecordBean>();
                if(records == null) return;
                for(RecordBean localRecord:records){
                    if(localRecord.isSelected && isMissingFromCloud(localRecord,serverList)){//已选择且可同步
                        // Keeps the same local record from being added twice.
                        if(!beans.contains(localRecord)){
                            beans.add(localRecord);
                        }
                    }
                }
                // New local records come first, followed by every server entry unchanged.
                beans.addAll(serverList);
                if(beans!=null){
                    CloudBean reportBean = new CloudBean();
                    reportBean.CloudName = Prefs.getString("existing_file_id","");
                    reportBean.recordBeanList = beans;
                    String body = gson.toJson(reportBean);
                    if(!TextUtils.isEmpty(body)){
                        String url2 = "https://cloud-sync.example/sync/data_report";
                        HttpClient2.getInstance().post(url2,body);
                    }
                }

                DebugLog.logWithTag("signcloud2", "post:" + response);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * 判断item 是否存在于服务器
     */
    private boolean isMissingFromCloud(RecordBean localRecord, List<RecordBean> mCloudList) {
        // A null record or list returns false, so nothing is added for it; otherwise it returns
        // true only when no server entry has the same sessionId.
        if (localRecord == null || mCloudList == null) {
            return false;
        }
        for (RecordBean bean : mCloudList) {
            if (localRecord.sessionId.equals(bean.sessionId)) {//本地判断相同则数据已存在服务器
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog's checkbox picks the mode. Checked passes false to deleteRecords, which removes
     * only database rows and files. Unchecked passes true, which also removes Drive copies when
     * the user is logged in and online.
     */
    private void showOptionsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isChecked()){
                    deleteRecords(false);
                }else {
                    deleteRecords(true);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Queries Drive with no filter, then deletes each returned file whose title up to the first
     * dot equals the record's sessionId. For example, title "123.mp3" splits to "123" and matches
     * sessionId "123". This is asynchronous, so the local delete in deleteRecords does not wait
     * for it.
     */
    private void deleteFromDrive(final RecordBean bean) {
        if (driveClient != null && bean != null) {
            driveClient.connect();
            Query query = new Query.Builder()
                    .build();

            Drive.DriveApi.query(driveClient, query).
                    setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            handleMetadataResult((DriveApi.MetadataBufferResult) result);
                        }

                        public void handleMetadataResult(DriveApi.MetadataBufferResult result) {
                            if (result.getStatus().isSuccess()) {
                                MetadataBuffer metadataBuffer = result.getMetadataBuffer();
                                DebugLog.logWithTag("signcloud", "metadataBuffer:" + metadataBuffer.getCount());
                                // No files on Drive means there is nothing to match, so the
                                // callback ends.
                                if (metadataBuffer.getCount() == 0) {
                                    return;
                                }
                                if (driveClient != null) {
                                    for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                        String title = result.getMetadataBuffer().get(i).getTitle();
                                        String name = title.split("\\.")[0];
                                        if (name.equals(bean.sessionId)) {
                                            // The id is encoded to a string and decoded back
                                            // before getFile opens it for deletion.
                                            String driveId = result.getMetadataBuffer().get(i).getDriveId().encodeToString();
                                            Drive.DriveApi.getFile(driveClient, DriveId.decodeFromString(driveId))
                                                    .delete(driveClient);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 上传本地数据到drive
     */
    private void uploadToDrive(File file2) {
        // Searches Drive for files whose title equals the local file name. The callback either
        // marks the record uploaded or asks Drive for new contents, which DriveUploadCallback then
        // fills.
        DebugLog.logWithTag("ywc", "mGoogleApiClient");
        final File file = file2;
        if (file != null && driveClient!= null) {
            driveClient.connect();
            Query query = new Query.Builder()
                    .addFilter(Filters.and(Filters.eq(SearchableField.TITLE, file.getName())))
                    .build();

            Drive.DriveApi.query(driveClient, query).
                    setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            handleMetadataResult((DriveApi.MetadataBufferResult)result);
                        }

                        public void handleMetadataResult(DriveApi.MetadataBufferResult result) {
                            if (result.getStatus().isSuccess() && driveClient != null) {
                                // An entry with the same title and original filename means the
                                // file is already there; otherwise exactly one file is created.
                                boolean exists = false;
                                for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                    // The match uses the original filename rather than the title,
                                    // so a same-titled entry with another original name still
                                    // leads to a new upload.
                                    String name = result.getMetadataBuffer().get(i).getOriginalFilename();
                                    DebugLog.logWithTag("setAlarm","isTrashed" + result.getMetadataBuffer().get(i).isTrashed());
                                    DebugLog.logWithTag("setAlarm","isTrashable" + result.getMetadataBuffer().get(i).isTrashable());
                                    if(file.getName().equals(name)){
                                        exists = true;
                                    }
                                    DebugLog.logWithTag("setAlarm", "name:" + name);
                                }
                                if (exists) {
                                    markUploaded(file);
                                } else {
                                    DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                                    Drive.DriveApi.newDriveContents(driveClient)
                                            .setResultCallback(new DriveUploadCallback(file));
                                }
                                DebugLog.logWithTag("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
                                DebugLog.logWithTag("setAlarm", "metadataBufferResult:" + result.getMetadataBuffer().getCount());
                            }
                        }
                    });
        }
    }

    /**
     * Turns the file back into a sessionId with CallUtils and sets cloudType 1 on each matching
     * record, both in memory and through RecordDao. It then refreshes the list if an adapter
     * exists.
     */
    private void markUploaded(File file) {
        String sessionId = CallUtils.getSessionId(file);
        for (RecordBean recordBean : records) {
            if (sessionId.equals(recordBean.sessionId)) {
                recordBean.cloudType = 1;
            }
        }
        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(sessionId, 1);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void openCloudLogin(){
        Intent intent = new Intent(this,CloudAccoutActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * selectAllBox如果全选,就设置为true
     */
    private void updateSelectAllState(){
        // The first unselected record unchecks the box under the syncingSelectAll guard and stops;
        // only when every record is selected does the box become checked. An empty list leaves the
        // loop unused, and the box is checked.
        for (RecordBean record :records){
            if(!record.isSelected){
                syncingSelectAll = true;
                selectAllBox.setChecked(false);
                syncingSelectAll = false;
                return;
            }
        }
        // Left unguarded: if the box is already checked no listener fires, and otherwise
        // selectAll(true) only re-sets flags that are all true already.
        selectAllBox.setChecked(true);
    }

    /**
     * The first selected record found enables the button with its active background; with no
     * selection it goes back to disabled and the idle background.
     */
    private void updateDeleteButton(){
        DebugLog.logWithTag("DeleteButton","setDeleteButton");
        for (RecordBean record :records){
            DebugLog.logWithTag("DeleteButton","isSelected:"+record.isSelected);
            if(record.isSelected){
                deleteButton.setBackgroundResource(R.drawable.ig);
                deleteButton.setEnabled(true);
                return;
            }
        }
        DebugLog.logWithTag("DeleteButton","setEnabled");
        deleteButton.setBackgroundResource(R.drawable.ij);
        deleteButton.setEnabled(false);
    }

    /**
     * Same rule as updateDeleteButton, applied to the cloud button and its two backgrounds.
     */
    private void updateShareButton(){
        DebugLog.logWithTag("DeleteButton","setDeleteButton");
        for (RecordBean record :records){
            DebugLog.logWithTag("DeleteButton","isSelected:"+record.isSelected);
            if(record.isSelected){
                cloudButton.setBackgroundResource(R.drawable.m3);
                cloudButton.setEnabled(true);
                return;
            }
        }
        DebugLog.logWithTag("DeleteButton","setEnabled");
        cloudButton.setBackgroundResource(R.drawable.m2);
        cloudButton.setEnabled(false);
    }

    /**
     * 全选
     */
    private void selectAll(boolean isChecked){
        if (isChecked){
            for (RecordBean record:records){
                record.isSelected = true;
            }
            adapter.notifyDataSetChanged();
        }else {
            // When clearing, the adapter is refreshed only if something was selected, so
            // unchecking with nothing selected redraws nothing.
            boolean needUpdate = false;
            for (RecordBean record:records){
                if(record.isSelected){
                    needUpdate=true;
                    break;
                }
            }
            if(needUpdate){
                for (RecordBean record:records){
                    record.isSelected = false;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Title shows selected over total; for example, 3 selected out of 10 gives "3/10".
     */
    private void updateTitle() {//设置主标题
        int selectCount = 0;
        for(RecordBean record:records){
            if(record.isSelected){
                selectCount++;
            }
        }
        DebugLog.log("updateTitle" + selectCount + "/" + records.size());
        toolbar.setTitle(selectCount+"/"+records.size());
    }

    /**
     * 检查网络
     */
    private boolean isNetworkAvailable() {
        // Returns true only for an active, connected network; otherwise it posts the no-network
        // toast to the UI thread and returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if(info != null && info.isConnected()){
            return true;
        }else{
            // Called on the delete task's thread, and a toast can only be shown from the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getResources().getString(R.string.h9));
                }
            });
            return false;
        }
    }

    /**
     * 删除记录
     */
    private void deleteRecords(final boolean del) {
        // Runs on a TaskExecutor2 thread. With del false, or with del true but no network or no
        // login, only each selected record's database row and local file are removed. Otherwise
        // deleteFromDrive is started first for each. The offline or logged-out branch sends
        // message 2, a toast and then finish, and the others send 0, finish.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                if (records != null) {
                    if (del) {//同步删除
                        boolean isLogin = Prefs.getBoolean("is_login", false);
                        // isNetworkAvailable runs first, so its toast appears whenever the device
                        // is offline, even for a logged-in user.
                        if (!isNetworkAvailable() || !isLogin) {//无网络或未登录则只删除本地数据库和本地文件
                            for (RecordBean recordBean : records) {
                                if (recordBean.isSelected) {
                                    RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(recordBean);
                                    deleteLocalFile(recordBean);
                                }
                            }
                            handler.sendEmptyMessage(2);
                        } else {//已登录 则 删除数据库 本地文件 和drive中的文件
                            for (RecordBean recordBean : records) {
                                if (recordBean.isSelected) {
                                    deleteFromDrive(recordBean);
                                    RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(recordBean);
                                    deleteLocalFile(recordBean);
                                }
                            }
                            handler.sendEmptyMessage(0);
                        }
                    } else {//非同步删除
                        for (RecordBean recordBean : records) {
                            if (recordBean.isSelected) {
                                RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(recordBean);
                                deleteLocalFile(recordBean);
                            }
                        }
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }
    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * background tasks are handled there. Message 0 finishes, 1 refreshes the list and shows a
     * toast when an adapter exists, and 2 shows a toast and then finishes.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                finishActivity();
            }else if(msg.what==1){
                if(adapter!=null&&records!=null){
                    adapter.notifyDataSetChanged();
                    showToast(getString(R.string.im));
                }
            }else if(msg.what==2){
                showToast(getString(R.string.fh));
                finishActivity();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops pending messages so a late 0, 1 or 2 from a background task does not act on a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void finishActivity(){
        finish();
    }



    /**
     * The connection callbacks registered in onCreate do nothing; Drive requests are issued right
     * after connect() in the upload and delete paths.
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
     * Gets fresh Drive contents for one file and copies the local file into them in 8192-byte
     * chunks. It then creates a starred file in the Drive root, titled with the local file name.
     * An IOException during the copy is logged, and no Drive file is created.
     */
    class DriveUploadCallback implements ResultCallback {
        private File file;
        @Override
        public void onResult(Result result) {
            writeToDrive((DriveApi.DriveContentsResult) result);
        }
        private DriveUploadCallback(File file){
            this.file = file;
        }
        public void writeToDrive(DriveApi.DriveContentsResult result) {
            boolean success = result.getStatus().isSuccess();
            DebugLog.logWithTag("setAlarm", "isSuccess:" + success);
            if (success) {
                if(file!=null &&file.exists()){
                    DriveContents driveContents = result.getDriveContents();
                    OutputStream outputStream = driveContents.getOutputStream();
                    DebugLog.logWithTag("setAlarm", "outputStream");
                    BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                    DebugLog.logWithTag("setAlarm","writer");
                    try {
                        //本地文件输入流
                        BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file));
                        DebugLog.logWithTag("signcloud", "fin");
                        int read;
                        if (fileInputStream != null) {
                            byte[] buffer = new byte[8192];
                            DebugLog.logWithTag("setAlarm","buffer");
                            // read returns -1 only at end of file; each pass writes exactly the
                            // bytes read, so a short last chunk is not padded.
                            while ((read = fileInputStream.read(buffer)) != -1) {
                                writer.write(buffer, 0, read);
                                DebugLog.logWithTag("setAlarm", "offset:" + read);
                            }
                            fileInputStream.close();
                        }
                        // Closing the writer flushes the buffered bytes into the Drive contents
                        // before createFile uses them.
                        writer.close();
                    } catch (IOException e2) {
                        DebugLog.logWarning(e2);
                        return;
                    }

                    if(driveClient!= null){

                        DebugLog.logWithTag("setAlarm", "name:" + file.getName());
                        MetadataChangeSet metadataChangeSet =
                                new MetadataChangeSet.Builder()
                                        .setTitle(file.getName())
                                        .setStarred(true)
                                        .build();
                        // On the create result, driveCallback logs it first; only a successful
                        // status leads to markUploaded, and a failed one leaves the record's
                        // cloudType as it was.
                        Drive.DriveApi.getRootFolder(driveClient)
                                .createFile(driveClient, metadataChangeSet, driveContents)
                                .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                    @Override
                                    public void onResult(DriveFolder.DriveFileResult result) {
                                        driveCallback.onResult(result);
                                        if (result.getStatus().isSuccess()) {
                                            markUploaded(file);
                                        }
                                    }
                                });
                    }

                }
            }
        }
    }
    /**
     * Only logs the outcome of file creation: a failure message, or the new file's Drive id.
     */
    private ResultCallback<DriveFolder.DriveFileResult> driveCallback = new
            ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    handleDriveFileResult(result);
                }
                public void handleDriveFileResult(DriveFolder.DriveFileResult result) {
                    if (!result.getStatus().isSuccess()) {
                        DebugLog.logWithTag("setAlarm", "上传失败");
                    }else{
                        DebugLog.logWithTag("setAlarm", "getDriveId:" + result.getDriveFile().getDriveId());

                    }
                }
            };


    /**
     * Tries extensions in a fixed order and returns the first file that exists: .mp3, .amr, .cr,
     * .3gp, then .m4a, or null if none exists. For example, if both 123.amr and 123.mp3 are
     * present, the .mp3 is returned.
     */
    private File findRecordFile(String path) {
        File amrFile = new File(path + ".amr");
        File crFile = new File(path + ".cr");
        File mp3File = new File(path + ".mp3");
        File gpFile = new File(path + ".3gp");
        File pcmFile = new File(path + ".m4a");

        File outFile = null;
        if (mp3File.exists()) {
            outFile = mp3File;
        } else if (amrFile.exists()) {
            outFile = amrFile;
        } else if (crFile.exists()) {
            outFile = crFile;
        } else if (gpFile.exists()) {
            outFile = gpFile;
        } else if (pcmFile.exists()) {
            outFile = pcmFile;
        } else {
            outFile = null;
        }
        return outFile;
    }


    /**
     * delete local file
     */
    private void deleteLocalFile(RecordBean bean) {
        // Removes the single file that findRecordFile picks for the record. Exceptions are logged
        // and not rethrown, so one failure does not stop the delete loop in deleteRecords.
        if (bean != null) {
            try {
                File outFile = findRecordFile(recordDir + bean.sessionId);
                if (outFile != null && outFile.exists()) {
                    outFile.delete();
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

}
