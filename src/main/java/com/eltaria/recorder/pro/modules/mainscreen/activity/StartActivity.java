/*
 * First-launch guide with two swipeable pages and a dot indicator. The second page has a checkbox
 * and a button. The button records the choice, applies it to three AppContext settings, bumps the
 * rate-dialog start counter and opens MainActivity. onResume reads two preference flags and skips
 * the guide for InitActivity when either is set. So once the button has been pressed, later
 * launches go straight past the guide.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.MyApp;
import com.eltaria.recorder.pro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.AppContext;
import app.model.DebugLog;
import app.model.PageViewAdapter;
import app.model.Prefs;
import app.model.CallUtils;

/**
 * The view fields are filled during onCreate and only used after that; the second-page widgets
 * come from the inflated page, not from the activity layout.
 */
public class StartActivity extends BaseActivity  {

    private ViewPager viewPager;
    private TextView permissionButton;
    private ImageView indicatorFirst;
    private ImageView indicatorSecond;
    private PageViewAdapter pagerAdapter;
    private List<View> pageViews;
    private CheckBox permissionCheckBox;
    private TextView privacyText;

    /**
     * The order matters: initViews creates the page list that initPages fills, and initPages
     * assigns the second-page widgets that bindListeners needs, so binding earlier would hit null
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);
        DebugLog.logWithTag("ErrorLog","StartAc:"+System.currentTimeMillis());
        initViews();
        initPages();
        bindListeners();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.fn);
        indicatorFirst = (ImageView) findViewById(R.id.fd);
        indicatorSecond = (ImageView) findViewById(R.id.fa);
        pageViews = new ArrayList<>();
    }

    /**
     * Page 0 is the plain intro and page 1 holds the controls, so index 1 is where the user acts.
     */
    private void initPages() {
        View firstPage = createFirstPage();
        View secondView = createSecondPage();
        pageViews.add(firstPage);
        pageViews.add(secondView);

        pagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The pager does not call the page listener for this initial position, so the dots are set
        // by hand.
        updateIndicator(0);
    }

    /**
     * Only index 0 lights the first dot; any other index, not just 1, lights the second.
     */
    private void updateIndicator(int currentIndex) {
        if (currentIndex == 0) {
            indicatorFirst.setImageResource(R.drawable.d6);
            indicatorSecond.setImageResource(R.drawable.d5);
        } else {
            indicatorFirst.setImageResource(R.drawable.d5);
            indicatorSecond.setImageResource(R.drawable.d6);
        }
    }

    private View createFirstPage() {
        View mView = LayoutInflater.from(this).inflate(R.layout.cu, null);
        return mView;
    }

    private View createSecondPage() {
        View mView = LayoutInflater.from(this).inflate(R.layout.cw, null);

        // These widgets live in the inflated page view, so they must be found there rather than
        // through the activity.
        permissionButton = (TextView) mView.findViewById(R.id.rg);
        permissionCheckBox = (CheckBox) mView.findViewById(R.id.rj);
        privacyText = (TextView) mView.findViewById(R.id.rk);
        return mView;
    }

    private void bindListeners() {
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.putBoolean("permission_button_clicked",true);
                trackGuideChoice();
                // This flag makes onResume skip the guide on later launches.
                Prefs.putBoolean("start_open_permission_first",true);
                // The one checkbox turns shake, sound and lock-screen on or off together.
                if (permissionCheckBox.isChecked()) {
                    AppContext.getInstance().setShakeEnabled(true);
                    AppContext.getInstance().setSoundEnabled(true);
                    AppContext.getInstance().setLockScreenOn(true);
                } else {
                    AppContext.getInstance().setShakeEnabled(false);
                    AppContext.getInstance().setSoundEnabled(false);
                    AppContext.getInstance().setLockScreenOn(false);
                }
                enterMainActivity();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("tvPrivacy on click");
                Intent intent = new Intent(StartActivity.this,TermsActivity.class);
                startActivity(intent);
            }
        });
    }

    public void enterMainActivity() {

        // counts app starts for the rate dialog; past 3 it resets once the last shown date is not today
        int anint = Prefs.getInt("start_app_show_rate_dialog_count",0);
        anint = anint + 1;
        DebugLog.logWithTag("ywc","anint:"+anint);
        if (anint > 3) {
            String currentDate = Prefs.getString("show_rate_dialog_time", "");
            if (!TextUtils.isEmpty(currentDate) && !currentDate.equals(CallUtils.getCurrentDate())) {
                Prefs.putInt("start_app_show_rate_dialog_count",1);
            }
        } else {
            Prefs.putInt("start_app_show_rate_dialog_count",anint);
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the guide out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate on every resume, so a set flag redirects even though the pages
        // were already built.
        boolean showInitFirst = Prefs.getBoolean("start_open_permission_first", false);
        boolean isProType = Prefs.getBoolean("is_pro_type", false);
        // Either flag alone is enough to bypass the guide; otherwise a show event is tracked each
        // time the guide resumes.
        if (showInitFirst || isProType) {
            DebugLog.log("start inc activity");
            enterInitActivity();
        } else {
            DebugLog.log("call guide show");
            MyApp.trackEvent("Call_guide_show",null,null);
        }
    }


    public void enterInitActivity() {
        startActivity(new Intent(StartActivity.this, InitActivity.class));
        finish();
    }

    /**
     * The event name comes from the same checkbox state that the button handler applies to the
     * settings.
     */
    private void trackGuideChoice() {
        if (permissionCheckBox.isChecked()) {
            MyApp.trackEvent("Call_guide_all",null,null);
        } else {
            MyApp.trackEvent("Call_guide_None",null,null);
        }
    }


}
