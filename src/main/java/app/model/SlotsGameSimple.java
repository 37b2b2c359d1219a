/*
 * Runs the same three-reel slot view as a simpler game with no shared gaming flag. createView
 * inflates the layout, binds the views, stocks the reels and starts the light loop. A tap calls
 * startSpin, which disables the start button, restocks the reels around a preset result and starts
 * three scroll animators. When the slowest animator ends, the button is enabled again; a win
 * switches the lights to their win frames and credits coins in GameState, and then the listener
 * receives the result. Winning prizes are drawn only from the coin codes 0 to 6.
 */
package app.model;

import com.auto.call.record.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Random;

public class SlotsGameSimple {

    private static SlotsGameSimple instance;
    private final static Random random = new Random();
    private static Object lock = new Object();

    private View rootView;

    private LinearLayout reel1;
    private LinearLayout reel2;
    private LinearLayout reel3;
    private RelativeLayout startButton;
    private RelativeLayout background;
    private ImageView lightImage;

    /**
     * May stay null; results are then applied only to GameState.
     */
    private SimpleResultListener listener;

    // data
    private boolean won;
    /**
     * Prize code of the last win, from 0 to 6. A loss leaves it unchanged, so it describes the
     * current spin only when won is true.
     */
    private int winType;
    private int spinCount;
    private ValueAnimator animator1;
    private ValueAnimator animator2;
    private ValueAnimator animator3;


    /**
     * The outer check avoids locking once created; the inner check keeps two racing first callers
     * from building two objects.
     */
    public static SlotsGameSimple getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SlotsGameSimple();
                }
            }
        }
        return instance;
    }


    /**
     * Private so getInstance is the only entry point. spinCount fixes how many random symbols go
     * above each result.
     */
    private SlotsGameSimple() {
        spinCount = 5;
    }


    /**
     * Each call inflates and binds a fresh layout, so the singleton drives only the newest view.
     * The light loop starts after lightImage is bound because its first message reads that field.
     */
    public View createView() {
        rootView = View.inflate(AppContextHolder.getAppContext(), R.layout.game_slots, null);

        bindViews();
        bindClick();
        prepareResult();

        startIdleScroll();

        return rootView;
    }


    private boolean stopped;
    private int frame;
    /**
     * frame 0 and 1 alternate while idle and 3 and 4 after a win. phase selects which loop keeps
     * rescheduling.
     */
    private int phase; // 0  idle 1 win

    private void startIdleScroll() {
        phase = 0;
        handler.sendEmptyMessage(0);
    }

    /**
     * 500 ms idle, 100 ms during a spin, 1000 ms after a win.
     */
    private long frameDelay = 500;
    /**
     * Runs on the looper of the thread that first calls getInstance, which must own lightImage for
     * these updates to be allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Removes any queued copy so repeated posts don't stack into parallel loops.
                    handler.removeMessages(0);
                    frame++;
                    if (frame == 2) {
                        frame = 0;
                    }
                    if (frame == 0) {
                        // Frames are set as the background of lightImage, not as its image
                        // content.
                        lightImage.setBackgroundResource(R.drawable.slots_img_646_2);
                    } else if (frame == 1) {
                        lightImage.setBackgroundResource(R.drawable.slots_img_646_1);
                    }
                    if (!stopped && phase == 0) {
                        handler.sendEmptyMessageDelayed(0, frameDelay);
                    }

                    break;
                }
                case 1: {
                    handler.removeMessages(1);
                    // Starting from 3, the frames go 4, then 5, which wraps to 3, and repeat.
                    frame++;
                    if (frame >= 5) {
                        frame = 3;
                    }
                    if (frame == 3) {
                        lightImage.setBackgroundResource(R.drawable.slots_img_646_4);
                    } else if (frame == 4) {
                        lightImage.setBackgroundResource(R.drawable.slots_img_646_3);
                    }
                    if (!stopped && phase == 1) {
                        handler.sendEmptyMessageDelayed(1, frameDelay);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };


    private void bindViews() {
        reel1 = (LinearLayout) rootView.findViewById(R.id.ll1);
        reel2 = (LinearLayout) rootView.findViewById(R.id.ll2);
        reel3 = (LinearLayout) rootView.findViewById(R.id.ll3);
        startButton = (RelativeLayout) rootView.findViewById(R.id.rlStart);
        background = (RelativeLayout) rootView.findViewById(R.id.rlBg);
        lightImage = (ImageView) rootView.findViewById(R.id.ivLight);
    }


    /**
     * No gaming flag is checked. A repeat tap is blocked only because startSpin disables the
     * button until the last reel stops.
     */
    private void bindClick() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startSpin();
            }
        });
    }


    // the internal result
    private void prepareResult() {
        // An even coin flip: nextInt(2) returns 0 or 1, so about half of all spins win.
        won = (random.nextInt(2) == 0);
        fillReel(reel1);
        fillReel(reel2);
        fillReel(reel3);

        if (won) {
            // coin prizes 0 - 6 (10 to 300)
            winType = random.nextInt(7);
            Logger.logInfo(" wintype=" + winType);
            // winType has just been drawn from 0 to 6, each with odds of one in seven. The same
            // symbol goes on every reel at the same index, giving three of a kind in the result
            // row.
            switch (winType) {
                case 0: {
                    addSymbol(0, reel1);
                    addSymbol(0, reel2);
                    addSymbol(0, reel3);
                    break;
                }
                case 1: {
                    addSymbol(1, reel1);
                    addSymbol(1, reel2);
                    addSymbol(1, reel3);
                    break;
                }
                case 2: {
                    addSymbol(2, reel1);
                    addSymbol(2, reel2);
                    addSymbol(2, reel3);
                    break;
                }
                case 3: {
                    addSymbol(3, reel1);
                    addSymbol(3, reel2);
                    addSymbol(3, reel3);
                    break;
                }
                case 4: {
                    addSymbol(4, reel1);
                    addSymbol(4, reel2);
                    addSymbol(4, reel3);
                    break;
                }
                case 5: {
                    addSymbol(5, reel1);
                    addSymbol(5, reel2);
                    addSymbol(5, reel3);
                    break;
                }
                case 6: {
                    addSymbol(6, reel1);
                    addSymbol(6, reel2);
                    addSymbol(6, reel3);
                    break;
                }
                case 7: {
                    addSymbol(7, reel1);
                    addSymbol(7, reel2);
                    addSymbol(7, reel3);
                    break;
                }
                default:
                    break;
            }

        } else {
            // A loss draws three distinct symbols from 0 to 6, so the result row never matches.
            // Each loop redraws until it finds an unused value.
            int a = random.nextInt(7);
            addSymbol(a, reel1);
            boolean keep = true;
            int b = 0;
            while (keep) {
                b = random.nextInt(7);
                if (b != a) {
                    addSymbol(b, reel2);
                    keep = false;
                }
            }
            keep = true;
            int c = 0;
            while (keep) {
                c = random.nextInt(7);
                if (c != a && c != b) {
                    addSymbol(c, reel3);
                    keep = false;
                }
            }
        }

        // add symbols for animation move.
        for (int i = 0; i < spinCount; i++) {
            // With 50 fill, 1 result and 5 of these, each reel holds 56 children, with the result
            // at index 5. Draws stay within 0 to 6.
            int type = random.nextInt(7);
            addSymbol(type, reel1);
        }
        for (int i = 0; i < spinCount; i++) {
            int type = random.nextInt(7);
            addSymbol(type, reel2);
        }
        for (int i = 0; i < spinCount; i++) {
            int type = random.nextInt(7);
            addSymbol(type, reel3);
        }

        // (56 - 3) × 70 dp puts the last three children at the top of the reel, with the forced
        // type 4 fill symbol in the middle of them.
        reel1.scrollTo(0, (reel1.getChildCount() - 3) * ScreenUtil.dpToPx(70));
        reel2.scrollTo(0, (reel2.getChildCount() - 3) * ScreenUtil.dpToPx(70));
        reel3.scrollTo(0, (reel3.getChildCount() - 3) * ScreenUtil.dpToPx(70));
    }


    // objective: 0-6 coins 10 to 300, 7 coupon
    private void addSymbol(final int objective, final LinearLayout reel) {
        // Index 0 puts the symbol above all earlier ones. The 70 dp row height must match the step
        // used in every scroll offset.
        View symbolView = View.inflate(AppContextHolder.getAppContext(), R.layout.slot_item, null);
        ImageView symbolImg = (ImageView) symbolView.findViewById(R.id.ivSlot);
        symbolImg.setImageResource(getSymbolImage(objective));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(86), ScreenUtil.dpToPx(70));
        reel.addView(symbolView, 0, params);
    }


    // 填充 50 random symbols
    private void fillReel(final LinearLayout reel) {
        // Clears the old symbols and offset, so every spin starts from the same 50-child layout.
        reel.removeAllViews();
        reel.scrollTo(0, 0);
        // add 50 symbols
        for (int i = 0; i < 50; i++) {
            int type = random.nextInt(7);  //0  1  2  3  4 5 6
            // The child added at i = 1 ends at index 48 of the 50 and always shows the 100-coin
            // image.
            if (i == 1) {
                type = 4;
            }
            View symbolView = View.inflate(AppContextHolder.getAppContext(), R.layout.slot_item, null);
            ImageView symbolImg = (ImageView) symbolView.findViewById(R.id.ivSlot);
            symbolImg.setImageResource(getSymbolImage(type));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(86), ScreenUtil.dpToPx(70));
            reel.addView(symbolView, 0, params);
        }
    }


    // 0 10 - 6 300 / coupon
    private int getSymbolImage(final int symbol) {
        // Codes without a case fall back to the 10-coin image.
        int picRes = R.drawable.coin_img_10;
        switch (symbol) {
            case 0: {
                picRes = R.drawable.coin_img_10;
                break;
            }
            case 1: {
                picRes = R.drawable.coin_img_20;
                break;
            }
            case 2: {
                picRes = R.drawable.coin_img_30;
                break;
            }
            case 3: {
                picRes = R.drawable.coin_img_50;
                break;
            }
            case 4: {
                picRes = R.drawable.coin_img_100;
                break;
            }
            case 5: {
                picRes = R.drawable.coin_img_200;
                break;
            }
            case 6: {
                picRes = R.drawable.coin_img_300;
                break;
            }
            case 7: {
                picRes = R.drawable.coin_img_coupon;
                break;
            }
            default:
                break;
        }
        return picRes;
    }


    public void startSpin() {
        // A disabled view ignores taps, so the spin can't restart until animator3 ends and enables
        // the button again.
        startButton.setEnabled(false);
        // add symbols into reels, and then init reels for animation
        prepareResult();
        startAnimators();
    }


    // make positions identical when animation ends.
    private void startAnimators() {
        // With 56 children the scroll runs from 53 rows to 4 rows, which stops with child 5, the
        // result, in the middle row.
        int startValue = (reel1.getChildCount() - 3) * ScreenUtil.dpToPx(70);
        int endValue = (reel1.getChildCount() - 50 - 2) * ScreenUtil.dpToPx(70);
        // Speeds up the idle light loop, if it is running, while the reels move.
        frameDelay = 100;
        // The same distance covered in 3, 4 and 5 seconds makes the reels stop in the order 1, 2,
        // 3.
        animator1 = ValueAnimator.ofInt(startValue, endValue).setDuration(3000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                int scrollValue = (Integer) valueAnimator.getAnimatedValue();
                reel1.scrollTo(0, scrollValue);
                // Logs every animation frame of reel 1.
                Logger.logInfo("scrollvalue=" + scrollValue);
            }
        });
        animator1.start();

        animator2 = ValueAnimator.ofInt(startValue, endValue).setDuration(4000);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                int scrollValue = (Integer) valueAnimator.getAnimatedValue();
                reel2.scrollTo(0, scrollValue);
            }
        });
        animator2.start();

        animator3 = ValueAnimator.ofInt(startValue, endValue).setDuration(5000);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                int scrollValue = (Integer) valueAnimator.getAnimatedValue();
                reel3.scrollTo(0, scrollValue);
            }
        });

        // Only the slowest animator applies the outcome, so it happens once, after all three reels
        // stop.
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Enabled again first, whatever the outcome.
                startButton.setEnabled(true);
                // Switching to phase 1 starts the win light loop and stops the idle loop. The coin
                // reward is stored before the listener is told.
                if (won) {
                    frame = 3;
                    phase = 1;
                    frameDelay = 1000;
                    handler.sendEmptyMessage(1);

                    long coins = GameState.getInstance().getMyCoins();
                    GameState.getInstance().setMyCoins(coins + getCoinReward());
                }
                if (listener != null) {
                    listener.onResult(won, winType);    // 是否中奖  中哪个奖
                }
            }
        });
        animator3.start();
    }


    /**
     * Coins added for winType: 10 to 300 for codes 0 to 6, and 0 for anything else.
     */
    private int getCoinReward() {
        int coins = 0;
        switch (winType) {
            case 0:  // 10
                coins = 10;
                break;
            case 1:  // 20
                coins = 20;
                break;
            case 2:  // 30
                coins = 30;
                break;
            case 3:  // 50
                coins = 50;
                break;
            case 4:  // 100
                coins = 100;
                break;
            case 5:  // 200
                coins = 200;
                break;
            case 6:  // 300
                coins = 300;
                break;
            case 7: // coupon
                coins = 0;
                break;
            default:
                break;
        }
        return coins;
    }


    /**
     * Called once per spin after the coin total has been updated. type is the current winType even
     * on a loss.
     */
    public interface SimpleResultListener {
        public void onResult(boolean won, int type);
    }

}
