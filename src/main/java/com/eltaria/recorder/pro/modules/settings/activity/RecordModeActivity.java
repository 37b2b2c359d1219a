package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;

import app.model.Prefs;

/**
 * Record mode, stored under "default_mode_type": 0 records every call except the ignore list,
 * 1 records only the numbers of the contacts list. RecordService filters by it, and Settings
 * enables the list row that belongs to the chosen mode.
 */
public class RecordModeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position equals the stored mode: 0 all, 1 contacts.
     */
    private static final int[] ROWS = {R.id.settings_mode_all, R.id.settings_mode_contacts};
    /**
     * Index-aligned with ROWS and the mode values.
     */
    private static final int[] MARKS = {R.id.settings_mode_all_mark, R.id.settings_mode_contacts_mark};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_record_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.settings_record_mode_title));
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int row : ROWS) {
            findViewById(row).setOnClickListener(this);
        }
        // Any stored value other than 0 is shown as contacts mode.
        showSelection(Prefs.getInt("default_mode_type", 0) == 0 ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        // Only the two ROWS have this listener, so any id other than the "all" row means mode 1.
        int mode = v.getId() == R.id.settings_mode_all ? 0 : 1;
        Prefs.putInt("default_mode_type", mode);
        showSelection(mode);
    }

    private void showSelection(int mode) {
        for (int i = 0; i < MARKS.length; i++) {
            ((ImageView) findViewById(MARKS[i])).setImageResource(i == mode ? R.drawable.gx : R.drawable.gy);
        }
    }
}
