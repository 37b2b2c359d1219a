/*
 * Runs three maintenance jobs when the alarm broadcast with the matching action arrives: a
 * once-per-day batch of analytics events, a Drive backup plus a server record sync, and removal of
 * recordings older than a configured number of days. The Drive path builds a GoogleApiClient,
 * connects it and immediately queries Drive for each local recording by title, uploading missing
 * files through DriveContentsCallback and marking their records uploaded in RecordDao.
 * syncCloudRecords fetches the server's record list, merges it with local records into the shared
 * cloudRecords list and posts the result back. The slow work leaves the broadcast thread through
 * TaskExecutor2, a plain Thread, or Drive result callbacks.
 */
package com.eltaria.recorder.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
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
import java.util.ArrayList;
import java.util.List;

import app.model.RecorderConstants;
import app.model.AppContextHolder;
import app.model.CallUtils;
import app.model.DebugLog;
import app.model.DisplayUtils;
import app.model.HttpClient2;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.TaskExecutor2;

public class AlarmReciver extends BroadcastReceiver implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Set in initDriveClient before uploadFilesToDrive runs, and read by every Drive request and
     * callback, including those that complete after onReceive has returned.
     */
    private GoogleApiClient apiClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The jobs start in this order, but deletion and both cloud steps finish on other threads,
        // so onReceive returns before they are done.
        if (intent.getAction().equals("com.auto.call.record.alarm.recorder")) {
            //系统统计
            syncStatistics();

            //云备份
            initDriveClient();

            //删除过期录音功能
            deleteOldFiles();


        }

    }

    /**
     * Sends at most one batch of events per date string from DisplayUtils.
     */
    private void syncStatistics() {
        String times = DisplayUtils.getDateString();
        String oldTimes = Prefs.getString("send_unmeng_time", "");
        DebugLog.debug("ywc", "times");
        // The new date is stored before any event is sent, so a second alarm with the same date
        // string returns here.
        if (!TextUtils.isEmpty(oldTimes)) {
            if (times.equals(oldTimes)) {
                DebugLog.debug("ywc", "sendUnMeng");
                return;
            }
        }
        Prefs.putString("send_unmeng_time", times);
        //1. 发送现在网络状态
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Network status values: 0 for no connected network, 1 for Wi-Fi, 2 for mobile; any other
        // connected type sends no event.
        if (networkInfo == null || !networkInfo.isConnected()) {
            DebugLog.debug("tracking", "networkInfo");
            MyApp.trackEvent("user_network_status", "status", 0L);
        } else {
            int type = networkInfo.getType();
            DebugLog.debug("tracking", "type:" + type);
            if (type == ConnectivityManager.TYPE_WIFI) {
                DebugLog.debug("tracking", "TYPE_WIFI");
                MyApp.trackEvent("user_network_status", "status", 1L);
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                DebugLog.debug("tracking", "TYPE_MOBILE");
                MyApp.trackEvent("user_network_status", "status", 2L);
            }
        }
        //2. 发送手机应用安装统计
        boolean haveGp = CallUtils.isPackageInstalled("com.android.vending");
        boolean haveFaceBook = CallUtils.isPackageInstalled("com.facebook.katana");
        DebugLog.debug("tracking", "haveGp:" + haveGp);
        DebugLog.debug("tracking", "haveFaceBook:" + haveFaceBook);
        // Packs the two package checks into one value: 1 for both, 2 for only the Play Store
        // package, 3 for only the Facebook package, 0 for neither.
        if (haveGp && haveFaceBook) {
            MyApp.trackEvent("user_phone_status", "status", 1L);
        } else if (haveGp && !haveFaceBook) {
            MyApp.trackEvent("user_phone_status", "status", 2L);
        } else if (!haveGp && haveFaceBook) {
            MyApp.trackEvent("user_phone_status", "status", 3L);
        } else {
            MyApp.trackEvent("user_phone_status", "status", 0L);
        }

        //3.发送笔记图标设置情况
        boolean noteOpen = Prefs.getBoolean("is_notes_type", true);
        if (noteOpen) {
            MyApp.trackEvent("call_note_icon_open", "status", 1L);
        } else {
            MyApp.trackEvent("call_note_icon_open", "status", 0L);
        }
    }

    private void deleteOldFiles() {
        DebugLog.debug("ywc", "deleteFiles");
        // The retention setting is a day count and defaults to 0, which turns deletion off.
        int settingsType = Prefs.getInt("record_settings_type", 0);
        final long deletTime;
        if (settingsType > 0) {

            // A value of 8 also turns deletion off; any other positive n becomes n days in
            // milliseconds, e.g. 7 gives 7 * 86,400,000 = 604,800,000 ms.
            if (settingsType != 8) {
                deletTime = settingsType * 24L * 60 * 60 * 1000;
            } else {
                return;
            }

            // The scan runs on TaskExecutor2; deletTime is final so the Runnable can capture it.
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DebugLog.debug("ywc", "runnable");
                        // Only the records returned for the arguments 100 and 0 are examined on
                        // each run.
                        List<RecordBean> cachedRecordData = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
                        if (cachedRecordData != null && cachedRecordData.size() > 0) {
                            DebugLog.debug("ywc", "cachedRecordData");
                            for (RecordBean recordBean : cachedRecordData) {
                                DebugLog.debug("ywc", "currentTimeMillis");
                                DebugLog.debug("ywc", "System:" + (System.currentTimeMillis() - recordBean.recordTime));
                                DebugLog.debug("ywc", "deletTime:" + deletTime);
                                long dif = System.currentTimeMillis() - recordBean.recordTime;
                                // A record expires only when its age is strictly greater than the
                                // window; its database row is removed first, then its file is
                                // looked up from the record directory path plus its sessionId.
                                if (dif > deletTime) {
                                    DebugLog.debug("ywc", "file");
                                    //删除数据库中的记录
                                    RecordDao.getInstance(AppContextHolder.getAppContext()).deleteRecord(recordBean);
                                    //删除本地文件
                                    java.io.File file = CallUtils.findRecordFile(RecorderConstants.recordDirPath + recordBean.sessionId);
                                    // The row is already gone at this point; the file is deleted
                                    // only if the lookup returned one that exists.
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                            DebugLog.debug("ywc", "runnable");
                            // Raises a flag for other code to reload records; it is set whenever
                            // the list was non-empty, even if nothing expired.
                            Prefs.putBoolean("refresh_data_type", true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Continues only when logged in (default false) and cloud backup is on (default true), a
     * network is connected, and, with Wi-Fi-only on by default, that network is Wi-Fi.
     */
    private void initDriveClient() {
        boolean loginType = Prefs.getBoolean("is_login", false);
        boolean isCloud = Prefs.getBoolean("is_cloud", true);
        if (loginType && isCloud) {

            boolean wifiOnly = Prefs.getBoolean("is_wifionly", true);

            // To connect with Google play services we need to instantiate a
            // GoogleApiClient object attached to the builder of the services we
            // need, in this case we only need the GoogleDrive API.
            ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return;
            } else {
                if (wifiOnly) {
                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        return;
                    }
                }

            }
            try {
                // Built on the application context and stored in the field, because the query
                // callbacks and DriveContentsCallback read it later.
                apiClient = new GoogleApiClient.Builder(AppContextHolder.getAppContext())
                        .addApi(Drive.API)
                        .addScope(Drive.SCOPE_FILE)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                // uploadFilesToDrive calls connect() and issues its Drive requests straight away;
                // the connection callbacks below do nothing. syncCloudRecords runs on TaskExecutor2,
                // separate from the Drive work.
                uploadFilesToDrive();
                syncCloudRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }


    /**
     * Each file in the record directory is queried by title. No match starts an upload. Every
     * returned entry whose title differs starts a further upload of the same file.
     */
    private void uploadFilesToDrive() {
        DebugLog.debug("setAlarm", "mGoogleApiClient");
        apiClient.connect();
        //录音文件所在的目录
        java.io.File file = new java.io.File(RecorderConstants.recordDirPath);
        DebugLog.debug("setAlarm", "isDirectory:" + file.isDirectory());
        // When the path is not a directory nothing is queried and only a log line is written.
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            DebugLog.debug("setAlarm", "files:" + files.length);
            if (files == null || files.length == 0) {
                return;
            }
            DebugLog.debug("setAlarm", "length:" + files.length);
            for (final java.io.File recordFile : files) {
                // The and() wraps a single title-equals clause, so it matches Drive entries whose
                // title is exactly the local file name; recordFile is final so each callback
                // uploads its own file.
                Query query = new Query.Builder().addFilter(Filters.and(Filters.eq(SearchableField.TITLE, recordFile.getName()))).build();
                Drive.DriveApi.query(apiClient, query).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(DriveApi.MetadataBufferResult result) {
                        // A failed query status drops this file for the current run; nothing is
                        // retried here.
                        if (result.getStatus().isSuccess()) {
                            if (result.getMetadataBuffer().getCount() == 0) {
                                //没有匹配的.
                                Drive.DriveApi.newDriveContents(apiClient)
                                        .setResultCallback(new DriveContentsCallback(recordFile));
                            }
                            // An entry with the same title marks this file uploaded; with several
                            // such entries markUploaded runs once per entry.
                            for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                                String name = result.getMetadataBuffer().get(i).getOriginalFilename();
                                DebugLog.debug("setAlarm", "isTrashed" + result.getMetadataBuffer().get(i).isTrashed());
                                DebugLog.debug("setAlarm", "isTrashable" + result.getMetadataBuffer().get(i).isTrashable());
                                if (!recordFile.getName().equals(result.getMetadataBuffer().get(i).getTitle())) {
                                    DebugLog.debug("setAlarm", "name:" + recordFile.getName());
                                    Drive.DriveApi.newDriveContents(apiClient)
                                            .setResultCallback(new DriveContentsCallback(recordFile));
                                } else {
                                    // already in Drive: its record is uploaded
                                    markUploaded(recordFile);
                                }
                                DebugLog.debug("setAlarm", "name:" + name);
                            }
                            DebugLog.debug("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
                            DebugLog.debug("setAlarm", "metadataBufferResult:" + result.getMetadataBuffer().getCount());
                        }
                    }
                });

            }

        } else {
            DebugLog.debug("setAlarm", "没有文件 ");
        }
    }

    /**
     * Holds one local file and, once Drive supplies new empty contents, copies the file into them
     * and creates a starred file in the root folder titled with the file name.
     */
    class DriveContentsCallback implements ResultCallback {

        private java.io.File sourceFile;

        private DriveContentsCallback(java.io.File sourceFile) {
            this.sourceFile = sourceFile;
        }

        @Override
        public void onResult(Result result) {
            // The raw ResultCallback is cast to DriveContentsResult; in this class it is
            // registered only on newDriveContents requests, which deliver that type.
            writeContents((DriveApi.DriveContentsResult) result);
        }

        public void writeContents(DriveApi.DriveContentsResult result) {
            DebugLog.debug("setAlarm", "isSuccess:" + result.getStatus().isSuccess());
            // If the contents request failed, nothing is written and no file is created.
            if (result.getStatus().isSuccess()) {
                //拿到DriveContents。
                final DriveContents contents = result.getDriveContents();
                // The copy runs on a new Thread, off the thread that delivered the Drive callback.
                new Thread() {
                    @Override
                    public void run() {
                        //通过contents的outputStream获取OutputStream输出流。在通过BufferedOutputStream转化为更加方便操作的BufferedOutputStream缓冲流。
                        OutputStream outputStream = contents.getOutputStream();
                        DebugLog.debug("setAlarm", "outputStream");
                        BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                        DebugLog.debug("setAlarm", "writer");


                        try {

                            //获取文件的输入流。有输入流向输出流写入。
                            BufferedInputStream in = null;
                            BufferedInputStream fin;


                            fin = new BufferedInputStream(new FileInputStream(sourceFile));
                            DebugLog.debug("signcloud", "fin");
                            in = fin;


                            if (in != null) {
                                //默认申请8K的数组保存数据。
                                byte[] buffer = new byte[8192];
                                int offset;
                                DebugLog.debug("setAlarm", "buffer");
                                while (((offset = in.read(buffer)) != -1)) {
                                    writer.write(buffer, 0, offset);
                                    DebugLog.debug("setAlarm", "offset:" + offset);
                                }
                                in.close();
                            }
                            // The Drive output stream is closed before createFile. After an
                            // IOException, createFile does not run.
                            writer.close();
                        } catch (IOException e) {
                            // A read or write failure leaves the record's cloud flag as it was.
                            DebugLog.logException(e);
                            return;
                        }


                        DebugLog.debug("setAlarm", "name:" + sourceFile.getName());
                        //上传的时候拿到MetadataChangeSet修改元数据。
                        final MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                                .setTitle(sourceFile.getName())
                                .setStarred(true)
                                .build();

                        //统一将文件上传到根目录下。
                        //之前通过contents的outputStream获取OutputStream输出流。将上述修改过的元数据和上传的contents封装。
                        Drive.DriveApi.getRootFolder(apiClient)
                                .createFile(apiClient, changeSet, contents)
                                .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                    // After the optional markUploaded, every outcome is passed on
                                    // to fileResultCallback, which only logs it.
                                    @Override
                                    public void onResult(DriveFolder.DriveFileResult fileResult) {
                                        // Only a created file marks its record uploaded.
                                        if (fileResult.getStatus().isSuccess()) {
                                            markUploaded(sourceFile);
                                        }
                                        fileResultCallback.onResult(fileResult);
                                    }
                                });
                    }
                }.start();
            }
        }


    }

    /**
     * Shared result logger for file creation: it logs a failure or the new file's DriveId and
     * changes no state.
     */
    private ResultCallback<DriveFolder.DriveFileResult> fileResultCallback = new
            ResultCallback() {

                @Override
                public void onResult(Result result) {
                    //创建文件返回的结果
                    handleFileResult((DriveFolder.DriveFileResult) result);
                }

                public void handleFileResult(DriveFolder.DriveFileResult result) {
                    //创建文件的状态
                    Status status = result.getStatus();
                    if (!status.isSuccess()) {
                        //上传失败
                        DebugLog.debug("setAlarm", "上传失败");
                        return;
                    } else {
                        DebugLog.debug("setAlarm", "getDriveId:" + result.getDriveFile().getDriveId());
                    }
                }
            };

    /**
     * Sets the record's cloud flag to 1, keyed by the session id CallUtils derives from the file.
     */
    private void markUploaded(java.io.File file) {
        RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(CallUtils.getSessionId(file), 1);
    }

    /**
     * Merge buffer shared by syncCloudRecords and mergeRecord; it is cleared at the start of each
     * sync and then posted as the record list.
     */
    private List<RecordBean> cloudRecords = new ArrayList<>();

    /**
     * Fetches the server's list under the stored file id, seeds cloudRecords with local records
     * not already in it by contains, adds server records whose sessionId has no local match, then
     * posts the merged list under the same name. E.g. local sessions A and B with server sessions
     * A and C post A, B, C.
     */
    private void syncCloudRecords() {

        final Gson gson = new Gson();

        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                //从云端返回的数据
                try {

                    // The stored existing_file_id, empty when unset, is sent as CloudName; the
                    // body comes back as a string on the executor thread.
                    final String result = HttpClient2.getInstance().get("https://records.example/fancy/data_get?CloudName=" + Prefs.getString("existing_file_id", ""));
                    // An unparseable response throws here and an empty one yields a null bean that
                    // fails on the next line; either way the catch below ends the sync with
                    // nothing posted.
                    CloudBean bean = gson.fromJson(result, CloudBean.class);
                    final List<RecordBean> fromNetDatas = bean.recordBeanList;
                    //从本地返回的数据
                    final List<RecordBean> fromLocalDatas = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
                    cloudRecords.clear();

                    if (fromLocalDatas != null && fromLocalDatas.size() > 0) {
                        for (RecordBean bean1 : fromLocalDatas) {
                            if (!cloudRecords.contains(bean1)) {
                                cloudRecords.add(bean1);
                            }
                        }

                    }

                    if (fromNetDatas != null && fromNetDatas.size() > 0) {
                        for (RecordBean bean1 : fromNetDatas) {

                            // Each server record is checked against the full local list rather
                            // than against cloudRecords.
                            mergeRecord(bean1, fromLocalDatas);
                        }
                    }


                    CloudBean bean1 = new CloudBean();
                    // The post carries the same stored id used by the fetch.
                    bean1.CloudName = Prefs.getString("existing_file_id", "");
                    bean1.recordBeanList = cloudRecords;

                    final String recordJson = gson.toJson(bean1);


                    // The response of the post is not read.
                    HttpClient2.getInstance().post("https://records.example/fancy/data_report", recordJson);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * With an empty local list, a server record is added if cloudRecords does not already contain
     * it; otherwise it is dropped when any local record has the same sessionId, and added only if
     * not already present.
     */
    private void mergeRecord(RecordBean bean, List<RecordBean> fromLocalDatas) {

        if (fromLocalDatas.size() == 0) {
            //如果本地为空
            if (!cloudRecords.contains(bean)) {
                cloudRecords.add(bean);
            }
        } else {
            //如果本地不为空
            for (int i = 0; i < fromLocalDatas.size(); i++) {
                //比较
                if (bean.sessionId.equals(fromLocalDatas.get(i).sessionId)) {
                    //如果本地有相同的record就不保存
                    return;
                }
            }
            if (!cloudRecords.contains(bean)) {
                cloudRecords.add(bean);
            }
        }

    }
}
