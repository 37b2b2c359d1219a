/*
 * Runs a three-reel slot machine view whose outcome is decided before the reels move. createView
 * inflates the layout, binds the views, stocks the reels through prepareResult and starts a
 * Handler loop that flashes the light image. A tap on the start button calls startSpin, which
 * bumps the shared slots count in GameState, restocks the reels and starts three scroll animators.
 * When the slowest animator ends, a win switches the light loop to its win frames and adds the
 * coin reward to GameState, and then the listener is told the result. One lazily created instance
 * drives whichever view createView built last.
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

public class SlotsGame {

    private static SlotsGame instance;
    private final static Random random = new Random();
    private static Object lock=new Object();
    private View rootView;

    private LinearLayout reel1;
    private LinearLayout reel2;
    private LinearLayout reel3;
    private RelativeLayout startButton;
    private RelativeLayout background;
    private ImageView lightImage;

    /**
     * Set through setListener and may stay null; the spin result is then only applied to
     * GameState.
     */
    private ResultListener listener;

    // data
    private boolean won;
    /**
     * Prize code chosen in prepareResult: 0 to 6 for the coin prizes, 7 or 13 otherwise. It is
     * left unchanged on a loss, so it only describes the current spin when won is true.
     */
    private int winType;
    /**
     * Number of random symbols stacked above the result symbol on each reel. With 5, the result
     * lands at child index 5.
     */
    private int spinCount;


    /**
     * Reel animators of 3, 4 and 5 seconds. Only animator3 gets an end listener, because it
     * finishes last.
     */
    private ValueAnimator animator1;
    private ValueAnimator animator2;
    private ValueAnimator animator3;


    /**
     * Checks instance once outside the lock to skip locking after creation, and again inside it,
     * so two threads racing on the first call still build only one object.
     */
    public static SlotsGame getInstance() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new SlotsGame();
                }
            }
        }
        return instance;
    }


    /**
     * Private so getInstance is the only way to obtain an object. spinCount is fixed here and read
     * on every prepareResult.
     */
    private SlotsGame() {
        spinCount = 5;

    }



    public void setListener(ResultListener listener) {
        this.listener = listener;
    }



    /**
     * Each call inflates a fresh layout and rebinds every view field, so afterwards the singleton
     * drives only the newest view. prepareResult runs here without bumping the slots count. The
     * light loop starts last because its first message reads lightImage, which bindViews has just
     * set.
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
    /**
     * frame selects the light image: 0 and 1 alternate while idle, and 3 and 4 alternate after a
     * win. phase decides which of the two loops keeps rescheduling itself.
     */
    private int frame;
    private int phase; // 0  idle 1 win
    private void startIdleScroll() {
        // Setting phase to 0 before posting lets message 0 reschedule itself, which starts the
        // idle loop.
        phase = 0;
        handler.sendEmptyMessage(0);
    }

    /**
     * Delay between light frames: 500 ms while idle, 100 ms once a spin starts, and 1000 ms in the
     * win loop.
     */
    private long frameDelay = 500;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first calls getInstance. Its messages change lightImage, which Android allows only on the
     * thread that owns the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Drops any queued copy first, so an extra sendEmptyMessage, such as one from
                    // a second createView, doesn't leave two idle loops running.
                    handler.removeMessages(0);
                    // Toggles frame between 0 and 1. From 0 it becomes 1; from 1 it becomes 2 and
                    // wraps to 0.
                    frame++;
                    if ( frame == 2) {
                        frame = 0;
                    }
                    if ( frame == 0) {
                        lightImage.setImageResource(R.drawable.slots_img_646_2);
                    } else if ( frame == 1) {
                        lightImage.setImageResource(R.drawable.slots_img_646_1);
                    }
                    // Stops rescheduling once phase leaves 0, which is how a win ends the idle
                    // loop.
                    if ( !stopped && phase == 0) {
                        handler.sendEmptyMessageDelayed(0, frameDelay);
                    }

                    break;
                }
                case 1: {
                    handler.removeMessages(1);
                    // onAnimationEnd sets frame to 3 before the first message, so the first pass
                    // makes it 4. The next pass makes it 5, which wraps to 3, giving 4, 3, 4, 3
                    // and so on.
                    frame++;
                    if ( frame >= 5) {
                        frame = 3;
                    }
                    if ( frame == 3) {
                        lightImage.setImageResource(R.drawable.slots_img_646_4);
                    } else if ( frame == 4) {
                        lightImage.setImageResource(R.drawable.slots_img_646_3);
                    }
                    if ( !stopped && phase == 1) {
                        handler.sendEmptyMessageDelayed(1, frameDelay);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };




    /**
     * Requires rootView to be inflated already. It must run before bindClick, prepareResult and
     * the handler touch these fields.
     */
    private void bindViews() {
        reel1 = (LinearLayout) rootView.findViewById(R.id.ll1);
        reel2 = (LinearLayout) rootView.findViewById(R.id.ll2);
        reel3 = (LinearLayout) rootView.findViewById(R.id.ll3);
        startButton = (RelativeLayout) rootView.findViewById(R.id.rlStart);
        background = (RelativeLayout) rootView.findViewById(R.id.rlBg);
        lightImage = (ImageView) rootView.findViewById(R.id.ivLight);
    }



    private void bindClick() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // First gate on the shared GameState flag. startSpin checks the flag again under
                // its own lock.
                if (GameState.isGaming) {
                    Logger.logInfo("isGaming 点击start 正在游戏中  return");
                } else {
                    Logger.logInfo(" isgaming=" + GameState.isGaming);
                    startSpin();
                }
            }
        });
    }



    // the internal result
    private void prepareResult() {
        // startSpin increments this count before calling prepareResult, so the first spin sees 1
        // and the third and fifth spins see 3 and 5. The forced branches for 3 and 5 apply only
        // when the matching size is above zero; otherwise the random draw decides.
        int countWin = GameState.getInstance().getSlotsCount();
        int wallpaperSize = WallpaperCache.getInstance().getWallpaperCount();
        int girlSize = WallpaperCache.getInstance().getGirlCount();
        Logger.logInfo(" initdata  slotsCount="+countWin + " wallpaperSize=" + wallpaperSize + " girlSize=" + girlSize );
        if (countWin == 1) {
            won = true;
            winType = 1;  // 必中20
            Logger.logInfo(" initdata  slotsCount=1  必中20");
        } else if (countWin == 3 && girlSize > 0) {
            won = true;
            winType = 13;  //必中美女
            Logger.logInfo(" initdata  slotsCount=3  必中美女");
        } else if (countWin == 5 && wallpaperSize > 0){
            won = true;
            winType = 7;  //必中壁纸
            Logger.logInfo(" initdata  slotsCount=5  必中壁纸");
        } else {
            // Draws 0 to 99 and maps ranges to prizes: 0-14 gives type 0, 15-26 type 1, 27-34 type
            // 2, 35-39 type 3, 40-41 type 4, 42 type 5 and 43 type 6. Draws 44-53 give type 7 when
            // wallpaperSize is positive, and draws up to 63 give type 13 when girlSize is
            // positive; anything else loses. With both sizes positive that is 64 wins in 100. With
            // wallpaperSize 0, draws 44 to 63 all become type 13.
            int type = random.nextInt(100);
            if (type < 15) {   // 10 coins
                won = true;
                winType = 0;
            }  else if (type < 27) {   // 20 coins
                won = true;
                winType = 1;
            }  else if (type < 35) {  // 30 coins
                won = true;
                winType = 2;
            }  else if (type < 40) {  // 50 coins
                won = true;
                winType = 3;
            }  else if (type < 42) {  // 100 coins
                won = true;
                winType = 4;
            }  else if (type < 43) {  // 200 coins
                won = true;
                winType = 5;
            }  else if (type < 44) {  // 300 coins
                won = true;
                winType = 6;
            }  else if (type < 54 && wallpaperSize > 0) {  // coupon
                won = true;
                winType = 7;
            }  else if (type < 64 && girlSize > 0) {  // 美女
                won = true;
                winType = 13;
            } else {
                won = false;
            }
        }

        // Each reel is rebuilt with 40 random symbols before the result goes on top. This must
        // come first because addSymbol inserts at index 0.
        fillReel(reel1);
        fillReel(reel2);
        fillReel(reel3);

        if (won) {
            Logger.logInfo(" wintype=" + winType);
            // Puts the same symbol on all three reels at the same child index, so the stopped
            // reels show three of a kind. The analytics status is winType plus 1 for types 0 to 4,
            // 6 for type 6, and 7 for both 7 and 13. A loss logs 0.
            switch (winType) {
                case 0:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 1L);
                    addSymbol(0, reel1);
                    addSymbol(0, reel2);
                    addSymbol(0, reel3);
                    break;
                }
                case 1:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 2L);
                    addSymbol(1, reel1);
                    addSymbol(1, reel2);
                    addSymbol(1, reel3);
                    break;
                }
                case 2:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 3L);
                    addSymbol(2, reel1);
                    addSymbol(2, reel2);
                    addSymbol(2, reel3);
                    break;
                }
                case 3:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 4L);
                    addSymbol(3, reel1);
                    addSymbol(3, reel2);
                    addSymbol(3, reel3);
                    break;
                }
                case 4:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 5L);
                    addSymbol(4, reel1);
                    addSymbol(4, reel2);
                    addSymbol(4, reel3);
                    break;
                }
                case 5:{
                    addSymbol(5, reel1);
                    addSymbol(5, reel2);
                    addSymbol(5, reel3);
                    break;
                }
                case 6:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 6L);
                    addSymbol(6, reel1);
                    addSymbol(6, reel2);
                    addSymbol(6, reel3);
                    break;
                }
                case 7:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 7L);
                    addSymbol(7, reel1);
                    addSymbol(7, reel2);
                    addSymbol(7, reel3);
                    break;
                }
                case 13:{
                    Analytics.getInstance().getTracker().logEvent(
                            "gift_slots_coins", "status", 7L);
                    addSymbol(13, reel1);
                    addSymbol(13, reel2);
                    addSymbol(13, reel3);
                    break;
                }
                default:
                    break;
            }

        } else {
            Analytics.getInstance().getTracker().logEvent(
                    "gift_slots_coins", "status", 0L);
            // A loss picks three different symbols from 0 to 7, with b differing from a and c
            // differing from both, so the result row never shows three of a kind. Each loop
            // redraws until it finds an unused value.
            int a = random.nextInt(8);
            addSymbol(a, reel1);
            boolean keep = true;
            int b = 0;
            while (keep) {
                b = random.nextInt(8);
                if (b != a) {
                    addSymbol(b, reel2);
                    keep = false;
                }
            }
            keep = true;
            int c = 0;
            while (keep) {
                c = random.nextInt(8);
                if (c != a && c != b) {
                    addSymbol(c, reel3);
                    keep = false;
                }
            }
        }

        // add symbols for animation move.
        for (int i=0; i<spinCount; i++) {
            // Adds spinCount random symbols above the result. That gives each reel 40 + 1 + 5 = 46
            // children, with the result at index 5. Draws stay within 0 to 7, so symbol 13 appears
            // only as a winning result.
            int type = random.nextInt(8);
            addSymbol(type, reel1);
        }
        for (int i=0; i<spinCount; i++) {
            int type = random.nextInt(8);
            addSymbol(type, reel2);
        }
        for (int i=0; i<spinCount; i++) {
            int type = random.nextInt(8);
            addSymbol(type, reel3);
        }

        // Scrolls each reel by (46 - 3) × 70 dp, which puts its last three children at the top of
        // the reel. The fill symbol forced to type 4 sits in the middle of those three.
        // startAnimators starts from this same offset.
        reel1.scrollTo(0, (reel1.getChildCount()-3) * ScreenUtil.dpToPx(70));
        reel2.scrollTo(0, (reel2.getChildCount()-3) * ScreenUtil.dpToPx(70));
        reel3.scrollTo(0, (reel3.getChildCount()-3) * ScreenUtil.dpToPx(70));

    }



    // objective: 0-6 coins 10 to 300, 7 coupon, 13 girl
    private void addSymbol(final int objective, final LinearLayout reel) {
        // Inserting at index 0 places the new symbol above everything already in the reel, so
        // later calls end up higher. Each row is 86 × 70 dp, and that 70 dp height must match the
        // row size used in the scroll offsets.
        View symbolView = View.inflate(AppContextHolder.getAppContext(), R.layout.slot_item, null);
        ImageView symbolImg = (ImageView) symbolView.findViewById(R.id.ivSlot);
        symbolImg.setImageResource(getSymbolImage(objective));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(86), ScreenUtil.dpToPx(70));
        reel.addView(symbolView, 0, params);
    }



    // 填充 40 random symbols
    private void fillReel(final LinearLayout reel) {
        // Clears the previous spin's symbols and scroll offset, so every prepareResult starts from
        // the same 40-child layout.
        reel.removeAllViews();
        reel.scrollTo(0, 0);
        // add 40 symbols
        for (int i=0; i<40; i++) {
            int type = random.nextInt(8);  // 0 - 7
            // The child added at i = 1 ends at index 38 of the 40, and later at index 44 of the
            // 46. It is always type 4 and is the middle row while the reel rests before a spin.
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



    // 0-6 coins 10 to 300, 7 coupon, 13 girl
    private int getSymbolImage(final int symbol) {
        // Starts from the 10-coin image, so any code without a case, such as 8 to 12, also shows
        // that image.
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
            case 7:{
                picRes = R.drawable.coin_img_coupon;
                break;
            }
            case 13:{
                picRes = R.drawable.coin_girl_138;
                break;
            }
            default:
                break;
        }
        return picRes;
    }



    /**
     * Synchronized, with a second gaming check, so two quick taps cannot start two spins. No code
     * in this class clears GameState.isGaming.
     */
    public synchronized void startSpin() {
        if (GameState.isGaming) {
            Logger.logInfo("isGaming startAnimator 正在游戏中  return");
        } else {
            GameState.isGaming = true;
            int countWin = GameState.getInstance().getSlotsCount();
            // The count is bumped and saved before prepareResult reads it, so the guaranteed
            // prizes depend on the spin about to run.
            countWin++;
            GameState.getInstance().setSlotsCount(countWin);
            prepareResult();
            startAnimators();
        }

    }



    private void startAnimators() {
        // Both offsets use reel1's child count. That is valid because every reel receives 40 + 1 +
        // spinCount children. With 46 children the scroll runs from 43 rows down to 4 rows, which
        // leaves child 5, the result, in the middle row when the reels stop.
        int startValue =  (reel1.getChildCount()-3) * ScreenUtil.dpToPx(70);
        int endValue =  (reel1.getChildCount()-40-2) * ScreenUtil.dpToPx(70);
        // Speeds up the idle light loop, if it is running, while the reels move.
        frameDelay = 100;
        // All three reels cover the same distance in 3, 4 and 5 seconds, so they stop in the order
        // 1, 2, 3.
        animator1 = ValueAnimator.ofInt(startValue, endValue).setDuration(3000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                int scrollValue = (Integer) valueAnimator.getAnimatedValue();
                reel1.scrollTo(0, scrollValue);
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

        // Only the longest animator reports its end, so the outcome is applied once, after all
        // three reels have stopped.
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // A win moves the light loop to phase 1, which also stops the idle loop from
                // rescheduling. It then adds getCoinReward to the stored coins before the listener
                // hears the result.
                if (won) {
                    frame = 3;
                    phase = 1;
                    frameDelay = 1000;
                    handler.sendEmptyMessage(1);

                    long coins = GameState.getInstance().getMyCoins();
                    GameState.getInstance().setMyCoins(coins + getCoinReward());
                }
                if (listener != null) {
                    listener.onResult(won, winType);
                }
            }
        });
        animator3.start();

    }



    /**
     * Maps winType to the coins added on a win. Types 0 to 6 give 10 to 300; type 7, and type 13
     * through the default, give 0.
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
     * Called once per spin on the animator's thread, after the coin total has been updated. type
     * is the current winType even when won is false.
     */
    public interface ResultListener {
        public void onResult(boolean won, int type);
    }

}
