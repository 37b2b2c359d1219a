/*
 * Runs a coin-staking tap game. The player picks a stake from a vertical selector and starts a
 * round; after a short button animation, one of two halves, top or bottom, is highlighted at
 * random. Tapping the highlighted half within 500 ms of the highlight wins the stake, and
 * otherwise the stake is lost. The balance is changed in GameState, the outcome is logged to
 * analytics and it is passed to an optional listener. createView must run before the other public
 * methods, since it binds the widgets they use.
 */
package app.model;

import com.auto.call.record.R;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorratec.gamesdk.view.VerticalSelectView;

import java.util.ArrayList;
import java.util.Random;

public class OneTapView {
    /**
     * Single shared game view, created lazily by getInstance using double-checked locking on lock.
     */
    private static OneTapView instance;
    private static Object lock = new Object();

    private View rootView;
    private TextView startButton;
    private TextView coinText;
    private ImageView tapImage;
    private ImageView topImage;
    private ImageView bottomImage;

    private RelativeLayout coinSelectLayout;
    private LinearLayout coinSelectContainer;

    private TextView gotItButton;
    private RelativeLayout tipLayout;
    private ImageView coinBgImage;
    private VerticalSelectView selectView;
    private TextView coinCountText;

    /**
     * Round state: the two flags record a tap on each half, and canClick opens the tap window.
     * startGame clears all three at the start of every round that actually begins.
     */
    private boolean clickedTop;
    private boolean clickedBottom;
    private boolean canClick;

    private int resultSide; // 0:top 1:bottom
    /**
     * Stake of the current round. It is parsed from the coin label in startGame and read again
     * when the round is settled.
     */
    private int gameCoin;
    /**
     * Filled with 120 labels in bindViews and handed to the selector. It is cleared first, so a
     * second createView does not double it.
     */
    private ArrayList<String> coinOptions = new ArrayList<>();

    /**
     * Created together with the instance, so it posts to the looper of the thread that first
     * called getInstance, and that thread needs a Looper.
     */
    private Handler handler = new Handler();
    private Random random = new Random();

    private OnResultListener listener;

    private OneTapView() {
    }

    public static OneTapView getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OneTapView();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates a new tree on every call and rebinds every field to it. resetView runs last, so the
     * tip, the stake panel and the images start in their idle state.
     */
    public View createView() {
        rootView = View.inflate(AppContextHolder.getAppContext(), R.layout.game_one_tap, null);
        bindViews();
        bindListeners();
        resetView();
        return rootView;
    }

    private void bindViews() {
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.rlTip);
        coinSelectLayout = (RelativeLayout) rootView.findViewById(R.id.rlSelectCoin);

        gotItButton = (TextView) rootView.findViewById(R.id.tvGotIt);

        coinCountText = (TextView) rootView.findViewById(R.id.tvCoinCount);
        long coins = GameState.getInstance().getMyCoins();
        coinCountText.setText("" + coins);

        startButton = (TextView) rootView.findViewById(R.id.tvStart);
        coinSelectContainer = (LinearLayout) rootView.findViewById(R.id.llSelectCoin);
        coinText = (TextView) rootView.findViewById(R.id.tvCoin);
        coinBgImage = (ImageView) rootView.findViewById(R.id.ivSelectCoinBg);
        topImage = (ImageView) rootView.findViewById(R.id.ivTop);
        bottomImage = (ImageView) rootView.findViewById(R.id.ivBottom);
        tapImage = (ImageView) rootView.findViewById(R.id.ivTap);
        selectView = (VerticalSelectView) rootView.findViewById(R.id.verticalSelectView);
        coinOptions.clear();

        //按顺序添加
        int length = 120;
        // Repeats the cycle 10, 20, 30, 50, 100, 200, 500 by i % 7. So index 8 gets 20, and the
        // last index, 119, gets 10 after 17 full cycles fill indices 0 to 118. The i == 0 test is
        // already covered by i % 7 == 0.
        for (int i = 0; i < length; i++) {
            if (i == 0 || i % 7 == 0) {
                coinOptions.add("10");
            } else if (i % 7 == 1) {
                coinOptions.add("20");
            } else if (i % 7 == 2) {
                coinOptions.add("30");
            } else if (i % 7 == 3) {
                coinOptions.add("50");
            } else if (i % 7 == 4) {
                coinOptions.add("100");
            } else if (i % 7 == 5) {
                coinOptions.add("200");
            } else if (i % 7 == 6) {
                coinOptions.add("500");
            }
        }

        selectView.setItems(coinOptions);
    }

    private void bindListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startGame();

            }
        });

        coinSelectContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSelector();
            }
        });

        gotItButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onGotIt();
            }
        });

        topImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onTopClick();
            }
        });

        bottomImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBottomClick();
            }
        });
    }

    public void refreshCoinCount() {
        long coins = GameState.getInstance().getMyCoins();
        coinCountText.setText("" + coins);

    }

    /**
     * Only tipLayout is null-checked; the other widgets are used directly, so this must be called
     * after createView. The tip is shown only while GameState reports a first visit.
     */
    public void resetView() {
        if (tipLayout != null) {
            if (GameState.getInstance().isFirstEnterTap()) {
                tipLayout.setVisibility(View.VISIBLE);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }
        coinSelectLayout.setVisibility(View.VISIBLE);
        tapImage.setImageResource(R.drawable.tap_btn_b_362);
        topImage.setImageResource(R.drawable.game_bg_top_default);
        bottomImage.setImageResource(R.drawable.game_bg_bottom_default);
        long coins = GameState.getInstance().getMyCoins();
        coinCountText.setText("" + coins);

    }

    /**
     * If the selector is still open, its value is first copied to the coin label, so the stake is
     * what the player sees. A label that does not parse as an integer, or any other exception in
     * this block, ends the call with no message and no round. A stake above the balance shows a
     * toast with the balance and also starts nothing. Example: with a balance of 40, a stake of 50
     * is refused and a stake of 30 goes ahead.
     */
    private void startGame() {
        long balance = GameState.getInstance().getMyCoins();

        try {
            Logger.logInfo("tvCoin.text=" + coinText.getText() + "   verticalSelectView.getText()=" + selectView.getText());
            if (selectView != null && selectView.getVisibility() == View.VISIBLE) {
                coinBgImage.setImageResource(R.drawable.coins_bg_512);
                coinSelectContainer.setVisibility(View.VISIBLE);
                coinText.setText(selectView.getText());
                selectView.setVisibility(View.GONE);
            }
            gameCoin = Integer.parseInt(coinText.getText() + "");
            boolean coinEnough = gameCoin <= balance;
            if (!coinEnough) {
                String tip = AppContextHolder.getAppContext().getString(R.string.not_enough_pre) + " " + balance + " " + AppContextHolder.getAppContext().getString(R.string.one_tap_lose_last);
                Toast.makeText(AppContextHolder.getAppContext(), tip, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            return;
        }

        GameState.isGaming = true;
        coinSelectLayout.setVisibility(View.GONE);
        tapImage.setImageResource(R.drawable.tap_btn_b_362);
        // nextInt(2) yields 0 or 1 with equal chance.
        resultSide = random.nextInt(2);

        clickedTop = false;
        clickedBottom = false;
        // Taps are ignored until revealResult opens the window, so nothing pressed during the
        // button animation counts.
        canClick = false;
        Logger.logInfo(" onetap 刚开始都是false");

        // short tap button animation, then reveal the winning side
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tapImage.setImageResource(R.drawable.tap_btn_b_362);
                // The steps are chained rather than posted together, so the delays add up: the
                // reveal comes 500 + 300 + 500 = 1300 ms after the round starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tapImage.setImageResource(R.drawable.tap_btn_362);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                revealResult();
                            }
                        }, 500);
                    }
                }, 300);
            }
        }, 500);
    }

    /**
     * Opens taps, highlights the winning half and settles 500 ms later by checking only that
     * half's flag. A tap on the other half does not change the outcome and counts as a loss like
     * no tap. A win adds the stake and reports +gameCoin; a loss subtracts it and reports
     * -gameCoin. The listener gets the result and the index from getMultiplierIndex. Example: with
     * a balance of 200 and a stake of 50, a correct tap gives 250, and a miss or no tap gives 150.
     */
    private void revealResult() {
        canClick = true;
        if (resultSide == 0) {
            topImage.setImageResource(R.drawable.game_bg_top_select);

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (clickedTop) {
                        long currCoins = GameState.getInstance().getMyCoins();
                        Logger.logInfo(" onetap  上面点对了  currCoins=" + currCoins + " gameCoin=" + gameCoin);
                        GameState.getInstance().setMyCoins(currCoins + gameCoin);
                        reportReward(gameCoin);
                        if (listener != null) {
                            listener.onResult(true, getMultiplierIndex());
                        }
                    } else {
                        long currCoins = GameState.getInstance().getMyCoins();
                        Logger.logInfo(" onetap  上面点错了  currCoins=" + currCoins + " gameCoin=" + gameCoin);
                        GameState.getInstance().setMyCoins(currCoins - gameCoin);
                        reportReward(-gameCoin);
                        if (listener != null) {
                            listener.onResult(false, getMultiplierIndex());
                        }
                    }
                }
            }, 500);
        } else {
            bottomImage.setImageResource(R.drawable.game_bg_bottom_select);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (clickedBottom) {
                        long currCoins = GameState.getInstance().getMyCoins();
                        Logger.logInfo(" onetap  下面点对了  currCoins=" + currCoins + " gameCoin=" + gameCoin);
                        GameState.getInstance().setMyCoins(currCoins + gameCoin);
                        reportReward(gameCoin);
                        if (listener != null) {
                            listener.onResult(true, getMultiplierIndex());
                        }
                    } else {
                        long currCoins = GameState.getInstance().getMyCoins();
                        Logger.logInfo(" onetap  下面点错了  currCoins=" + currCoins + " gameCoin=" + gameCoin);
                        GameState.getInstance().setMyCoins(currCoins - gameCoin);
                        reportReward(-gameCoin);
                        if (listener != null) {
                            listener.onResult(false, getMultiplierIndex());
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Positions the selector on the current stake before showing it. INVISIBLE rather than GONE
     * keeps the layout space of the stake label reserved.
     */
    private void openSelector() {
        selectView.setCurrentItem(coinText.getText()
                .toString());
        coinSelectContainer.setVisibility(View.INVISIBLE);
        selectView.setVisibility(View.VISIBLE);
        Logger.logInfo(" verticalSelectView 设置为0  现在的状态是" + selectView.getVisibility());
        coinBgImage.setImageResource(R.drawable.coins_bg_512_2);
    }

    /**
     * Hides the tip and stores false through setFirstEnterTap, the flag that resetView checks.
     */
    private void onGotIt() {
        tipLayout.setVisibility(View.GONE);
        GameState.getInstance()
                .setFirstEnterTap(false);
    }

    /**
     * While the selector is open, a tap here only closes it and commits its value, and it is not
     * counted as a pick. Any exception in this block is swallowed, so a failed tap is ignored.
     */
    private void onTopClick() {
        if (!canClick) {
            Logger.logInfo(" onetap topClick  isCanClick=" + canClick + " return");
            return;
        }
        try {
            if (selectView != null && selectView.getVisibility() == View.VISIBLE) {
                coinBgImage.setImageResource(R.drawable.coins_bg_512);
                coinSelectContainer.setVisibility(View.VISIBLE);
                coinText.setText(selectView.getText());
                selectView.setVisibility(View.GONE);
            } else {
                clickedTop = true;
                Logger.logInfo(" onetap topClick  isCanClick=" + canClick + " isClickedTop=true");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as onTopClick for the bottom half, but it sets clickedBottom.
     */
    private void onBottomClick() {
        if (!canClick) {
            Logger.logInfo(" onetap bottomClick  isCanClick=" + canClick + " return");
            return;
        }
        try {
            if (selectView != null && selectView.getVisibility() == View.VISIBLE) {
                coinBgImage.setImageResource(R.drawable.coins_bg_512);
                coinSelectContainer.setVisibility(View.VISIBLE);
                coinText.setText(selectView.getText());
                selectView.setVisibility(View.GONE);
            } else {
                clickedBottom = true;
                Logger.logInfo(" onetap bottomClick  isCanClick=" + canClick + " isClickedBottom=true");
            }
        } catch (Exception e) {

        }

    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the stake to the index passed to the listener: 20→1, 30→2, 50→3, 100→4, 200→5, 300→6,
     * 500→12. Any other stake, including 10, gives 0.
     */
    private int getMultiplierIndex() {
        int index = 0;
        switch (gameCoin) {
            case 20:
                index = 1;
                break;

            case 30:
                index = 2;
                break;

            case 50:
                index = 3;
                break;

            case 100:
                index = 4;
                break;

            case 200:
                index = 5;
                break;

            case 300:
                index = 6;
                break;
            case 500:
                index = 12;
                break;
        }
        return index;
    }

    /**
     * Reports the coins won or lost in a round.
     */
    private void reportReward(int reward) {
        // Looks up the signed amount and sends the matching status code with the
        // gift_one_tap_coins event. An amount with no case sends no event.
        switch (reward) {
            case -10:
                //status：0(lost10)  1(lost20)  2(lost50)  3(lost80)  4(lost100)  5(lost200)  6(lost500)  7(reward10)
                //  8(reward20)  9(reward50)  10(reward80)  11(reward100)  12(reward200)  13(reward500)
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 0L);
                break;
            case -20:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 1L);
                break;
            case -50:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 2L);
                break;
            case -80:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 3L);
                break;
            case -100:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 4L);
                break;
            case -200:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 5L);
                break;
            case -500:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 6L);
                break;
            case 10:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 7L);
                break;
            case 20:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 8L);
                break;
            case 50:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 9L);
                break;
            case 80:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 10L);
                break;
            case 100:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 11L);
                break;
            case 200:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 12L);
                break;
            case 500:
                Analytics.getInstance().getTracker().logEvent("gift_one_tap_coins", "status", 13L);
                break;

        }
    }

    /**
     * winCoin is true when the highlighted half was tapped in time. selectCoinIndex is the value
     * from getMultiplierIndex.
     */
    public interface OnResultListener {
        void onResult(boolean winCoin, int selectCoinIndex);
    }
}
