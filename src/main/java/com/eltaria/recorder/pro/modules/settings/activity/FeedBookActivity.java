/*
 * Collects a feedback message, an email address and an optional issue category, then posts them as
 * JSON along with device and app details. onCreate binds the views, sets the initial counter and a
 * disabled send button, and only then attaches listeners. The button's enabled state is recomputed
 * on every change to either text field and on every category pick, so it tracks whether both
 * fields currently hold text. Sending runs on a background executor and reports back through the
 * handler: message 0 closes the screen with a custom toast, and any other message shows a failure
 * toast.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.FeedBackBean;
import com.eltaria.recorder.pro.bean.FeedBackResultBean;
import com.google.gson.Gson;

import java.util.Locale;

import app.model.HttpClient2;
import app.model.ImageChoiceDialog;
import app.model.DebugLog;
import app.model.TaskExecutor2;

public class FeedBookActivity extends BaseActivity {

    private EditText feedbackInput;
    private RelativeLayout rl_send;
    private TextView tv_count;
    private TextView tv_category;
    private EditText etmail;

    private static final String[] PERMISSIONS = new String[] {"android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE"};
    /**
     * Characters left out of 400, recomputed after each edit of the feedback field and shown in
     * tv_count; e.g. 25 typed characters leave 375.
     */
    private int count;
    private RelativeLayout rl_category;
    /**
     * Label text of the picked category, sent as the issue field by buildFeedBack; stays empty
     * until a recognised category is chosen.
     */
    private String category = "";
    private Toolbar toolbar;
    /**
     * Position last picked in the category dialog, or -1 before any pick; passed back to the
     * dialog so it reopens with that entry preselected.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);

        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.g3));
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // findViews must run first because init and bindListener both use the view fields.
        findViews();

        // init runs before the watchers exist, so clearing the feedback field there does not fire
        // afterTextChanged.
        init();

        bindListener();
    }

    /**
     * Switches both the enabled flag and the background drawable, so the button's look always
     * matches whether it can be clicked.
     */
    private void setSubmitBtStatus(boolean state) {
        if (state) {
            rl_send.setEnabled(true);
            rl_send.setBackground(getResources().getDrawable(R.drawable.d3));
        } else {
            rl_send.setEnabled(false);
            rl_send.setBackground(getResources().getDrawable(R.drawable.d4));
        }
    }

    private void init() {
        int maxCharacter = 400;
        // The counter is computed from whatever text is present before the field is cleared; an
        // empty field gives 400.
        count = maxCharacter - feedbackInput.getText().length();
        tv_count.setText(count + " " + getResources().getString(R.string.iv));
        feedbackInput.setText("");

        // The field was just cleared, so this check leaves send disabled at start.
        if (feedbackInput.getText().length() > 0) {
            setSubmitBtStatus(true);
        } else {
            setSubmitBtStatus(false);
        }

        tv_category.setText(getResources().getString(R.string.iu));
    }

    private void bindListener() {

        // Only afterTextChanged changes state; the other two callbacks just log.
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                    int i2) {
                DebugLog.logWithTag("ywc", "beforeTextChanged:" + charSequence.toString());
                DebugLog.logWithTag("ywc", "beforeTextChangedcount:" + i1);
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DebugLog.logWithTag("ywc", "onTextChanged:" + charSequence.toString());
                DebugLog.logWithTag("ywc", "onTextChangeddcount:" + i2);
            }

            @Override public void afterTextChanged(Editable editable) {
                int maxCount = 400;
                count = maxCount - editable.length();
                tv_count.setText(count + " " + getResources().getString(R.string.iv));
                // The email is tested untrimmed here, unlike the email watcher and setCategory,
                // which trim it.
                if (TextUtils.isEmpty(etmail.getText().toString())) {
                    setSubmitBtStatus(false);
                } else {
                    // Text made only of whitespace, such as three spaces, has length 3 but trims
                    // to empty, so send stays disabled.
                    if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString().trim())) {
                        setSubmitBtStatus(true);
                    } else {
                        setSubmitBtStatus(false);
                    }
                }
                DebugLog.logWithTag("ywc", "afterTextChanged:" + editable.toString());
                DebugLog.logWithTag("ywc", "afterTextChanged:" + editable.length());
            }
        });

        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitFeedback();
            }
        });

        etmail.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                    int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The same rule from the email side: a non-blank email and non-blank feedback text
            // enable send, since sending posts nothing without text.
            @Override public void afterTextChanged(Editable editable) {
                // An email of only spaces trims to empty and disables send, whatever the feedback
                // text holds.
                if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString().trim())) {
                    if (!TextUtils.isEmpty(feedbackInput.getText().toString().trim())) {
                        setSubmitBtStatus(true);
                    } else {
                        setSubmitBtStatus(false);
                    }
                } else {
                    setSubmitBtStatus(false);
                }
            }
        });

        rl_category.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showCategoryDialog();
            }
        });
    }

    private void showCategoryDialog() {
        final ImageChoiceDialog d = new ImageChoiceDialog(this);
        // Preselects the previous choice; -1 is passed before the first pick.
        d.select(index);
        d.setOnSelectListener(new ImageChoiceDialog.OnSelectListener() {
            @Override public void onSelected(int index) {
                setCategory(index);
                // The listener's parameter hides the field, so the field is reached through the
                // outer instance and kept for the next time the dialog opens.
                FeedBookActivity.this.index = index;
                d.dismiss();
            }
        });

        Window window = d.getWindow();
        // Sets the window size before show so the dialog wraps its content.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.show();
    }

    /**
     * Maps dialog positions 0 to 8 to category labels; any other value leaves categoryStr null,
     * and then the label, the stored category and the button all stay unchanged.
     */
    public void setCategory(int category) {
        String categoryStr = null;

        switch (category) {
            case 0:
                categoryStr = getString(R.string.jf);
                break;
            case 1:
                categoryStr = getString(R.string.hb);
                break;
            case 2:
                categoryStr = getString(R.string.ha);
                break;
            case 3:
                categoryStr = getString(R.string.j5);
                break;
            case 4:
                categoryStr = getString(R.string.ii);
                break;
            case 5:
                categoryStr = getString(R.string.eo);
                break;
            case 6:
                categoryStr = getString(R.string.jl);
                break;
            case 7:
                categoryStr = getString(R.string.go);
                break;
            case 8:
                categoryStr = getString(R.string.ho);
                break;
            default:
                break;
        }

        // A recognised category enables send when the email and the feedback text are both
        // non-blank.
        if (!TextUtils.isEmpty(categoryStr)) {
            if (TextUtils.isEmpty(etmail.getText().toString().trim())
                    || TextUtils.isEmpty(feedbackInput.getText().toString().trim())) {
                setSubmitBtStatus(false);
            } else {
                setSubmitBtStatus(true);
            }

            // The label and the field change together; the field is what gets sent.
            tv_category.setText(categoryStr);
            this.category = categoryStr;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // NetworkInfo 对象包含网络连接的所有信息
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        // With no active network the method returns false rather than reading a null info object.
        if (info != null) {
            return info.isConnected();
        } else {
            return false;
        }
    }

    private void submitFeedback() {

        // The network check comes first; without a connection the failure toast appears through
        // the handler and the email is not checked.
        if (!isNetworkAvailable()) {
            handler.sendEmptyMessage(1);
            return;
        }

        // The email must be non-blank and match isValidEmail, otherwise a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(etmail.getText().toString().trim())
                || !isValidEmail(etmail.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), R.string.fd, Toast.LENGTH_SHORT).show();
            return;
        }

        TaskExecutor2.execute(new Runnable() {
            @Override public void run() {
                // Empty feedback ends the task quietly without a handler message, so no toast
                // appears.
                if (feedbackInput == null || TextUtils.isEmpty(feedbackInput.getText().toString())) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    String s = gson.toJson(buildFeedBack());
                    DebugLog.logWithTag("ywc", "sendJson:" + s);
                    // The post blocks, which is why it runs on the executor's thread and not the
                    // UI thread.
                    String result = HttpClient2.getInstance()
                            .post("http://feedback.example/apps/feedback/add", s);
                    FeedBackResultBean feedBackResultBean =
                            gson.fromJson(result, FeedBackResultBean.class);
                    DebugLog.logWithTag("ywc", "feedBackResultBean:" + feedBackResultBean.ret);
                    // Only a reply with ret equal to 0 counts as success; any other ret, and any
                    // exception from the post or from parsing the reply, sends message 1.
                    if (feedBackResultBean.ret == 0) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isValidEmail(String email) {
        String check = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
        return email.matches(check);
    }

    private FeedBackBean buildFeedBack() {
        FeedBackBean feedBackBean = new FeedBackBean();

        // All device fields share one try, so if an early step throws, the later device fields
        // stay unset while content, email and issue below are still filled.
        try {
            feedBackBean.model = Build.MODEL;
            feedBackBean.pack_name = this.getPackageName();
            PackageInfo info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            feedBackBean.pack_ver = info.versionCode;
            feedBackBean.os = "Android";
            feedBackBean.os_ver = Build.VERSION.RELEASE;
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            // The device id sent is the BSSID of the current Wi-Fi connection.
            feedBackBean.device_id = wifiManager.getConnectionInfo().getBSSID();
            Locale locale = Locale.getDefault();
            feedBackBean.language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Content and email are sent trimmed, matching the trimmed checks that enabled the send
        // button.
        feedBackBean.content = feedbackInput.getText().toString().trim();
        feedBackBean.email = etmail.getText().toString().trim();
        feedBackBean.issue = category;

        DebugLog.logWithTag("ywc", "bean:" + feedBackBean.toString());

        return feedBackBean;
    }

    /**
     * A Handler built with no Looper argument binds to the thread creating the activity, so
     * handleMessage runs on the UI thread even though messages come from the executor's thread.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // On success the activity closes first; the custom toast still shows because it is
                // queued with the window manager rather than drawn inside the activity.
                finish();
                showToast(getResources().getString(R.string.j8));
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.j7),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a toast with a custom layout instead of the default one, used only for the success
     * message.
     */
    private void showToast(String s) {
        Toast toast = new Toast(this);
        View layout = View.inflate(this, R.layout.cs, null);

        TextView textView = (TextView) layout.findViewById(R.id.mj);
        textView.setText(s);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    private void findViews() {
        feedbackInput = (EditText) findViewById(R.id.fi);
        tv_count = (TextView) findViewById(R.id.fj);
        rl_send = (RelativeLayout) findViewById(R.id.fe);
        rl_category = (RelativeLayout) findViewById(R.id.ff);
        etmail = (EditText) findViewById(R.id.fl);
        tv_category = (TextView) findViewById(R.id.fg);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
