/*
 * Shows the call recordings as a list grouped under sort-letter title rows, with one row per phone
 * number holding that number's recordings, and lets the user play a recording or send it to Drive
 * and a report server. onStart hands loadRecords to TaskExecutor2, which groups the DAO rows off
 * the main thread. It then posts the rebuild of recordListData and a type-0 message to the
 * handler, so the adapter and the visibility of the list, empty and demo views change on the
 * handler's thread. An upload goes showCloudDialog, a worker thread, uploadToDrive, the Drive
 * title query, DriveContentsCallback writing the bytes, file creation in the root folder, and
 * finally uploadCloudData. Each step reports by setting the record's cloudType to 0, 2 or 1 and
 * sending a type-1 message that redraws the list; MainActivity's upload listener and the side bar
 * also trigger redraws and scrolling.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseFragment;
import com.eltaria.recorder.pro.bean.CloudBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.bean.RecordListBean;
import com.eltaria.recorder.pro.modules.mainscreen.activity.AudioPlayActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MainActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.SelectRecordActivity;
import com.eltaria.recorder.pro.modules.mainscreen.view.SideBar;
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
import app.model.DebugLog;
import app.model.ExpandableRecordAdapter;
import app.model.HttpClient2;
import app.model.MessageDialog;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.RecordPlayer;
import app.model.SpaceItemDecoration;
import app.model.TaskExecutor2;
import app.model.AppContextHolder;

public class AllcallFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Flat list the adapter renders: each title row (isTitleType true) is followed by the contact
     * rows whose title matches it. It is cleared and refilled only inside the runnable that
     * loadRecords posts to the handler, so the worker thread never touches the list the adapter
     * holds.
     */
    private List<RecordListBean> recordListData;
    private ExpandableRecordAdapter recordAdapter;
    private RecyclerView recyclerView;
    private SideBar sideBar;
    private RelativeLayout demoPlayLayout;
    private RecordPlayer adManager;
    private MainActivity mainActivity;
    private NestedScrollView contentScrollView;
    private NestedScrollView emptyScrollView;
    private View adView;
    /**
     * The raw rows from the last load; hasRecords reads only this list, not recordListData, to
     * choose between the list and the empty view.
     */
    private List<RecordBean> recordBeans;
    // what 0: records reloaded, update list and visibility; what 1: only redraw the list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // loadRecords runs on a TaskExecutor2 thread and sends type 0 so that the views are
            // updated here.
            if (msg.what == 0) {
                DebugLog.logWithTag("expand", "mRecordData1:" + recordListData.size());
                // loadRecords posts its rebuild runnable to this same handler before sending
                // message 0, so the queue runs the rebuild first; recordListData is already
                // refilled here and updateEmptyState reads the new recordBeans.
                swipeRefreshLayout.setRefreshing(false);
                recordAdapter.setRecords(recordListData);
                recordAdapter.notifyDataSetChanged();
                updateEmptyState();
            } else if (msg.what == 1) {
                // Type 1 comes from upload callbacks and the dialog; these guards make a message
                // that arrives before createContentView has set the adapter and list a no-op
                // instead of a crash.
                if (recordAdapter == null) {
                    return;
                }
                if (recordListData == null) {
                    return;
                }
                recordAdapter.setRecords(recordListData);
                recordAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    /**
     * Looks up the views, sets the starting visibility (content shown, empty and demo hidden until
     * the first load ends) and adds the player's view when createView returns one. Inflation uses
     * a null parent, so the container passed to onCreateView is not used. initRecyclerView must
     * run before setListeners, which registers listeners on the adapter it creates.
     */
    private View createContentView() {
        View view = View.inflate(getContext(), R.layout.c_, null);
        swipeRefreshLayout = view.findViewById(R.id.pe);
        recyclerView = view.findViewById(R.id.pf);
        sideBar = view.findViewById(R.id.d6);
        contentScrollView = view.findViewById(R.id.j_);
        emptyScrollView = view.findViewById(R.id.ph);
        RelativeLayout adLayout = view.findViewById(R.id.pi);
        demoPlayLayout = view.findViewById(R.id.pd);
        demoPlayLayout.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
        emptyScrollView.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeResources(R.color.a2);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.fg)));
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                DebugLog.logWithTag("expand", "onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                DebugLog.logWithTag("expand", "onViewDetachedFromWindow");
            }
        });
        // Throws ClassCastException if the host is not a MainActivity; setListeners relies on this
        // reference to register for upload results.
        mainActivity = ((MainActivity) getActivity());
        // Both lists start empty so the adapter and hasRecords have something to read before the
        // first load completes.
        recordListData = new ArrayList<>();
        recordBeans = new ArrayList<>();
        adManager = RecordPlayer.getInstance();
        adView = adManager.createView(getContext());
        // When the player supplies no view, the ad container stays empty and nothing else changes.
        if (adView != null) {
            RelativeLayout.LayoutParams adRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayout.addView(adView, adRl);
        }
        initRecyclerView();
        setListeners();
        return view;
    }

    /**
     * The adapter is given recordListData itself; each later load refills that same list object
     * and hands it over again with setRecords before notifyDataSetChanged.
     */
    private void initRecyclerView() {
        recordAdapter = new ExpandableRecordAdapter(getContext());
        DebugLog.logWithTag("expand", "mRecordData0:" + recordListData);
        recordAdapter.setRecords(recordListData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recordAdapter);
    }

    private void setListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // findPositionByTitle yields -1 when no section matches the touched letter, in
                // which case the list stays where it is.
                int positionForSection = recordAdapter.findPositionByTitle(s);
                DebugLog.logWithTag("ForSelection", "positionForSelection:" + positionForSection);
                if (positionForSection != -1) {
                    CallUtils.scrollRecyclerTo(recyclerView, positionForSection);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecords();
            }
        });
        recordAdapter.setOnChildPositionListener(new ExpandableRecordAdapter.OnChildPositionListener() {
            @Override
            public void onChildPositionClick(final int groupPosition, final int childPosition) {
                DebugLog.logWithTag("expand", "cloudTypeListener:" + groupPosition);
                DebugLog.logWithTag("expand", "cloudTypeListener:" + childPosition);
                // The network is checked before the dialog opens; with no connection a toast is
                // shown and no record state changes.
                if (!(CallUtils.isNetworkConnected())) {
                    CallUtils.showToast("No network save failure");
                    return;
                }
                showCloudDialog(groupPosition, childPosition);
            }
        });
        recordAdapter.setOnChildClickListener(new ExpandableRecordAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                DebugLog.logWithTag("expand", "onChildItemClickflotPosition:" + groupPosition);
                DebugLog.logWithTag("expand", "onChildItemClickchildPosition:" + childPosition);
                // The positions index into recordListData as it was drawn, so they are only valid
                // while no reload has changed the list since then.
                String sessionId = recordListData.get(groupPosition).beans.get(childPosition).sessionId;
                File recordFile = CallUtils.findRecordFile(RecorderConstants.recordDirPath + sessionId);
                DebugLog.logWithTag("dbg", "file:" + recordFile);
                // A recording is playable only when findRecordFile returns a file for
                // recordDirPath plus its sessionId and that file exists on disk; otherwise the
                // R.string.ez toast appears and nothing opens.
                if (recordFile == null) {
                    showNoNetworkToast();
                    return;
                }
                if (!recordFile.exists()) {
                    showNoNetworkToast();
                    return;
                }
                DebugLog.logWithTag("drivesTimes", "recordIntervalTimes:" + (recordListData.get(groupPosition).beans.get(childPosition).recordInterval));
                Intent i = new Intent(getContext(), AudioPlayActivity.class);
                // The extra is the whole list of that contact's recordings plus the tapped child
                // index; the cast means the list must be Serializable at runtime or putExtra
                // cannot carry it.
                i.putExtra("to_play_activity_recordbean", (Serializable) recordListData.get(groupPosition).beans);
                i.putExtra("to_play_activity_position", childPosition);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.r, R.anim.q);
            }
        });
        recordAdapter.setOnChildLongClickListener(new ExpandableRecordAdapter.OnChildLongClickListener() {
            @Override
            public void onChildLongClick(View view, int groupPosition, int childPosition) {
                DebugLog.logWithTag("expand", "onChildLongItemClickClickflotPosition:" + groupPosition);
                DebugLog.logWithTag("expand", "onChildLongItemClickClickchildPosition:" + childPosition);
                // A long press on any child opens SelectRecordActivity with code 0; the pressed
                // positions are only logged, not passed on.
                Intent intent = new Intent(getActivity(), SelectRecordActivity.class);
                intent.putExtra("code", 0);
                startActivity(intent);
            }
        });
        if (adManager != null) {
            // Tapping the player's action releases it, shows the content view and stores
            // is_show_demo_play as true, after which updateEmptyState no longer shows the empty
            // view, even when there are no records.
            adManager.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adManager.release();
                    emptyScrollView.setVisibility(View.GONE);
                    demoPlayLayout.setVisibility(View.GONE);
                    contentScrollView.setVisibility(View.VISIBLE);
                    Prefs.putBoolean("is_show_demo_play", true);
                }
            });
        }
        // The main screen's upload: true when it starts marks the beans not at cloudType 1 as 2;
        // false when a step ends reloads the rows, so each shows the state the database holds.
        mainActivity.addListener(new MainActivity.UploadStateListener() {
            @Override
            public void onUploadResult(boolean isSuccess) {
                if (isSuccess) {
                    for (RecordListBean recordBean : recordListData) {
                        for (RecordBean bean : recordBean.beans) {
                            if (bean.cloudType == 1) {
                                continue;
                            }
                            bean.cloudType = 2;
                        }
                    }
                } else {
                    refreshRecords();
                }
                // Both branches redraw at once; on false this still shows the old list until the
                // background reload's message 0 redraws with fresh data.
                recordAdapter.setRecords(recordListData);
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Visibility table: with records the list shows, whatever the flag; flag set without records
     * shows the content; flag unset without records shows the empty view. Exactly one of the
     * three is visible in each case.
     */
    private void updateEmptyState() {
        // In this class the flag is written only by the player's action listener, and it reads
        // false until then.
        boolean aBoolean = Prefs.getBoolean("is_show_demo_play", false);
        DebugLog.logWithTag("dbg", "aBoolean:" + aBoolean);
        if (aBoolean) {
            emptyScrollView.setVisibility(View.GONE);
            if (hasRecords()) {
                demoPlayLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
            } else {
                demoPlayLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasRecords()) {
                demoPlayLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                emptyScrollView.setVisibility(View.GONE);
            } else {
                demoPlayLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.GONE);
                emptyScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads recordBeans, which only the rebuild runnable replaces, so it reflects the last
     * completed load.
     */
    private boolean hasRecords() {
        return recordBeans != null && recordBeans.size() > 0;
    }

    private void showNoNetworkToast() {
        Toast.makeText(AppContextHolder.getAppContext(), getResources().getString(R.string.ez), Toast.LENGTH_SHORT).show();
    }

    /**
     * Every reload runs on a TaskExecutor2 thread; onStart, swipe-to-refresh and a false upload
     * result all come through here.
     */
    private void refreshRecords() {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                loadRecords();
            }
        });
    }

    /**
     * Runs off the main thread. It makes one title row per distinct sort letter and one number row
     * per loaded record, sorts both, and leaves building recordListData to the handler. Example:
     * records for numbers X (letter B), Y (A) and X (B) give titles B, A before sorting and number
     * rows X, Y, X.
     */
    private void loadRecords() {
        final List<RecordBean> loadedBeans = RecordDao.getInstance(getContext()).getCachedRecords(100, 0);
        final List<RecordListBean> listArrays = new ArrayList<>();
        DebugLog.logWithTag("sort", "1:" + loadedBeans);
        for (RecordBean recordBean : loadedBeans) {
            String currentSortLetter = CallUtils.getSortLetter(recordBean);
            DebugLog.logWithTag("allSort", "sort1:" + currentSortLetter);
            DebugLog.logWithTag("sort", "sort:" + currentSortLetter);
            // The letter is stored on the bean so the second loop can copy it into each number
            // row's title.
            recordBean.sort = currentSortLetter;
            // containsTitle scans the titles added so far with an exact, case-sensitive match, so
            // a letter already seen adds no second title row.
            if (containsTitle(currentSortLetter, listArrays)) {
                continue;
            }
            RecordListBean bean = new RecordListBean();
            bean.title = currentSortLetter;
            bean.name = "";
            bean.number = "";
            bean.isTitleType = true;
            listArrays.add(bean);
        }
        DebugLog.logWithTag("sort", "2:" + listArrays);
        CallUtils.sortRecordListByTitle(listArrays);
        DebugLog.logWithTag("sort", "3:" + listArrays);
        final List<RecordListBean> listNumbers = new ArrayList<>();
        // One entry per record, so a number with three recordings yields three equal rows here;
        // addGroup later keeps only the first of them.
        for (RecordBean recordBean : loadedBeans) {
            RecordListBean record = new RecordListBean();
            record.name = recordBean.contactName;
            record.number = recordBean.phoneNumber;
            record.title = recordBean.sort;
            DebugLog.logWithTag("allSort", "sort2:" + recordBean.sort);
            listNumbers.add(record);
        }
        DebugLog.logWithTag("sort", "4:" + listNumbers);
        CallUtils.sortRecordListByNumber(listNumbers);
        // Rebuilding recordListData and replacing recordBeans happen on the handler's thread, the
        // one the adapter is updated from, so the list the adapter holds is not changed from the
        // worker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                recordBeans = loadedBeans;
                recordListData.clear();
                for (RecordListBean title : listArrays) {
                    // addGroup appends the title, then its contact rows, so the sorted order of
                    // listArrays sets the section order on screen.
                    title.isTitleType = true;
                    addGroup(title, listNumbers, loadedBeans);
                }
                DebugLog.logWithTag("sortBean", "mRecordData:" + recordListData.toString());
                DebugLog.logWithTag("sort", "mRecordData:" + recordListData.size());
                DebugLog.logWithTag("sort", "mRecordListData:" + recordListData.toString());
            }
        });
        handler.sendEmptyMessage(0);
    }

    private boolean containsTitle(String title, List<RecordListBean> recordListBeans) {
        for (RecordListBean recordListBean1 : recordListBeans) {
            if (recordListBean1.title.equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the group's title row, then one contact row for each number under that title that is
     * not yet present anywhere in recordListData. Example: number rows X, Y, X under B give rows
     * B, X, Y, and X's row holds both of X's recordings.
     */
    private void addGroup(RecordListBean group, List<RecordListBean> numbers, List<RecordBean> records) {
        recordListData.add(group);
        for (RecordListBean numberRecord : numbers) {
            if (numberRecord.title.equals(group.title)) {
                // hasGroupForNumber searches the whole list built so far, so a number already
                // grouped under an earlier title is not added again under a later one.
                if (!hasGroupForNumber(numberRecord)) {
                    List<RecordBean> recordBeen = getBeansForContact(numberRecord, records);
                    DebugLog.logWithTag("sortBean", "recordBeen:" + recordBeen.toString());
                    RecordListBean bean = new RecordListBean();
                    bean.name = numberRecord.name;
                    bean.title = numberRecord.title;
                    bean.number = numberRecord.number;
                    bean.isTitleType = false;
                    bean.beans = recordBeen;
                    recordListData.add(bean);
                }
            }
        }
        DebugLog.logWithTag("sort", "5:" + recordListData);
    }

    /**
     * Both sides go through removeSpaces, so the same number written with and without spaces
     * counts as one contact.
     */
    private boolean hasGroupForNumber(RecordListBean numberRecord) {
        for (RecordListBean existingGroup : recordListData) {
            String existingNumber = CallUtils.removeSpaces(existingGroup.number);
            String numberToCheck = CallUtils.removeSpaces(numberRecord.number);
            if (existingNumber.equals(numberToCheck)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every loaded record for each contact row, so a full rebuild costs contacts times
     * records comparisons; contains keeps a record equal to one already taken out of the group.
     */
    private List<RecordBean> getBeansForContact(RecordListBean numberRecord, List<RecordBean> records) {
        List<RecordBean> matchingBeans = new ArrayList<>();
        for (RecordBean record : records) {
            String numberToCheck = CallUtils.removeSpaces(numberRecord.number);
            String recordNumber = CallUtils.removeSpaces(record.phoneNumber);
            DebugLog.logWithTag("sortBean", "number:" + numberToCheck);
            DebugLog.logWithTag("sortBean", "phoneNumber:" + recordNumber);
            if (recordNumber.equals(numberToCheck)) {
                if (!matchingBeans.contains(record)) {
                    matchingBeans.add(record);
                }
            }
        }
        // Each contact's recordings are ordered by CallUtils before they go into the row.
        CallUtils.sortRecordsByLetter(matchingBeans);
        return matchingBeans;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshRecords();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adManager != null) {
            adManager.pause();
        }
    }

    /**
     * The positive button sends a logged-out user to CloudAccoutActivity and starts an upload for
     * a logged-in one only when driveClient exists. The dialog is dismissed in every case, so with
     * no driveClient the tap does nothing else.
     */
    private void showCloudDialog(final int groupPosition, final int childPosition) {
        final MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setIconResource(R.drawable.nh);
        messageDialog.setTitle(getResources().getString(R.string.dk));
        messageDialog.setMessage(getResources().getString(R.string.g9));
        messageDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_login reads false when nothing is stored, so the account screen opens in that
                // case.
                if (!(Prefs.getBoolean("is_login", false))) {
                    openCloudAccount();
                } else {
                    if (driveClient != null) {
                        // The record is taken here, on the main thread, marked 2 and redrawn at
                        // once, before the file lookup and upload run on a worker thread.
                        final RecordBean record = recordListData.get(groupPosition).beans.get(childPosition);
                        record.cloudType = 2;
                        handler.sendEmptyMessage(1);
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The file is looked up again on the worker; if it is not found
                                // the method returns with the row left at 2 until a reload reads
                                // the database's value.
                                File recordFile = CallUtils.findRecordFile(RecorderConstants.recordDirPath + record.sessionId);
                                DebugLog.logWithTag("dbg", "file:" + recordFile);
                                if (recordFile == null) {
                                    return;
                                }
                                if (!recordFile.exists()) {
                                    return;
                                }
                                uploadToDrive(recordFile, record);
                            }
                        });
                    }
                }
                messageDialog.dismiss();
            }
        });
        messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageDialog.show();
    }

    private void openCloudAccount() {
        Intent intent = new Intent(getContext(), CloudAccoutActivity.class);
        startActivity(intent);
    }

    /**
     * Called on a TaskExecutor2 thread. It connects driveClient, queries Drive for files whose
     * title equals the local file name, and in the callback decides whether to create the file or
     * mark the row uploaded. Failure paths inside the callback set cloudType back to 0 and send
     * message 1.
     */
    private void uploadToDrive(final File file, final RecordBean record) {
        if (file == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        driveClient.connect();
        // A single title filter inside Filters.and; the file name alone decides whether the
        // recording counts as already on Drive.
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.TITLE, file.getName())))
                .build();
        Drive.DriveApi.query(driveClient, query).setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleMetadataResult((DriveApi.MetadataBufferResult) result);
            }

            public void handleMetadataResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                // A failed query returns the row to 0 and redraws it; no file is written.
                if (!(metadataBufferResult.getStatus().isSuccess())) {
                    record.cloudType = 0;
                    handler.sendEmptyMessage(1);
                } else {
                    if (file == null) {
                        record.cloudType = 0;
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    if (driveClient == null) {
                        record.cloudType = 0;
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // With no file of this title, new contents are requested and
                    // DriveContentsCallback writes and creates the file; the loop below then runs
                    // zero times.
                    if (metadataBufferResult.getMetadataBuffer().getCount() == 0) {
                        Drive.DriveApi.newDriveContents(driveClient)
                                .setResultCallback(
                                        new DriveContentsCallback(file, record));
                    }
                    // For each match, a differing title starts another upload and an
                    // equal one marks the row 1. Example: two results, one named differently and
                    // one the same, start one upload and also mark the row 1.
                    for (int i = 0; i < metadataBufferResult.getMetadataBuffer().getCount(); i++) {
                        String originalFilename = metadataBufferResult.getMetadataBuffer().get(i).getTitle();
                        DebugLog.logWithTag("drivesDbg", "isTrashed" + metadataBufferResult.getMetadataBuffer().get(i).isTrashed());
                        DebugLog.logWithTag("drivesDbg", "isTrashable" + metadataBufferResult.getMetadataBuffer().get(i).isTrashable());
                        if (!file.getName().equals(originalFilename)) {
                            DebugLog.logWithTag("drivesDbg", "name:" + file.getName());
                            Drive.DriveApi.newDriveContents(driveClient)
                                    .setResultCallback(
                                            new DriveContentsCallback(file, record));
                        } else {
                            // An existing file with the same title counts as uploaded: the row
                            // becomes 1 in memory and in the DAO, with no data written and no call
                            // to uploadCloudData.
                            record.cloudType = 1;
                            RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(record.sessionId, 1);
                            handler.sendEmptyMessage(1);
                        }
                        DebugLog.logWithTag("drivesDbg", "name:" + originalFilename);
                    }
                    DebugLog.logWithTag("drivesDbg", "isSuccess:" + metadataBufferResult.getStatus().isSuccess());
                    DebugLog.logWithTag("drivesDbg", "metadataBufferResult:" + metadataBufferResult.getMetadataBuffer().getCount());
                }
            }
        });
    }

    /**
     * Runs on a TaskExecutor2 thread once the Drive file exists. It fetches the server's record
     * list for the stored existing_file_id, adds this record, and posts the whole list back as
     * JSON.
     */
    private void uploadCloudData(final RecordBean record) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                boolean reported = false;
                try {
                    DebugLog.logWithTag("drivesDbg", "upDataCloud");
                    String existing_file_id = Prefs.getString("existing_file_id", "");
                    DebugLog.logWithTag("drivesDbg", "name:" + existing_file_id);
                    String s = HttpClient2.getInstance().get("https://records.example/api/data_get?CloudName=" + existing_file_id);
                    DebugLog.logWithTag("drivesDbg", "upDataCloud\uff1a" + s);
                    List<RecordBean> recordBeanList = new ArrayList<>();
                    CloudBean cloudBean = gson.fromJson(s, CloudBean.class);
                    DebugLog.logWithTag("drivesDbg", "cloudBean:" + cloudBean.toString());
                    // A response without a record list is treated as an empty one; a null or
                    // malformed response instead throws into the catch and leaves reported false.
                    List<RecordBean> cloudRecordBeans = cloudBean.recordBeanList != null ? cloudBean.recordBeanList : new ArrayList<RecordBean>();
                    RecordBean recordBean = record;
                    if (recordBean == null) {
                        return;
                    }
                    // Copies the server's entries, skipping any equal to one already copied, then
                    // appends the new record.
                    for (RecordBean recordBeanss : cloudRecordBeans) {
                        if (!recordBeanList.contains(recordBeanss)) {
                            recordBeanList.add(recordBeanss);
                        }
                    }
                    recordBeanList.add(recordBean);
                    CloudBean cloudBeanList = new CloudBean();
                    cloudBeanList.CloudName = Prefs.getString("existing_file_id", "");
                    cloudBeanList.recordBeanList = recordBeanList;
                    String cloudBeanJson = gson.toJson(cloudBeanList);
                    if (!(TextUtils.isEmpty(cloudBeanJson))) {
                        // reported is true when post returns a non-null response; the body is not
                        // inspected.
                        reported = HttpClient2.getInstance().post("https://records.example/api/data_report", cloudBeanJson) != null;
                    }
                    DebugLog.logWithTag("drivesDbg", "post:" + s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a report the server took marks the row uploaded, in memory and in the DAO;
                // otherwise it goes back to 0 so it can be sent again.
                record.cloudType = reported ? 1 : 0;
                if (reported) {
                    RecordDao.getInstance(AppContextHolder.getAppContext()).updateCloudType(record.sessionId, 1);
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Shared by every creation: on failure it only redraws, since the caller has already reset
     * cloudType to 0; on success it only logs the new DriveId.
     */
    private ResultCallback<DriveFolder.DriveFileResult> driveFileCallback = new
            ResultCallback<DriveFolder.DriveFileResult>() {
                @Override
                public void onResult(DriveFolder.DriveFileResult result) {
                    handleFileResult(result);
                }

                public void handleFileResult(DriveFolder.DriveFileResult fileResult) {
                    if (!(fileResult.getStatus().isSuccess())) {
                        DebugLog.logWithTag("drivesDbg", "\u4e0a\u4f20\u5931\u8d25");
                        handler.sendEmptyMessage(1);
                    } else {
                        DebugLog.logWithTag("drivesDbg", "getDriveId:" + fileResult.getDriveFile().getDriveId());
                    }
                }
            };

    /**
     * Carries the file and its record into the asynchronous contents result.
     */
    class DriveContentsCallback implements ResultCallback<DriveApi.DriveContentsResult> {
        /**
         * The local recording to copy into Drive, and the row whose cloudType shows the outcome.
         */
        private File file;
        private RecordBean record;

        @Override
        public void onResult(DriveApi.DriveContentsResult result) {
            writeFileToDrive(result);
        }

        private DriveContentsCallback(File fi, RecordBean record) {
            this.file = fi;
            this.record = record;
        }

        /**
         * Copies the file into the new contents in 8192-byte chunks, closes both streams, then
         * creates a starred file titled with the local name in the Drive root. The creation
         * callback resets the row to 0 on failure and starts uploadCloudData on success.
         */
        public void writeFileToDrive(DriveApi.DriveContentsResult driveContentsResult) {
            DebugLog.logWithTag("drivesDbg", "isSuccess:" + driveContentsResult.getStatus().isSuccess());
            if (!(driveContentsResult.getStatus().isSuccess())) {
                // A failed contents request only redraws; cloudType is left as it was.
                handler.sendEmptyMessage(1);
            } else {
                DriveContents driveContents = driveContentsResult.getDriveContents();
                if (driveClient == null) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                OutputStream outputStream = driveContents.getOutputStream();
                DebugLog.logWithTag("drivesDbg", "outputStream");
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                DebugLog.logWithTag("drivesDbg", "writer");
                BufferedInputStream fileInputStream = null;
                try {
                    fileInputStream = new BufferedInputStream(new FileInputStream(file));
                    DebugLog.logWithTag("drivesDbg", "fin");
                    if (fileInputStream != null) {
                        byte[] buffer = new byte[8192];
                        DebugLog.logWithTag("drivesDbg", "buffer");
                        int offset;
                        while ((offset = fileInputStream.read(buffer)) != -1) {
                            bufferedOutputStream.write(buffer, 0, offset);
                            DebugLog.logWithTag("drivesDbg", "offset:" + offset);
                        }
                        fileInputStream.close();
                    }
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    record.cloudType = 0;
                    handler.sendEmptyMessage(1);
                    DebugLog.logWarning(e);
                    return;
                }
                DebugLog.logWithTag("drivesDbg", "name:" + file.getName());
                // The title set here is what a later query for the same file name matches, making
                // that upload count as done.
                MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder().setTitle(file.getName()).setStarred(true).build();
                Drive.DriveApi.getRootFolder(driveClient)
                        .createFile(driveClient, metadataChangeSet, driveContents)
                        .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                            @Override
                            public void onResult(DriveFolder.DriveFileResult fileResult) {
                                boolean created = fileResult.getStatus().isSuccess();
                                if (!created) {
                                    record.cloudType = 0;
                                }
                                // driveFileCallback runs after the reset, so its redraw on failure
                                // already shows the row at 0.
                                driveFileCallback.onResult(fileResult);
                                // Started only once the file has been created.
                                if (created) {
                                    uploadCloudData(record);
                                }
                            }
                        });
            }
        }
    }
}
