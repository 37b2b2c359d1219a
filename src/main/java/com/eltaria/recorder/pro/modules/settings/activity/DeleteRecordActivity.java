/*
 * Lets the user choose how long recordings are kept from six rows: one the code's comments mark as
 * permanent storage, and five labelled 30, 14, 7, 3 and 1 days. The choice is stored as an int in
 * Prefs under "record_settings_type", using the day count itself or 0 for permanent. onCreate
 * reads the stored value to mark the current row, and each row tap writes the new value and marks
 * the rows again. Exactly one of the six icons shows the selected drawable after setup and after
 * every tap.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;

import app.model.Prefs;

public class DeleteRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row, icon and text fields come in matching sets of six. The row is the click target, the
     * icon shows whether that option is chosen, and the text holds its label.
     */
    private RelativeLayout foreverRow;
    private RelativeLayout days30Row;
    private RelativeLayout days14Row;
    private RelativeLayout days7Row;
    private RelativeLayout days3Row;
    private RelativeLayout days1Row;
    private ImageView foreverIcon;
    private ImageView days30Icon;
    private ImageView days14Icon;
    private ImageView days7Icon;
    private ImageView days3Icon;
    private ImageView days1Icon;
    private TextView foreverText;
    private TextView days30Text;
    private TextView days14Text;
    private TextView days7Text;
    private TextView days3Text;
    private TextView days1Text;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);

        // The navigation icon only finishes the activity. Nothing needs saving on exit because
        // every row tap writes Prefs at once.
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.i4));
        toolbar.setNavigationIcon(R.drawable.g6);
        initToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 绑定控件
        bindViews();
        // 设置选项
        setupOptions();
        // 设置监听器
        setListeners();
    }

    /**
     * Must run before setupOptions and setListeners, which use these views.
     */
    private void bindViews() {
        // 图标
        foreverIcon = (ImageView) findViewById(R.id.ez);
        days30Icon = (ImageView) findViewById(R.id.f2);
        days14Icon = (ImageView) findViewById(R.id.f5);
        days7Icon = (ImageView) findViewById(R.id.f8);
        days3Icon = (ImageView) findViewById(R.id.fa);
        days1Icon = (ImageView) findViewById(R.id.fd);
        // 布局
        foreverRow = (RelativeLayout) findViewById(R.id.ex);
        days30Row = (RelativeLayout) findViewById(R.id.f0);
        days14Row = (RelativeLayout) findViewById(R.id.f3);
        days7Row = (RelativeLayout) findViewById(R.id.f6);
        days3Row = (RelativeLayout) findViewById(R.id.f9);
        days1Row = (RelativeLayout) findViewById(R.id.fb);
        // 文本
        foreverText = (TextView) findViewById(R.id.ey);
        days30Text = (TextView) findViewById(R.id.f1);
        days14Text = (TextView) findViewById(R.id.f4);
        days7Text = (TextView) findViewById(R.id.f7);
        days3Text = (TextView) findViewById(R.id.f_);
        days1Text = (TextView) findViewById(R.id.fc);
    }

    // 设置选项
    private void setupOptions() {
        // Each day row's label is its count followed by the same unit string; for example, the
        // 7-day row shows "7 " plus R.string.bm.
        foreverText.setText(getString(R.string.fq));
        days30Text.setText("30 " + getString(R.string.bm));
        days14Text.setText("14 " + getString(R.string.bm));
        days7Text.setText("7 " + getString(R.string.bm));
        days3Text.setText("3 " + getString(R.string.bm));
        days1Text.setText("1 " + getString(R.string.bm));
        // 缓存获取级别
        switch (Prefs.getInt("record_settings_type", 0)) {
            // A missing preference reads as 0 and marks the permanent row. Any stored value other
            // than the six known ones falls to the default branch and is shown the same way, and
            // the stored value is left unchanged.
            case 0:
                selectForever();
                break;
            case 30:
                select30Days();
                break;
            case 14:
                select14Days();
                break;
            case 7:
                select7Days();
                break;
            case 3:
                select3Days();
                break;
            case 1:
                select1Day();
                break;
            default:
                selectForever();
                break;
        }
    }

    private void setListeners() {
        foreverRow.setOnClickListener(this);
        days30Row.setOnClickListener(this);
        days14Row.setOnClickListener(this);
        days7Row.setOnClickListener(this);
        days3Row.setOnClickListener(this);
        days1Row.setOnClickListener(this);
    }

    /**
     * Each row writes its value before marking the icons again. The numbers written here must
     * match the case labels in setupOptions; otherwise reopening the screen would mark the
     * permanent row instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 永久保存
            case R.id.ex:
                Prefs.putInt("record_settings_type", 0);
                selectForever();
                break;
            // 30天
            case R.id.f0:
                Prefs.putInt("record_settings_type", 30);
                select30Days();
                break;
            // 14天
            case R.id.f3:
                Prefs.putInt("record_settings_type", 14);
                select14Days();
                break;
            // 7天
            case R.id.f6:
                Prefs.putInt("record_settings_type", 7);
                select7Days();
                break;
            // 3天
            case R.id.f9:
                Prefs.putInt("record_settings_type", 3);
                select3Days();
                break;
            // 1天
            case R.id.fb:
                Prefs.putInt("record_settings_type", 1);
                select1Day();
                break;
        }
    }

    /**
     * Each select method puts R.drawable.gx on its own row's icon and R.drawable.gy on the other
     * five. A new row would need a new select method and an extra line in each of the six.
     */
    private void selectForever() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
    }

    private void select30Days() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
    }

    private void select14Days() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
    }

    private void select7Days() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
    }

    private void select3Days() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
    }

    private void select1Day() {
        foreverIcon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days30Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days14Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days7Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days3Icon.setImageDrawable(getResources().getDrawable(R.drawable.gy));
        days1Icon.setImageDrawable(getResources().getDrawable(R.drawable.gx));
    }
}
