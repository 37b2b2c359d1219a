/*
 * Builds a numeric keypad view for entering a password and forwards every key press to a
 * PwdView_New in the same layout. create returns a new instance, createView inflates the ei layout
 * and wires the keys, and the setters then configure the password view. createView must run before
 * setPwdEnabled, setPassword, setListener or reset, since those use pwdView, which only createView
 * assigns.
 */
package app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.modules.settings.view.PwdView_New;

public class PwdKeypad {


    private PwdView_New pwdView;
    private TextView key0;
    private TextView key1;
    private TextView key2;
    private TextView key3;
    private TextView key4;
    private TextView key5;
    private TextView key6;
    private TextView key7;
    private TextView key8;
    private TextView key9;
    private ImageView deleteButton;
    private ImageView clearButton;
    private RelativeLayout keyboardLayout;


    /**
     * Root of the inflated layout; replaced on each createView call.
     */
    private View rootView;


    /**
     * Instances come only from create.
     */
    private PwdKeypad() {

    }

    public static PwdKeypad create() {
        return new PwdKeypad();
    }


    public View createView() {
        // Inflated with the application context from AppContextHolder rather than a caller's
        // context.
        rootView = View.inflate(AppContextHolder.getAppContext(), R.layout.ei, null);

        pwdView = (PwdView_New) rootView.findViewById(R.id.wq);

        keyboardLayout = (RelativeLayout) rootView.findViewById(R.id.wp);

        // Key ids are not in digit order, so the id-to-digit mapping lives in KeyClickListener.
        key0 = (TextView) rootView.findViewById(R.id.js);
        key1 = (TextView) rootView.findViewById(R.id.jj);
        key2 = (TextView) rootView.findViewById(R.id.jm);
        key3 = (TextView) rootView.findViewById(R.id.md);
        key4 = (TextView) rootView.findViewById(R.id.kb);
        key5 = (TextView) rootView.findViewById(R.id.me);
        key6 = (TextView) rootView.findViewById(R.id.mf);
        key7 = (TextView) rootView.findViewById(R.id.kh);
        key8 = (TextView) rootView.findViewById(R.id.kk);
        key9 = (TextView) rootView.findViewById(R.id.mg);

        deleteButton = (ImageView) rootView.findViewById(R.id.mi);
        clearButton = (ImageView) rootView.findViewById(R.id.mh);

        // One listener serves all twelve buttons, ten digits plus delete and clear, and tells them
        // apart by id.
        KeyClickListener clickListener = new KeyClickListener();
        key0.setOnClickListener(clickListener);
        key1.setOnClickListener(clickListener);
        key2.setOnClickListener(clickListener);
        key3.setOnClickListener(clickListener);
        key4.setOnClickListener(clickListener);
        key5.setOnClickListener(clickListener);
        key6.setOnClickListener(clickListener);
        key7.setOnClickListener(clickListener);
        key8.setOnClickListener(clickListener);
        key9.setOnClickListener(clickListener);

        deleteButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

        return rootView;
    }

    /**
     * Writes existPwd on the password view directly.
     */
    public void setPwdEnabled(boolean b) {
        pwdView.existPwd = b;
    }

    /**
     * Stores pwd in the password view's storedPwd field.
     */
    public void setPassword(String pwd) {
        this.pwdView.storedPwd = pwd;
    }

    public void setListener(PwdView_New.PwdListener listener) {
        pwdView.setListener(listener);
    }

    /**
     * Clears the password view through clearAll.
     */
    public void reset() {
        pwdView.clearAll();
    }

    /**
     * Maps key ids to password view calls: js 0, jj 1, jm 2, md 3, kb 4, me 5, mf 6, kh 7, kk 8,
     * mg 9; mh clears the input and mi deletes one digit. Clicks from other views do nothing.
     */
    class KeyClickListener implements View.OnClickListener {

        private KeyClickListener() {
        }

        @Override
        public void onClick(View v) {
            DebugLog.logWithTag("locknumber", "v:");
            switch (v.getId()) {
                case R.id.js:
                    DebugLog.logWithTag("locknumber", "tv0");
                    pwdView.appendDigit(0);
                    break;
                case R.id.jj:
                    DebugLog.logWithTag("locknumber", "tv1");
                    pwdView.appendDigit(1);
                    break;
                case R.id.jm:
                    DebugLog.logWithTag("locknumber", "tv2");
                    pwdView.appendDigit(2);
                    break;
                case R.id.md:
                    DebugLog.logWithTag("locknumber", "tv3");
                    pwdView.appendDigit(3);
                    break;
                case R.id.kb:
                    DebugLog.logWithTag("locknumber", "tv4");
                    pwdView.appendDigit(4);
                    break;
                case R.id.me:
                    DebugLog.logWithTag("locknumber", "tv5");
                    pwdView.appendDigit(5);
                    break;
                case R.id.mf:
                    DebugLog.logWithTag("locknumber", "tv6");
                    pwdView.appendDigit(6);
                    break;
                case R.id.kh:
                    DebugLog.logWithTag("locknumber", "tv7");
                    pwdView.appendDigit(7);
                    break;
                case R.id.kk:
                    DebugLog.logWithTag("locknumber", "tv8");
                    pwdView.appendDigit(8);
                    break;
                case R.id.mg:
                    DebugLog.logWithTag("locknumber", "tv9");
                    pwdView.appendDigit(9);
                    break;
                // mh is clearButton and mi is deleteButton, matching the ids looked up in
                // createView.
                case R.id.mh:
                    pwdView.clearInput();
                    break;
                case R.id.mi:
                    pwdView.deleteDigit();
                    break;
            }
        }
    }

}
