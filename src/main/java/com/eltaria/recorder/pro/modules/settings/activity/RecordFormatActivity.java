package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;

import app.model.Prefs;

/**
 * Recording format of the pro enhancement, stored under "select_quality_high" as the row index:
 * 0 mp3, 1 3gp, 2 m4a, 3 amr (the labels Settings shows). CallRecorder reads it when pro and the
 * enhancement are on. Settings only shows the row that opens this screen to pro or VIP users.
 */
public class RecordFormatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Positions must match the stored values 0 mp3, 1 3gp, 2 m4a, 3 amr. Reordering changes what
     * saved settings mean.
     */
    private static final int[] ROWS = {R.id.settings_format_mp3, R.id.settings_format_3gp,
            R.id.settings_format_m4a, R.id.settings_format_amr};
    /**
     * Index-aligned with ROWS; showSelection marks MARKS[i] for stored value i.
     */
    private static final int[] MARKS = {R.id.settings_format_mp3_mark, R.id.settings_format_3gp_mark,
            R.id.settings_format_m4a_mark, R.id.settings_format_amr_mark};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_record_format);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.settings_record_format_title));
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
        // Never set means 0, mp3. A stored value outside 0..3 marks no row.
        showSelection(Prefs.getInt("select_quality_high", 0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROWS.length; i++) {
            if (ROWS[i] == v.getId()) {
                // The stored value is the row's position, not its view id.
                Prefs.putInt("select_quality_high", i);
                showSelection(i);
            }
        }
    }

    private void showSelection(int format) {
        for (int i = 0; i < MARKS.length; i++) {
            ((ImageView) findViewById(MARKS[i])).setImageResource(i == format ? R.drawable.gx : R.drawable.gy);
        }
    }
}
