/*
 * Records phone calls from a long-running started service that listens for call-state broadcasts.
 * For each call it checks saved preferences and one of two stored number lists, then starts the
 * recorder singleton when the line goes off-hook and stops it when the line goes idle. The
 * receivers and helpers share per-call fields: number, direction, the pending record bean and the
 * missed-call flag. At stop, the session is saved to the record store, renamed on disk in some
 * modes, and may be followed by a call-finish screen. A ring that ends without being answered
 * shows a reminder screen, unlocking the device queries the call log for missed calls, and a third
 * receiver opens the main settings screen.
 */
package com.eltaria.recorder.pro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.bean.BlackNumberBean;
import com.eltaria.recorder.pro.bean.CallLogBean;
import com.eltaria.recorder.pro.bean.ContactBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.modules.mainscreen.activity.CallFinishActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MainActivity;
import com.eltaria.recorder.pro.modules.mainscreen.activity.MissedCallActivity;
import com.eltaria.recorder.pro.modules.settings.activity.NotesActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.AdManager;
import app.model.RecorderConstants;
import app.model.AppContext;
import app.model.AppContextHolder;
import app.model.BlackNumberDbManager;
import app.model.CallRecorder;
import app.model.CallUtils;
import app.model.ContactNumberDbManager;
import app.model.DebugLog;
import app.model.DeviceUtils;
import app.model.DisplayUtils;
import app.model.NativeViewBinderBuilder;
import app.model.NotesFloatWindow;
import app.model.Prefs;
import app.model.RecordDao;
import app.model.VipChecker;

public class RecordService extends Service {
    /**
     * Bound to the looper of the thread that builds the service. Only the delayed call-finish
     * check uses it, so removeCallbacksAndMessages(null) on it clears only that runnable.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Set from the outgoing-call extra or the incoming_number extra, cleared at idle, and compared
     * against the record bean when saving.
     */
    private String currentNumber;
    /**
     * Created when recording starts, filled in and saved when it stops, handed to the finish
     * screen, then set back to null. The notes icon only reacts while it is non-null.
     */
    private RecordBean recordBean;
    /**
     * True from ringing until idle. It picks record type 1 (incoming) or 0 (outgoing) for start
     * and stop.
     */
    private boolean isIncoming;
    private NotesFloatWindow notesWindow;
    /**
     * True only between posting the delayed finish check in showSaveDialog and the moment a branch
     * handles it.
     */
    private boolean pendingCallFinish;
    private boolean pendingMissedCall; // incoming call rang and was not answered yet

    /**
     * The outgoing-call broadcast only stores the number and marks the call outgoing. The
     * recording work happens when the later phone-state broadcasts arrive.
     */
    private BroadcastReceiver phoneCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logWithTag("record", "phonoCallReceiver");

            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                DebugLog.logWithTag("record", "ACTION_NEW_OUTGOING_CALL");
                RecordService.this.isIncoming = false;
                // Read only when non-empty, so an outgoing broadcast without a number keeps the
                // previous value.
                if (!TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.PHONE_NUMBER"))) {
                    RecordService.this.currentNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                }
            } else {
                // Phone-state broadcasts can arrive without a number, so only a non-empty extra
                // overwrites the stored one.
                if (!TextUtils.isEmpty(intent.getStringExtra("incoming_number"))) {
                    RecordService.this.currentNumber = intent.getStringExtra("incoming_number");
                    DebugLog.logWithTag("record", "mPhoneNumber" + RecordService.this.currentNumber);
                }

                // Mode 0 records every number except those on the ignore list. Any other value
                // records only numbers on the record list. A filtered number returns here, before
                // the switch, so none of the state handling below runs for that broadcast,
                // including the idle reset.
                int anInt = Prefs.getInt("default_mode_type", 0);
                DebugLog.logWithTag("record", "anInt:" + anInt);

                if (anInt == 0) {
                    boolean recordAllIgnore = RecordService.this.isInIgnoreList();
                    DebugLog.logWithTag("wcy", "recordAllIgnore:" + recordAllIgnore);

                    if (!recordAllIgnore) {
                        // continue
                    } else {
                        return;
                    }
                } else {
                    boolean ignore = RecordService.this.isNotInRecordList();
                    DebugLog.logWithTag("wcy", "ignore:" + ignore);

                    if (!ignore) {
                        // continue
                    } else {
                        return;
                    }
                }

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The state comes from TelephonyManager at delivery time, not from the broadcast
                // extras.
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 电话等待接听
                        DebugLog.logWithTag("record", "CALL_STATE_RINGING");
                        RecordService.this.isIncoming = true;
                        RecordService.this.pendingMissedCall = true; // incoming call, might be missed
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 电话接听
                        DebugLog.logWithTag("record", "CALL_STATE_OFFHOOK");
                        if (RecordService.this.isIncoming) {
                            RecordService.this.startRecord(1, RecordService.this.currentNumber);
                        } else {
                            RecordService.this.startRecord(0, RecordService.this.currentNumber);
                        }
                        // Clearing the flag on answer keeps the idle branch from treating this
                        // call as missed.
                        RecordService.this.pendingMissedCall = false; // call answered, not missed
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        DebugLog.logWithTag("record", "CALL_STATE_IDLE");
                        // Runs at every idle, even if no recording started. stopRecord does
                        // nothing further when the recorder returns an empty session id.
                        if (RecordService.this.isIncoming) {
                            RecordService.this.stopRecord(1, RecordService.this.currentNumber);
                        } else {
                            RecordService.this.stopRecord(0, RecordService.this.currentNumber);
                        }
                        // Check if call was missed (no OFFHOOK in between)
                        if (RecordService.this.pendingMissedCall) {
                            // Copied into a final local because currentNumber is nulled below,
                            // before the posted runnable runs.
                            final String missedNumber = RecordService.this.currentNumber;
                            // With zero delay the runnable goes to the end of the current looper's
                            // queue, so it runs after this onReceive returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RecordService.this.showMissedCallReminder(missedNumber);
                                }
                            }, 0L);
                            RecordService.this.pendingMissedCall = false; // shown once per missed call
                        }
                        RecordService.this.currentNumber = null; // the next call starts clean
                        RecordService.this.isIncoming = false;
                        break;
                }
            }
        }
    };

    /**
     * Screen-on is only logged. Screen-off stores the is_screen flag. User-present (unlock) starts
     * the call-log check for missed calls.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                DebugLog.logErrorWithTag("qgl", "收到开屏广播了 start ");
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                DebugLog.logErrorWithTag("qgl", "收到关屏广播了 start");
                DebugLog.logErrorWithTag("qgl", "收到关屏广播了 end");
                Prefs.putBoolean("is_screen", true);
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                // User unlocked device; check if any missed calls are pending
                RecordService.this.checkMissedCalls();
            }
        }
    };

    /**
     * Opens the main screen with extra to_main_settings set to 2 when the app's own settings
     * action is broadcast.
     */
    private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RecorderConstants.settingsAction)) {
                Intent intent2 = new Intent(context, MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the whole flag set, so the intent carries only NEW_TASK.
                // Android requires that flag to start an activity from a service context.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("to_main_settings", 2);
                RecordService.this.startActivity(intent2);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only as a started service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which is harmless because it is not read here.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three receivers registered here are the same three that onDestroy unregisters.
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(phoneCallReceiver);
        unregisterReceiver(screenReceiver);
        unregisterReceiver(settingsReceiver);
    }

    private void registerReceivers() {
        IntentFilter phoneCallIntent = new IntentFilter();
        phoneCallIntent.addAction("android.intent.action.NEW_OUTGOING_CALL");
        phoneCallIntent.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneCallReceiver, phoneCallIntent);

        IntentFilter screenOnOff = new IntentFilter();
        screenOnOff.addAction(Intent.ACTION_SCREEN_ON);
        screenOnOff.addAction(Intent.ACTION_SCREEN_OFF);
        screenOnOff.addAction(Intent.ACTION_USER_PRESENT);
        // Priority only affects the delivery order of ordered broadcasts.
        screenOnOff.setPriority(Integer.MAX_VALUE);
        registerReceiver(screenReceiver, screenOnOff);

        IntentFilter settingIntent = new IntentFilter();
        settingIntent.addAction(RecorderConstants.settingsAction);
        registerReceiver(settingsReceiver, settingIntent);
    }

    /**
     * Does nothing when the number is empty. A recording starts only if canRecord allows this
     * direction.
     */
    private void startRecord(int recordType, String phoneNumber) {
        DebugLog.logWithTag("record", "startRecord");
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!canRecord(recordType)) {
                DebugLog.log("can not record");
                return;
            }

            // preload the call-end ad
            AdManager.getInstance(AppContextHolder.getAppContext()).preloadAd(AppContextHolder.getAppContext(), new AdManager.AdRequest2.AdRequestBuilder(this, "call_end")
                    .setSize(DisplayUtils.getScreenWidth() - 20, 250)
                    .setViewConfig(new NativeViewBinderBuilder(this)
                            .setLayoutId(R.layout.co)
                            .setIconImageId(R.id.qx)
                            .setTitleId(R.id.nu)
                            .setTextId(R.id.qy)
                            .setCallToActionId(R.id.qz)
                            .setMainImageId(R.id.qu)
                            .setAdChoicesContainerId(R.id.re))
                    .build(), null);

            DebugLog.log("startRecord----");
            // A record bean, and the notes icon, are created only when the recorder returns a
            // non-empty session id.
            String sessionId = CallRecorder.getInstance().startRecord();
            if (!TextUtils.isEmpty(sessionId)) {
                DebugLog.log("startRecord----111111");
                generateRecordData(recordType, phoneNumber);
                if (Prefs.getBoolean("is_notes_type", true)) {
                    showNotesIcon(sessionId);
                }
            }
        }
    }

    /**
     * RECORDING_OPTION_TYPE 2 excludes incoming calls, 1 excludes outgoing calls, and any other
     * value allows both. For example, with option 1 an incoming call (type 1) gives true and an
     * outgoing call (type 0) gives false. Auto-record switched off returns false first.
     */
    private boolean canRecord(int recordType) {
        boolean result = false;
        if (!Prefs.getBoolean("is_auto_record_enabled", true)) { // auto record off
            return false;
        }

        if (recordType == 1 && Prefs.getInt("RECORDING_OPTION_TYPE", 0) != 2) { // incoming and incoming enabled
            result = true;
        } else if (recordType == 0 && Prefs.getInt("RECORDING_OPTION_TYPE", 0) != 1) { // outgoing and outgoing enabled
            result = true;
        }
        return result;
    }

    /**
     * Checks the session path with four extensions in the order mp3, amr, wav, m4a and returns the
     * first file that exists, or null if none do.
     */
    private File findRecordFile(String recordPath) {
        File file = new File(recordPath + ".amr");
        File file2 = new File(recordPath + ".mp3");
        File file3 = new File(recordPath + ".wav");
        File file4 = new File(recordPath + ".m4a");
        if (file2.exists()) {
            file = file2;
        } else if (file.exists()) {
            // keep the .amr file
        } else if (file3.exists()) {
            file = file3;
        } else if (file4.exists()) {
            file = file4;
        } else {
            file = null;
        }
        return file;
    }

    /**
     * True only when is_open_enhance is set and either the pro-format flag or VIP status is
     * active.
     */
    private boolean isEnhanceEnabled() {
        boolean isVipActive = VipChecker.isVipActive();
        boolean enhanceEnableProAudioFormat = Prefs.getBoolean("is_pro_type", false);
        boolean enhanceEnable = Prefs.getBoolean("is_open_enhance", false);
        return (enhanceEnableProAudioFormat || isVipActive) && enhanceEnable;
    }

    /**
     * The notes window is hidden first so it does not stay on screen after the call.
     */
    private void stopRecord(int recordType, String phoneNumber) {
        DebugLog.log("stopRecord-----");
        if (notesWindow != null) {
            notesWindow.hide();
        }
        String sessionId = CallRecorder.getInstance().stopRecord();
        DebugLog.logWithTag("ywc", "ssionId:" + sessionId);
        // With an empty session id nothing else runs, including clearPath and the updated flag.
        if (!TextUtils.isEmpty(sessionId)) {
            saveRecordData(recordType, phoneNumber, sessionId);
            try {
                // With enhance off, the recorded file is renamed to the session id plus .cr. Any
                // exception in the lookup or rename is only logged, so clearPath and the updated
                // flag below still run.
                if (!isEnhanceEnabled()) {
                    File recordFile = findRecordFile(RecorderConstants.recordDirPath + sessionId);
                    if (recordFile != null && recordFile.exists()) {
                        DebugLog.log("rename success" + recordFile.renameTo(new File(RecorderConstants.recordDirPath + sessionId + ".cr")));
                    }
                }
            } catch (Exception e2) {
                DebugLog.log(e2);
            }
            CallRecorder.getInstance().clearPath();
            Prefs.putBoolean("is_recording_data_updated", true);
        }
    }

    private void saveRecordData(int recordType, String phoneNumber, String sessionId) {
        DebugLog.log("saveRecordData");
        // Saves only if the bean made at start has the same direction and the same current number.
        // Otherwise nothing is stored and the bean is left as it was.
        if (recordBean != null && recordBean.recordType == recordType && currentNumber != null && recordBean.phoneNumber.equals(currentNumber)) {
            recordBean.sessionId = sessionId;
            // Duration in milliseconds. For example, a start at 1000 and a stop at 46000 give
            // 45000.
            recordBean.recordInterval = System.currentTimeMillis() - recordBean.recordTime; // in mills
            DebugLog.logWithTag("ywcTimes", "mRecordBean.recordTime:" + recordBean.recordTime);
            DebugLog.logWithTag("ywcTimes", "System:" + System.currentTimeMillis()); // in mills
            DebugLog.logWithTag("ywcTimes", "recordInterval:" + recordBean.recordInterval); // in mills
            recordBean.isFeatured = 0;

            // The contact lookup result is read directly, so its three fields are copied onto the
            // bean as returned.
            ContactBean contactByPhoneNumber = CallUtils.getContactByNumber(recordBean.phoneNumber);
            recordBean.contactName = contactByPhoneNumber.contactName;
            recordBean.contactDrawableUri = contactByPhoneNumber.contactDrawableUri;
            recordBean.contactId = contactByPhoneNumber.contactId;
            recordBean.cloudType = 0;

            // Notes typed during the call are stored under notes_ssionid. They are attached here
            // and then cleared so they do not carry over to the next call.
            String notes = Prefs.getString("notes_ssionid", "");
            DebugLog.logWithTag("ywc", "notes:" + notes);
            if (!TextUtils.isEmpty(notes)) {
                recordBean.notes = notes;
                Prefs.putString("notes_ssionid", "");
            }
            // With this setting on (the default), showSaveDialog saves the bean and decides about
            // the finish screen. Otherwise the bean is saved and dropped right here.
            if (Prefs.getBoolean("is_record_settings", true)) { // show call finish
                showSaveDialog(phoneNumber);
            } else {
                // update contact name
                List<RecordBean> records = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
                for (RecordBean r : records) {
                    // Each cached record for the same number whose stored name differs gets the
                    // freshly looked-up contact name.
                    if (r.phoneNumber.equals(phoneNumber) && !r.contactName.equals(recordBean.contactName)) {
                        RecordDao.getInstance(AppContextHolder.getAppContext()).updateContactName(r.sessionId, recordBean.contactName);
                    }
                }
                RecordDao.getInstance(AppContextHolder.getAppContext()).saveRecord(recordBean);
                recordBean = null;
            }
        } else {
            DebugLog.log("saveRecordData return");
        }
    }

    /**
     * Saves the bean, then decides whether to open the finish screen. If the call-end ad is
     * cached, the screen opens at once whatever the call length. If not, it opens only for calls
     * longer than 10000 ms. For example, an 8 s call with no cached ad drops the bean without
     * showing anything.
     */
    private void showSaveDialog(String phoneNumber) {
        DebugLog.logWithTag("ywc", "showSaveDialog");

        if (recordBean == null) {
            return;
        }

        // update contact name
        List<RecordBean> records = RecordDao.getInstance(AppContextHolder.getAppContext()).getCachedRecords(100, 0);
        for (RecordBean r : records) {
            if (r.phoneNumber.equals(phoneNumber) && !r.contactName.equals(recordBean.contactName)) {
                RecordDao.getInstance(AppContextHolder.getAppContext()).updateContactName(r.sessionId, recordBean.contactName);
            }
        }

        recordBean.cloudType = 0; // default
        RecordDao.getInstance(AppContextHolder.getAppContext()).saveRecord(recordBean);
        pendingCallFinish = true;
        // After 3 s, this runnable opens the finish screen for calls over 10 s and drops the bean
        // otherwise.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.logWithTag("wcy", "postDelayed");
                DebugLog.logWithTag("wcy", "recordInterval:" + recordBean.recordInterval);
                pendingCallFinish = false;
                if (recordBean.recordInterval > 10000L) {
                    DebugLog.logWithTag("wcy", "startononpostDelayed");
                    startCallFinish();
                } else {
                    recordBean = null;
                }
            }
        }, 3000L);
        if (AdManager.getInstance(AppContextHolder.getAppContext()).isCached("call_end")) {
            DebugLog.log("call end have chache");
            if (pendingCallFinish) { // ad cached
                try {
                    // Passing null removes every pending callback on this handler, including the 3
                    // s runnable posted above.
                    handler.removeCallbacksAndMessages((Object) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startCallFinish();
                pendingCallFinish = false;
            }
        } else {
            DebugLog.log("call end not have chache");
            if (pendingCallFinish) { // ad not cached
                try {
                    handler.removeCallbacksAndMessages((Object) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.logWithTag("wcy", "recordInterval:" + recordBean.recordInterval);
                if (recordBean.recordInterval > 10000L) {
                    DebugLog.logWithTag("wcy", "startonCacheFailed");
                    startCallFinish();
                } else {
                    recordBean = null;
                }
                pendingCallFinish = false;
            }
        }
    }

    /**
     * The bean is passed as an extra before being cleared, so the activity receives the data of
     * the call that just ended.
     */
    private void startCallFinish() {
        DebugLog.logWithTag("wcy", "startRecordAc");
        Intent intent5 = new Intent((Context) this, CallFinishActivity.class);
        intent5.putExtra("put_end_call_recordbean", recordBean);
        intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent5);
        pendingCallFinish = false;
        recordBean = null;
    }

    /**
     * Records the start time used later to compute recordInterval, together with the direction and
     * number.
     */
    private void generateRecordData(int recordType, String number) {
        DebugLog.log("generateRecordData");
        recordBean = new RecordBean();
        recordBean.recordTime = System.currentTimeMillis();
        DebugLog.logWithTag("ywcTimes", "recordTime:" + recordBean.recordTime); // in mills
        recordBean.recordType = recordType;
        recordBean.phoneNumber = number;
    }

    // true when the current number is not in the list of numbers to record
    private boolean isNotInRecordList() {
        List<BlackNumberBean> blackNumberData = ContactNumberDbManager.getInstance(AppContextHolder.getAppContext()).loadContactNumbers();
        DebugLog.logWithTag("ErrorLog", "blackNumberData:" + blackNumberData);
        DebugLog.logWithTag("ErrorLog", "number:" + currentNumber);
        if (blackNumberData != null) {
            Iterator<BlackNumberBean> it = blackNumberData.iterator();
            while (it.hasNext()) {
                String removeSpaces = CallUtils.removeSpaces(it.next().number);
                if (!TextUtils.isEmpty(removeSpaces)) {
                    if (removeSpaces.equals(CallUtils.removeSpaces(currentNumber))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    // true when the current number is in the ignore list
    private boolean isInIgnoreList() {
        List<BlackNumberBean> blackNumberData = BlackNumberDbManager.getInstance(AppContextHolder.getAppContext()).loadBlackNumbers();
        DebugLog.logWithTag("ErrorLog", "blackNumberData:" + blackNumberData);
        if (blackNumberData != null) {
            Iterator<BlackNumberBean> it = blackNumberData.iterator();
            while (it.hasNext()) {
                String removeSpaces = CallUtils.removeSpaces(it.next().number);
                if (!TextUtils.isEmpty(removeSpaces) && removeSpaces.equals(CallUtils.removeSpaces(currentNumber))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The floating window is a shared instance. Its click listener captures this session id and
     * opens the notes screen with the notes saved so far.
     */
    private void showNotesIcon(final String sessionId) {
        DebugLog.logWithTag("ywc", "ssionId:" + sessionId);
        MyApp.trackEvent("call_note_icon_show", null, null);
        notesWindow = NotesFloatWindow.getInstance();
        notesWindow.setClickListener(new NotesFloatWindow.NotesClickListener() {
            @Override
            public void onClick() {
                // After the call ends the bean has been cleared, so a late click does nothing.
                if (RecordService.this.recordBean != null) {
                    MyApp.trackEvent("call_note_icon_click", null, null);
                    Intent intent = new Intent(RecordService.this.getBaseContext(), NotesActivity.class);
                    intent.putExtra("to_notes_notestext", Prefs.getString("notes_ssionid", ""));
                    intent.putExtra("to_notes_ssionid", sessionId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RecordService.this.startActivity(intent);
                    RecordService.this.notesWindow.hide();
                }
            }
        });
        notesWindow.show();
    }

    // Show missed call reminder overlay activity
    private void showMissedCallReminder(String number) {
        DebugLog.log("is locker" + CallUtils.isKeyguardLocked());
        if (Prefs.getBoolean("missed_calls_reminder", true) && !CallUtils.isKeyguardLocked() && CallUtils.isScreenOn()) {
            CallLogBean missedCall = new CallLogBean();
            missedCall.number = number;
            missedCall.contactName = CallUtils.getContactNameByNumber(number);
            missedCall.calltime = System.currentTimeMillis();
            // Builds a single entry with count 1 and the current time, because this path knows
            // only the one number that just rang.
            missedCall.count = 1;

            List<CallLogBean> calls = new ArrayList<>();
            calls.add(missedCall);

            Intent intent = new Intent(getBaseContext(), MissedCallActivity.class);
            intent.putExtra("missed_call_data", (Serializable) calls);
            intent.putExtra("missed_call_show_type", "0"); // 0 = single call from broadcast
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    /**
     * Runs the call-log query only when the reminder is enabled, ads are allowed and call-log
     * permission is granted. The query runs on the shared thread pool rather than the main thread.
     */
    private void checkMissedCalls() {
        if (Prefs.getBoolean("missed_calls_reminder", true)) {
            if (AppContext.getInstance().isAdAllowed() && DeviceUtils.hasCallLogPermission(this)) {
                new MissedCallQueryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * doInBackground runs the call-log query off the main thread. onPostExecute hands the result
     * back on the main thread to start the activity.
     */
    class MissedCallQueryTask extends AsyncTask<Void, Void, List<CallLogBean>> {
        @Override
        protected List<CallLogBean> doInBackground(Void... voidArr) {
            return queryMissedCalls(voidArr);
        }

        @Override
        protected void onPostExecute(List<CallLogBean> list) {
            showMissedCalls(list);
        }

        protected List<CallLogBean> queryMissedCalls(Void... voidArr) {
            return CallUtils.getMissedCalls();
        }

        protected void showMissedCalls(List<CallLogBean> list) {
            super.onPostExecute(list);

            // Starts the missed-call screen with show type "1" only for a non-null, non-empty
            // list. An empty result does nothing.
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(RecordService.this.getBaseContext(), MissedCallActivity.class);
                intent.putExtra("missed_call_data", (Serializable) list);
                intent.putExtra("missed_call_show_type", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                RecordService.this.startActivity(intent);
            }
        }
    }
}
