/*
 * Shows the app's settings screen and keeps each row in step with stored settings. onCreate
 * inflates the layout, bindViews fills the view fields, and bindClickListeners makes this activity
 * the one click handler for every interactive row. onResume calls refreshSettings, which re-reads
 * Prefs, AppContext, SwitchSettings and the two number databases, so values changed in the screens
 * launched from here show up on return. onClick dispatches by view id. Most toggles turn on at
 * once, but turning one off goes through showConfirmDialog, whose positive button calls
 * applyDialogAction to write the off value and repaint the icon.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.modules.pro.activity.ProActivity;

import java.util.List;

import app.model.AppContext;
import app.model.AppContextHolder;
import app.model.BlackNumberDbManager;
import app.model.ContactNumberDbManager;
import app.model.DrawableHelper;
import app.model.GiftShortcutHelper;
import app.model.DebugLog;
import app.model.MessageDialog;
import app.model.NewsShortcutHelper;
import app.model.Prefs;
import app.model.SwitchSettings;
import app.model.VipChecker;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Both rows open AudioSetActivity and differ only in the "audioset" extra they pass (0 and 1).
     */
    private RelativeLayout audioSourceLayout, recordingOptionLayout;

    private ImageView memoryBoosterSwitch;

    private ImageView smartLockerSwitch;
    private RelativeLayout newsShortcutLayout;

    /**
     * Hold the current choice in parentheses, filled by updateAudioSourceText and
     * updateRecordingOptionText.
     */
    private TextView audioSourceText, recordingOptionText;

    private RelativeLayout deleteRecordLayout;
    /**
     * Switch icon and status text that mirror the "is_record_settings" preference through
     * setNewRecordState.
     */
    private ImageView newRecordSwitch;
    private TextView newRecordStatusText;
    /**
     * Shows the "record_settings_type" value, formatted by updateRecordSettingsText.
     */
    private TextView recordSettingsText;
    private ImageView autoRecordSwitch;
    private RelativeLayout recordModeLayout;
    private TextView defaultModeText;
    /**
     * Row group for the numbers from BlackNumberDbManager. It is enabled, and so clickable, only
     * while "default_mode_type" is 0.
     */
    private RelativeLayout ignoreLayout;
    private TextView ignoreTitleText;
    private TextView ignoreCountText;
    private TextView ignoreSubText;
    private ImageView ignoreArrow;
    /**
     * Row group for the numbers from ContactNumberDbManager. It is enabled only while
     * "default_mode_type" is not 0.
     */
    private RelativeLayout contactsRecordLayout;
    private TextView contactsRecordTitleText;
    private TextView contactsCountText;
    private TextView contactsSubText;
    private ImageView contactsArrow;
    private ImageView proIcon;
    private ImageView enhanceSwitch;
    private RelativeLayout recordFormatLayout;
    private TextView recordFormatText;
    private ImageView wifiOptSwitch;
    private ImageView missedCallsSwitch;
    /**
     * Shown when the user is neither VIP nor "is_pro_type". They are hidden only when
     * "is_pro_type" is true.
     */
    private RelativeLayout lockedLayoutD;
    private RelativeLayout lockedLayoutA;
    private RelativeLayout lockedLayoutB;
    private RelativeLayout lockedLayoutC;
    private ImageView quickNotesSwitch;
    private ImageView switchSettingsToggle;
    private RelativeLayout fallbackLayout;

    /**
     * Names the toggle a confirmation dialog is about. showConfirmDialog picks the dialog icon
     * from it, and applyDialogAction picks the setting to turn off. Both switches handle all seven
     * constants.
     */
    enum SettDialogEnum {
        AUTORECORDING,
        NEWRECORD,
        MISSEDCALLS,
        MEMORYBOOSTER,
        SMARTLOCKER,
        QUICKNOTES,
        WIFIOPT,
    }

    /**
     * Visible only while "app_password_type" is true; see updateAppPasswordState.
     */
    private RelativeLayout appPasswordLayout;
    private ImageView appPasswordSwitch;
    private RelativeLayout giftShortcutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Toolbar and views are set up here, but their values are filled in onResume, which runs
        // after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);
        toolbar = findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.iy));
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);

        // The navigation icon only closes this screen; nothing is saved here, because each toggle
        // writes its value when clicked.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // bindViews must run first: bindClickListeners and refreshSettings dereference the fields
        // it fills, and would throw if they were still null.
        bindViews();
        bindClickListeners();
    }

    /**
     * Looks up every view once. A field stays null if its id is missing from the layout. Only some
     * updaters check for null, so the others rely on these lookups succeeding.
     */
    private void bindViews() {
        audioSourceLayout = findViewById(R.id.ji);
        recordingOptionLayout = findViewById(R.id.jl);
        memoryBoosterSwitch = findViewById(R.id.ki);
        smartLockerSwitch = findViewById(R.id.kl);
        audioSourceText = findViewById(R.id.jk);
        recordingOptionText = findViewById(R.id.jn);
        newRecordStatusText = findViewById(R.id.jw);
        deleteRecordLayout = findViewById(R.id.ke);
        newRecordSwitch = findViewById(R.id.jv);
        recordSettingsText = findViewById(R.id.kf);
        autoRecordSwitch = findViewById(R.id.jt);
        recordModeLayout = findViewById(R.id.k0);
        defaultModeText = findViewById(R.id.k2);
        ignoreLayout = findViewById(R.id.d3);
        ignoreTitleText = findViewById(R.id.k4);
        ignoreCountText = findViewById(R.id.k5);
        ignoreSubText = findViewById(R.id.k6);
        ignoreArrow = findViewById(R.id.j7);
        contactsRecordLayout = findViewById(R.id.k7);
        contactsRecordTitleText = findViewById(R.id.k9);
        contactsCountText = findViewById(R.id.k_);
        contactsSubText = findViewById(R.id.ka);
        contactsArrow = findViewById(R.id.j6);
        proIcon = findViewById(R.id.kw);
        enhanceSwitch = findViewById(R.id.jr);
        recordFormatLayout = findViewById(R.id.jo);
        recordFormatText = findViewById(R.id.jq);
        lockedLayoutD = findViewById(R.id.kt);
        lockedLayoutA = findViewById(R.id.kj);
        lockedLayoutB = findViewById(R.id.kg);
        lockedLayoutC = findViewById(R.id.km);
        fallbackLayout = findViewById(R.id.kp);
        switchSettingsToggle = findViewById(R.id.kq);
        wifiOptSwitch = findViewById(R.id.ko);
        missedCallsSwitch = findViewById(R.id.jy);
        quickNotesSwitch = findViewById(R.id.jz);
        appPasswordSwitch = findViewById(R.id.kc);
        appPasswordLayout = findViewById(R.id.kd);
        newsShortcutLayout = findViewById(R.id.kr);
        giftShortcutLayout = findViewById(R.id.ks);
    }


    @Override
    protected void onResume() {
        // Refreshing on every resume, not just in onCreate, picks up changes made in child
        // screens. For example, the ignore count changes after returning from IgnoreActivity.
        super.onResume();
        refreshSettings();
    }

    /**
     * Repaints every row from its source of truth. Keys read with a default of true (new record,
     * missed calls, notes, auto record) show as on until first stored. Each call touches both
     * databases through the two count sections.
     */
    public void refreshSettings() {
        updateAudioSourceText();
        updateRecordingOptionText();

        // These three toggles read AppContext rather than Prefs. onClick checks the same getters
        // to decide between confirming and turning on.
        setMemoryBoosterState(AppContext.getInstance().hasEnabledFeature());
        setSmartLockerState(AppContext.getInstance().isSoundEnabled());
        setWifiOptState(AppContext.getInstance().isLockScreenOn());
        setNewRecordState(Prefs.getBoolean("is_record_settings", true));
        updateAppPasswordState();
        setSwitchSettingsState(SwitchSettings.getInstance().isEnabled());
        updateRecordSettingsText();
        updateAutoRecordState();

        // Decides which of the ignore and contacts groups is enabled and refreshes both counts.
        updateDefaultModeSection();
        updateProSection();

        setMissedCallsState(Prefs.getBoolean("missed_calls_reminder", true));
        setQuickNotesState(Prefs.getBoolean("is_notes_type", true));
    }

    /**
     * Every listener is this activity, so onClick's switch on view id is the single dispatch
     * point. Views not registered here, such as the text views and the locked layouts, never reach
     * it.
     */
    private void bindClickListeners() {
        audioSourceLayout.setOnClickListener(this);
        recordingOptionLayout.setOnClickListener(this);
        memoryBoosterSwitch.setOnClickListener(this);
        smartLockerSwitch.setOnClickListener(this);
        deleteRecordLayout.setOnClickListener(this);
        newRecordSwitch.setOnClickListener(this);
        autoRecordSwitch.setOnClickListener(this);
        recordModeLayout.setOnClickListener(this);
        ignoreLayout.setOnClickListener(this);
        contactsRecordLayout.setOnClickListener(this);
        proIcon.setOnClickListener(this);
        enhanceSwitch.setOnClickListener(this);
        recordFormatLayout.setOnClickListener(this);
        switchSettingsToggle.setOnClickListener(this);
        missedCallsSwitch.setOnClickListener(this);
        quickNotesSwitch.setOnClickListener(this);
        wifiOptSwitch.setOnClickListener(this);
        appPasswordSwitch.setOnClickListener(this);
        appPasswordLayout.setOnClickListener(this);
        newsShortcutLayout.setOnClickListener(this);
        giftShortcutLayout.setOnClickListener(this);
    }

    /**
     * The same pair of drawables is used by every switch in this class: kw for true and h9 for
     * false. A null field is skipped.
     */
    private void setQuickNotesState(boolean z) {
        if (quickNotesSwitch != null) {
            if (z) {
                quickNotesSwitch.setImageResource(R.drawable.kw);
            } else {
                quickNotesSwitch.setImageResource(R.drawable.h9);
            }
        }
    }

    /**
     * Unlike the other setters, this has no null check, so it needs bindViews to have found the
     * view.
     */
    private void setMissedCallsState(boolean z) {
        if (z) {
            missedCallsSwitch.setImageResource(R.drawable.kw);
        } else {
            missedCallsSwitch.setImageResource(R.drawable.h9);
        }
    }

    /**
     * 处理pro信息
     */
    private void updateProSection() {
        // z later holds the enhance flag for the icon choice.
        boolean z = false;
        boolean vip;
        vip = VipChecker.isVipActive();
        boolean proType = Prefs.getBoolean("is_pro_type", false);
        // Either VIP status or "is_pro_type" unlocks the format row and the enhance icon. For
        // example, with VIP true, pro false and quality 2, the row shows "(m4a)" and the locked
        // layouts keep whatever visibility they already had.
        if (vip || proType) {
            recordFormatLayout.setVisibility(View.VISIBLE);
            // Only codes 0 to 3 are mapped. Any other stored value leaves the label text as it
            // was.
            switch (Prefs.getInt("select_quality_high", 0)) {
                case 0:// mp3
                    recordFormatText.setText("(mp3)");
                    break;
                case 1:// 3gp
                    recordFormatText.setText("(3gp)");
                    break;
                case 2:// m4a
                    recordFormatText.setText("(m4a)");
                    break;
                case 3:// amr
                    recordFormatText.setText("(amr)");
                    break;
            }
            z = Prefs.getBoolean("is_open_enhance", false);
            if (z) {
                enhanceSwitch.setImageResource(R.drawable.kw);
            } else {
                enhanceSwitch.setImageResource(R.drawable.h9);
            }
            // Only "is_pro_type" hides the locked layouts; VIP status alone does not.
            if (proType) {
                lockedLayoutA.setVisibility(View.GONE);
                lockedLayoutB.setVisibility(View.GONE);
                lockedLayoutC.setVisibility(View.GONE);
                lockedLayoutD.setVisibility(View.GONE);
            }
        } else {
            // Locked state: show the locked layouts, hide the format row, and reset both icons to
            // the off drawable.
            lockedLayoutA.setVisibility(View.VISIBLE);
            lockedLayoutB.setVisibility(View.VISIBLE);
            lockedLayoutC.setVisibility(View.VISIBLE);
            recordFormatLayout.setVisibility(View.GONE);
            lockedLayoutD.setVisibility(View.VISIBLE);
            proIcon.setImageResource(R.drawable.h9);
            enhanceSwitch.setImageResource(R.drawable.h9);
        }
    }

    private void updateDefaultModeSection() {
        // 0 selects records mode; any other value, such as 1 or -1, selects contacts mode. Each
        // branch enables one group and disables the other, so exactly one is clickable.
        int mode = Prefs.getInt("default_mode_type", 0);
        if (mode == 0) {
            String mode_records = AppContextHolder.getAppContext().getResources().getString(R.string.i9);
            defaultModeText.setText("(" + mode_records + ")");
            updateRecordsSection(true);
            updateContactsSection(false);
        } else {
            String mode_contacts = AppContextHolder.getAppContext().getResources().getString(R.string.gi);
            defaultModeText.setText("(" + mode_contacts + ")");
            updateRecordsSection(false);
            updateContactsSection(true);
        }
    }

    /**
     * The count is the size of the list from loadContactNumbers. Any exception, including a null
     * list, shows "(0)" instead of failing the refresh.
     */
    private void updateContactsSection(boolean show) {
        try {
            ContactNumberDbManager dbManager = ContactNumberDbManager.getInstance(AppContextHolder.getAppContext());
            List numberList = dbManager.loadContactNumbers();
            this.contactsCountText.setText("(" + numberList.size() + ")");
        } catch (Exception e) {
            this.contactsCountText.setText("(" + 0 + ")");
            e.printStackTrace();
        }

        // A disabled view does not deliver clicks, so openContactsRecord can only be reached from
        // here in contacts mode. Only the title color differs between the branches; the other
        // views get the same resources in both.
        if (show) {
            this.contactsRecordLayout.setEnabled(true);
            this.contactsRecordTitleText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.ce));
            this.contactsCountText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.contactsSubText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.contactsArrow.setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.fy));
        } else {
            this.contactsRecordLayout.setEnabled(false);
            this.contactsRecordTitleText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.contactsCountText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.contactsSubText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.contactsArrow.setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.fy));
        }
    }

    /**
     * Same pattern as updateContactsSection, but counts the numbers from BlackNumberDbManager and
     * gates openIgnore.
     */
    private void updateRecordsSection(boolean show) {

        try {
            List numberList = BlackNumberDbManager.getInstance(AppContextHolder.getAppContext()).loadBlackNumbers();
            this.ignoreCountText.setText("(" + numberList.size() + ")");
        } catch (Exception e) {
            this.ignoreCountText.setText("(" + 0 + ")");
            e.printStackTrace();
        }

        // Enabled only in records mode. The title color is the only styling that changes between
        // the branches.
        if (show) {
            this.ignoreLayout.setEnabled(true);
            this.ignoreTitleText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.ce));
            this.ignoreCountText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.ignoreSubText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.ignoreArrow.setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.fy));
        } else {
            this.ignoreLayout.setEnabled(false);
            this.ignoreTitleText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.ignoreCountText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.ignoreSubText.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.bk));
            this.ignoreArrow.setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.fy));
        }
    }

    /**
     * Default true, matching onAutoRecordClick. Loads the drawable through DrawableHelper instead
     * of setImageResource, but uses the same pair of drawables as the other switches.
     */
    private void updateAutoRecordState() {
        boolean isAutoRecordEnabled = Prefs.getBoolean("is_auto_record_enabled", true);
        Drawable drawable;
        if (isAutoRecordEnabled) {
            drawable = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.kw);
            this.autoRecordSwitch.setImageDrawable(drawable);
        } else {
            drawable = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.h9);
            this.autoRecordSwitch.setImageDrawable(drawable);
        }
    }


    /**
     * Skipped entirely if the view was not found.
     */
    private void updateRecordSettingsText() {
        if (this.recordSettingsText == null) {
            return;
        }
        int anInt = Prefs.getInt("record_settings_type", 0);
        DebugLog.logWithTag("ywc", "anInt:" + anInt);
        // Zero, negatives and 8 all show the fixed string fq. Other values show the number with a
        // unit; for example, 3 gives ek + "(3 " + bm + ")".
        if (anInt <= 0 || anInt == 8) {
            String fullText = getResources().getString(R.string.ek) + "(" + getResources().getString(R.string.fq) + ")";
            recordSettingsText.setText(fullText);
        } else {
            String fullText = getResources().getString(R.string.ek) + "(" + anInt + " " + getString(R.string.bm) + ")";
            recordSettingsText.setText(fullText);
        }
    }

    /**
     * Null-guarded like the other three setters that follow. AppContext.hasEnabledFeature supplies
     * the value.
     */
    private void setMemoryBoosterState(boolean z) {
        if (memoryBoosterSwitch != null) {
            if (z) {
                memoryBoosterSwitch.setImageResource(R.drawable.kw);
            } else {
                memoryBoosterSwitch.setImageResource(R.drawable.h9);
            }
        }
    }

    private void setSmartLockerState(boolean z) {
        if (smartLockerSwitch != null) {
            if (z) {
                smartLockerSwitch.setImageResource(R.drawable.kw);
            } else {
                smartLockerSwitch.setImageResource(R.drawable.h9);
            }
        }
    }

    private void setWifiOptState(boolean z) {
        if (wifiOptSwitch != null) {
            if (z) {
                wifiOptSwitch.setImageResource(R.drawable.kw);
            } else {
                wifiOptSwitch.setImageResource(R.drawable.h9);
            }
        }
    }

    /**
     * Reflects SwitchSettings.isEnabled. The matching click in onClick flips it without
     * confirmation.
     */
    private void setSwitchSettingsState(boolean z) {
        if (switchSettingsToggle != null) {
            if (z) {
                switchSettingsToggle.setImageResource(R.drawable.kw);
            } else {
                switchSettingsToggle.setImageResource(R.drawable.h9);
            }
        }
    }

    private void updateRecordingOptionText() {
        if (recordingOptionText != null) {
            // Values 0 to 2 each map to a label. Any other value leaves the previous text.
            switch (Prefs.getInt("RECORDING_OPTION_TYPE", 0)) {
                case 0:
                    recordingOptionText.setText("(" + getResources().getString(R.string.ec) + ")");
                    break;
                case 1:
                    recordingOptionText.setText("(" + getResources().getString(R.string.gm) + ")");
                    break;
                case 2:
                    recordingOptionText.setText("(" + getResources().getString(R.string.hq) + ")");
                    break;
            }
        }
    }

    private void updateAudioSourceText() {
        if (audioSourceText != null) {
            // Same mapping scheme as the recording option: 0 to 2 are labelled, other values leave
            // the text unchanged.
            switch (Prefs.getInt("audio_source_type", 0)) {
                case 0:
                    audioSourceText.setText("(" + getResources().getString(R.string.f6) + ")");
                    break;
                case 1:
                    audioSourceText.setText("(" + getResources().getString(R.string.hr) + ")");
                    break;
                case 2:
                    audioSourceText.setText("(" + getResources().getString(R.string.hn) + ")");
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Used only by the SwitchSettings case.
        boolean z = true;
        switch (view.getId()) {
            case R.id.d3:
                openIgnore();
                break;
            case R.id.ji:
                openAudioSet(0);
                break;
            case R.id.jl:
                openAudioSet(1);
                break;
            case R.id.jo:
                openRecordFormat();
                break;
            case R.id.jr:
                toggleEnhance();
                break;
            case R.id.jt:
                onAutoRecordClick();
                break;
            case R.id.jv:
                // Toggle pattern shared by the confirmable switches: if the setting is on, ask
                // before turning it off; if it is off, write true and repaint at once. The return
                // and break paths end the same way.
                if (Prefs.getBoolean("is_record_settings", true)) {
                    showConfirmDialog(getString(R.string.h5), getString(R.string.h4), SettDialogEnum.NEWRECORD);
                    return;
                } else {
                    Prefs.putBoolean("is_record_settings", true);
                    setNewRecordState(true);
                    return;
                }
            case R.id.jy:
                if (Prefs.getBoolean("missed_calls_reminder", true)) {
                    showConfirmDialog(getString(R.string.gy), getString(R.string.gz), SettDialogEnum.MISSEDCALLS);
                    return;
                } else {
                    Prefs.putBoolean("missed_calls_reminder", true);
                    setMissedCallsState(true);
                    return;
                }
            case R.id.jz:
                if (Prefs.getBoolean("is_notes_type", true)) {
                    showConfirmDialog(getResources().getString(R.string.i6), getResources().getString(R.string.i7), SettDialogEnum.QUICKNOTES);
                    return;
                } else {
                    Prefs.putBoolean("is_notes_type", true);
                    setQuickNotesState(true);
                    return;
                }
            case R.id.k0:
                openRecordMode();
                break;
            case R.id.k7:
                openContactsRecord();
                break;
            case R.id.kc:
                openSetPassword(true);
                break;
            case R.id.kd:
                openSetPassword(false);
                break;
            case R.id.ke:
                openDeleteRecord();
                break;
            case R.id.ki:
                // The read uses hasEnabledFeature but the writes use setShakeEnabled.
                // refreshSettings reads through hasEnabledFeature too, so these calls must stay
                // paired for the icon to match.
                if (AppContext.getInstance().hasEnabledFeature()) {
                    showConfirmDialog(AppContextHolder.getAppContext().getString(R.string.gv), getString(R.string.gw), SettDialogEnum.MEMORYBOOSTER);
                } else {
                    AppContext.getInstance().setShakeEnabled(true);
                    setMemoryBoosterState(true);
                }

                break;
            case R.id.kl:
                if (AppContext.getInstance().isSoundEnabled()) {
                    showConfirmDialog(AppContextHolder.getAppContext().getString(R.string.j2), getString(R.string.j3), SettDialogEnum.SMARTLOCKER);
                } else {
                    AppContext.getInstance().setSoundEnabled(true);
                    setSmartLockerState(true);
                }
                break;
            case R.id.ko:
                if (AppContext.getInstance().isLockScreenOn()) {
                    showConfirmDialog(AppContextHolder.getAppContext().getString(R.string.fn), getString(R.string.fm), SettDialogEnum.WIFIOPT);
                } else {
                    AppContext.getInstance().setLockScreenOn(true);
                    setWifiOptState(true);
                }
                break;
            case R.id.kq:
                // Flips directly: the icon is painted with !enabled and z becomes !enabled. For
                // example, enabled true gives z false, so the setting is turned off with no
                // dialog.
                boolean enabled = SwitchSettings.getInstance().isEnabled();
                setSwitchSettingsState(!enabled);
                SwitchSettings switchSettings = SwitchSettings.getInstance();
                if (enabled) {
                    z = false;
                }
                switchSettings.setEnabled(z);
                break;
            case R.id.kr:
                createNewsShortcut();
                break;
            case R.id.ks:
                createGiftShortcut();
                break;
            case R.id.kw:
                openPro();
                break;
        }
    }

    /**
     * Each step is tried on its own: a failed removal is logged and creation is still attempted.
     * The toast shows whatever either step did.
     */
    private void createNewsShortcut() {
        try {
            NewsShortcutHelper.removeShortcut();
        } catch (Exception e) {
            String sb = "qglshortcut 删除快捷方式出错 " + e.getMessage();
            DebugLog.logError(sb);
        }
        try {
            NewsShortcutHelper.createShortcut();
        } catch (Exception e) {
            String sb = "qglshortcut 添加快捷方式出错 " + e.getMessage();
            DebugLog.logError(sb);
        }

        Toast.makeText(this, "News shortcut icon has been created", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same remove-then-create sequence as createNewsShortcut, using GiftShortcutHelper.
     */
    private void createGiftShortcut() {
        try {
            GiftShortcutHelper.removeShortcut();
        } catch (Exception e) {
            String sb = "qglshortcut 删除快捷方式出错 " + e.getMessage();
            DebugLog.logError(sb);
        }
        try {
            GiftShortcutHelper.createShortcut();
        } catch (Exception e) {
            String sb = "qglshortcut 添加快捷方式出错 " + e.getMessage();
            DebugLog.logError(sb);
        }

        Toast.makeText(this, "Gift shortcut icon has been created", Toast.LENGTH_SHORT).show();
    }

    /**
     * The switch passes true and the row passes false as the "issetpassbutton" extra, so
     * SetPasswordActivity can tell which was tapped.
     */
    private void openSetPassword(boolean z) {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("issetpassbutton", z);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void toggleEnhance() {
        // Only "is_pro_type" allows toggling. A VIP user without that flag sees the row but is
        // sent to ProActivity instead.
        if (Prefs.getBoolean("is_pro_type", false)) {
            if (Prefs.getBoolean("is_open_enhance", false)) {
                Prefs.putBoolean("is_open_enhance", false);
                enhanceSwitch.setImageResource(R.drawable.h9);
            } else {
                Prefs.putBoolean("is_open_enhance", true);
                enhanceSwitch.setImageResource(R.drawable.kw);
            }
        } else {
            openPro();
        }
    }

    /**
     * Confirms before turning auto record off. Turning it on needs no dialog and repaints straight
     * from the stored value.
     */
    private void onAutoRecordClick() {
        if (Prefs.getBoolean("is_auto_record_enabled", true)) {
            showConfirmDialog(getString(R.string.em), getString(R.string.en), SettDialogEnum.AUTORECORDING);
        } else {
            Prefs.putBoolean("is_auto_record_enabled", true);
            updateAutoRecordState();
        }
    }

    /**
     * dialogType is final so the anonymous listener can capture it. Only the positive button is
     * wired here, so closing the dialog any other way writes nothing from this class.
     */
    private void showConfirmDialog(String title, String msg, final SettDialogEnum dialogType) {
        final MessageDialog dialog = new MessageDialog(this);
        switch (dialogType) {
            case AUTORECORDING:
                dialog.setIconResource(R.drawable.g0);
                break;
            case NEWRECORD:
                dialog.setIconResource(R.drawable.lv);
                break;
            case MEMORYBOOSTER:
                dialog.setIconResource(R.drawable.gh);
                break;
            case MISSEDCALLS:
                dialog.setIconResource(R.drawable.lv);
                break;
            case SMARTLOCKER:
                dialog.setIconResource(R.drawable.k5);
                break;
            case WIFIOPT:
                dialog.setIconResource(R.drawable.lv);
                break;
            case QUICKNOTES:
                dialog.setIconResource(R.drawable.ks);
                break;
            default:
        }

        dialog.setTitle(title);
        dialog.setMessage(msg);

        // The action runs before dismiss, so the setting and icon are already updated when the
        // dialog closes.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialogAction(dialogType);
                dialog.dismiss();
            }
        });
        // The window is sized to wrap its content before show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Every case writes the off value and repaints its icon. onClick only opens a dialog when the
     * setting is on, so this is the only path that turns these toggles off.
     */
    private void applyDialogAction(SettDialogEnum dialogType) {
        switch (dialogType) {
            case AUTORECORDING:
                Prefs.putBoolean("is_auto_record_enabled", false);
                updateAutoRecordState();
                break;
            case NEWRECORD:
                Prefs.putBoolean("is_record_settings", false);
                setNewRecordState(false);
                break;
            case MEMORYBOOSTER:
                AppContext.getInstance().setShakeEnabled(false);
                setMemoryBoosterState(false);
                break;
            case MISSEDCALLS:
                Prefs.putBoolean("missed_calls_reminder", false);
                setMissedCallsState(false);
                break;
            case SMARTLOCKER:
                AppContext.getInstance().setSoundEnabled(false);
                setSmartLockerState(false);
                break;
            case QUICKNOTES:
                Prefs.putBoolean("is_notes_type", false);
                setQuickNotesState(false);
                break;
            case WIFIOPT:
                AppContext.getInstance().setLockScreenOn(false);
                setWifiOptState(false);
                break;
            default:
        }
    }

    //是否开启新录音
    private void setNewRecordState(boolean z) {
        if (z) {
            newRecordStatusText.setText(getResources().getString(2131231058));
            newRecordSwitch.setImageResource(R.drawable.kw);
            return;
        }
        newRecordStatusText.setText(getResources().getString(R.string.ie));
        newRecordSwitch.setImageResource(R.drawable.h9);
    }

    /**
     * The activity is started from the application context, not an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK. The other launchers that use AppContextHolder follow the same rule.
     */
    private void openDeleteRecord() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), DeleteRecordActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    /**
     * Started from this activity, so no task flag is needed. The extra is 0 for the audio source
     * row and 1 for the recording option row.
     */
    private void openAudioSet(int i) {
        Intent intent = new Intent(this, AudioSetActivity.class);
        intent.putExtra("audioset", i);
        startActivity(intent);
    }

    private void openRecordMode() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), RecordModeActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    private void openContactsRecord() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), ContactsRecordActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    private void openIgnore() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), IgnoreActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    /**
     * Reached both from proIcon and from toggleEnhance when "is_pro_type" is false.
     */
    private void openPro() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), ProActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    private void openRecordFormat() {
        Intent deleteintent = new Intent(AppContextHolder.getAppContext(), RecordFormatActivity.class);
        deleteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(deleteintent);
    }

    private void updateAppPasswordState() {
        // Runs only if both views were found. When "app_password_type" is false, the layout is
        // hidden and made unclickable, and the switch shows the off drawable.
        if (appPasswordLayout != null && appPasswordSwitch != null) {
            boolean z = Prefs.getBoolean("app_password_type", false);
            if (z) {
                appPasswordLayout.setClickable(true);
                appPasswordLayout.setVisibility(View.VISIBLE);
                appPasswordSwitch.setImageResource(R.drawable.kw);
                return;
            }
            appPasswordLayout.setClickable(false);
            appPasswordLayout.setVisibility(View.GONE);
            appPasswordSwitch.setImageResource(R.drawable.h9);
        }
    }

}
