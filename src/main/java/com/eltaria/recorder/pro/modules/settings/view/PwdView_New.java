/*
 * A four-dot PIN pad widget: digits fed through appendDigit are either checked against storedPwd
 * (when existPwd is true) or, in setup mode, collected as a first entry and then a confirmation
 * that must match it. Each completed four-digit entry is reported through PwdListener, locks
 * further input, and posts a delayed message to resetHandler that unlocks input and blanks every
 * dot. The dot ImageViews are only added half a second after construction, so fillDots, resetDots
 * and deleteDigit all work against dotViews as it stands at that moment. Callers set existPwd,
 * storedPwd and the listener before digits arrive, since the listener is called without a null
 * check.
 */
package com.eltaria.recorder.pro.modules.settings.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.call.record.R;

import java.util.ArrayList;

import app.model.DebugLog;

public class PwdView_New extends LinearLayout {


    /**
     * Digits of the current verification attempt, or the first setup entry; in setup mode it stays
     * at length 4 after onFirstInput, and that full length is what sends later digits into
     * secondInput.
     */
    private StringBuilder firstInput;
    // 二次密码储存
    private StringBuilder secondInput;
    //点view
    private ArrayList<ImageView> dotViews;

    private PwdListener listener;


    public void setListener(PwdListener listener) {
        this.listener = listener;
    }

    private Context context;
    //锁定数字键，不让输入
    private boolean inputLocked;
    /**
     * Chooses verify mode (true) or setup mode (false) in appendDigit; only the caller sets it.
     */
    public boolean existPwd;
    /**
     * Compared with the typed digits by String.equals, so it matches only when it is exactly the
     * same four digit characters.
     */
    public String storedPwd;

    public PwdView_New(Context context) {
        this(context, null);
    }

    public PwdView_New(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdView_New(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.NO_GRAVITY);
        firstInput = new StringBuilder();
        secondInput = new StringBuilder();
        dotViews = new ArrayList<>();
        // Dots are built on resetHandler 500 ms later; digits typed before then change no dots,
        // because fillDots skips an empty list.
        resetHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addDots();
            }
        }, 500);

    }

    /**
     * Does nothing while input is locked; otherwise appends to the active buffer and fills that
     * many dots. In setup mode, typing 1,2,3,4 fires onFirstInput("1234") and the next four digits
     * fill secondInput: 1,2,3,4 again fires onPwdSet, while 1,2,3,5 fires onMismatch and clears
     * only the confirmation.
     */
    public void appendDigit(int digit) {

        DebugLog.debug("locknumber", "number:" + digit);
        // 一个密码输入完才做操作
        if (!inputLocked) {
            DebugLog.debug("locknumber", "isExistPwd:" + existPwd);
            if (existPwd) {
                DebugLog.debug("locknumber", "firstPwd.length():" + firstInput.length());
                if (firstInput.length() < 4) {
                    firstInput.append(digit);
                    fillDots(firstInput.length());

                    if (firstInput.length() == 4) {
                        // The buffer is emptied right after the callback, so each attempt starts
                        // from zero digits; the time passed to onVerify is just the current clock.
                        boolean correctPwd = firstInput.toString().equals(storedPwd);
                        long lockEndTimeLimit = System.currentTimeMillis();
                        listener.onVerify(correctPwd, lockEndTimeLimit);
                        firstInput.delete(0, firstInput.length());
                        // 锁定数字键盘
                        inputLocked = true;
                        // 延迟1秒才可点击
                        resetHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            } else {
                // 不存在密码,进行设置
                DebugLog.debug("locknumber", "firstPwd.length():" + firstInput.length());
                if (firstInput.length() < 4) {
                    firstInput.append(digit);
                    fillDots(firstInput.length());
                    // 输入满4位后回调
                    if (firstInput.length() == 4) {
                        // firstInput is kept here, not cleared, so its full length routes the
                        // following digits to the confirmation branch below.
                        listener.onFirstInput(firstInput.toString());
                        // 锁定数字键盘
                        inputLocked = true;
                        resetHandler.sendEmptyMessageDelayed(0, 500);
                    }
                } else {
                    if (secondInput.length() < 4) {
                        secondInput.append(digit);
                        fillDots(secondInput.length());
                        if (secondInput.length() == 4) {
                            inputLocked = true;
                            // The unlock message is posted before the comparison but runs after
                            // the buffers are cleared, so the dots are blanked for the next entry.
                            resetHandler.sendEmptyMessageDelayed(0, 500);
                            // 密码设置成功
                            if (firstInput.toString().equals(secondInput.toString())) {
                                listener.onPwdSet(firstInput.toString());
                                clearAll();
                            } else {
                                listener.onMismatch(firstInput.toString(), secondInput.toString());
                                // 不匹配重输密码
                                clearConfirmInput();
                            }
                        }
                    }
                }
            }


        }


    }

    /**
     * Any message, whatever its what value, unlocks input and blanks every dot; built with the
     * no-argument Handler constructor, it runs on the looper of the thread that created the view.
     */
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            inputLocked = false;
            resetDots();
        }
    };

    /**
     * Removes the last digit of the active buffer and blanks the dot at the new length, e.g. going
     * from "123" to "12" resets dot index 2. When the active buffer is already empty it returns
     * without touching any dot.
     */
    public void deleteDigit() {
        int index = 0;
        if (firstInput.length() < 4 && secondInput.length() == 0) {
            if (firstInput.length() == 0)
                return;
            firstInput.deleteCharAt(firstInput.length() - 1);
            index = firstInput.length();
        }
        if (firstInput.length() == 4) {
            if (secondInput.length() == 0)
                return;
            secondInput.deleteCharAt(secondInput.length() - 1);
            index = secondInput.length();
        }
        DebugLog.info("qgl", "imagelist=" + dotViews.size());
        if (dotViews.size() > 0) {
            dotViews.get(index).setImageResource(R.drawable.cg);
        }

    }

    //清空当前输入的密码
    public void clearInput() {
        // With no confirmation digits the first entry is wiped; once confirmation digits exist and
        // firstInput is full, only the confirmation is wiped. Dots are then reset and onClear is
        // called.
        if (firstInput.length() >= 0 && secondInput.length() == 0) {
            firstInput.delete(0, firstInput.length());
        }
        if (firstInput.length() == 4 && secondInput.length() >= 0) {
            secondInput.delete(0, secondInput.length());
        }
        resetDots();
        listener.onClear();
    }


    //不匹配清空第二次密码
    public void clearConfirmInput() {

        secondInput.delete(0, secondInput.length());
    }

    //清空两次输入密码
    public void clearAll() {
        firstInput.delete(0, firstInput.length());
        secondInput.delete(0, secondInput.length());
    }

    /**
     * Creates exactly four dots, all starting with the empty drawable, each after the first placed
     * 48 px (a raw pixel margin) from its neighbour.
     */
    private void addDots() {
        for (int i = 0; i < 4; i++) {
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.cg);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = 48;
            }
            view.setLayoutParams(params);
            dotViews.add(view);
            addView(view);
        }
    }

    // 重置
    private void resetDots() {
        if (dotViews != null) {
            for (int i = 0; i < dotViews.size(); i++) {
                dotViews.get(i).setImageResource(R.drawable.cg);
            }
        }

    }

    //填充点
    private void fillDots(int index) {
        DebugLog.debug("locknumber", "index:" + index);
        if (dotViews != null && dotViews.size() != 0) {
            DebugLog.debug("locknumber", "imageList:" + dotViews.size());
            for (int i = 0; i < index; i++) {
                // Only dots 0 to index-1 are filled; dots at or past index keep their current
                // image, so shrinking input relies on resetDots or deleteDigit to blank them.
                dotViews.get(i).setImageResource(R.drawable.ch);
            }
        }
    }

    /**
     * One callback per entry stage, each called synchronously from appendDigit or clearInput on
     * the caller's thread.
     */
    public interface PwdListener {
        //第一次输入密码
        void onFirstInput(String firstPwd);

        //设置密码
        void onPwdSet(String firstPwd);

        //两次密码不匹配业务
        void onMismatch(String firstPwd, String confirm);

        //验证密码
        void onVerify(boolean correct, long lockEndTimeLimit);

        //清除数据
        void onClear();
    }


}
