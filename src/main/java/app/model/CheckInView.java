/*
 * Builds and drives a daily check-in panel: a day counter out of seven, a puzzle image for the
 * streak, a check-in button and a notification toggle. All persistent state lives in GameState.
 * The panel reads it in refresh and writes it only from its two click handlers. createView must
 * run first, because it inflates the layout and binds the widgets that refresh and the listeners
 * use. A successful check-in stores the time, advances the streak, pays coins, logs an analytics
 * event and notifies an optional listener.
 */
package app.model;

import com.auto.call.record.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CheckInView {
    /**
     * Single shared panel, created lazily by getInstance using double-checked locking on lock.
     */
    private static CheckInView instance;
    private static Object lock = new Object();

    /**
     * Read once at class initialization and then used for inflation, string lookups and toasts.
     */
    private static final Context context = AppContextHolder.getAppContext();

    private View rootView;
    private TextView dayText;
    private ImageView puzzleImage;
    private TextView checkInButton;
    private ImageView notiImage;

    /**
     * Set by refresh from the time since the last check-in. While it is false, a click on the
     * button does nothing.
     */
    private boolean canCheckIn;

    private OnCheckInListener listener;

    private CheckInView() {}

    public static CheckInView getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CheckInView();
                }
            }
        }
        return instance;
    }

    /**
     * Each call inflates a fresh view tree and rebinds the fields to it, so only the latest
     * returned view stays wired to the panel. refresh runs before bindListeners, so the button
     * state is correct before any click can arrive.
     */
    public View createView() {
        rootView = View.inflate(context, R.layout.game_check_in, null);
        bindViews();
        refresh();
        bindListeners();
        return rootView;
    }

    private void bindViews() {
        dayText = (TextView) rootView.findViewById(R.id.tvCheckDay);
        puzzleImage = (ImageView) rootView.findViewById(R.id.ivCheck);
        checkInButton = (TextView) rootView.findViewById(R.id.tvCheckIn);
        notiImage = (ImageView) rootView.findViewById(R.id.ivNoti);
    }


    /**
     * Before createView the widgets are null and this does nothing. It starts from enabled and
     * then narrows by the time since the last check-in. A negative saved time stays enabled. More
     * than 48 hours resets the streak to 0. Under 24 hours disables the button. Between 24 and 48
     * hours, a finished streak of 7 starts over at 0. Example: a check-in 30 hours ago with 3 days
     * done keeps 3 and stays enabled, so the next click makes it 4. A check-in 50 hours ago resets
     * to 0, so the next click is day 1.
     */
    public void refresh() {
        if (dayText != null) {
            canCheckIn = true;
            checkInButton.setBackgroundResource(R.drawable.check_in_enable_bg);
            long savedTime = GameState.getInstance().getPreCheckInTime();
            // A saved time in the future, for instance after the device clock moved back, is
            // treated as now and stored again. It then lands in the under-24-hours branch and
            // disables the button.
            if (System.currentTimeMillis() < savedTime) {
                savedTime = System.currentTimeMillis();
                GameState.getInstance().savePreCheckInTime();
            }

            if (savedTime < 0) {
                canCheckIn = true;
                checkInButton.setBackgroundResource(R.drawable.check_in_enable_bg);
                puzzleImage.setImageResource(R.drawable.puzzle_img_544);
            } else if (System.currentTimeMillis() - savedTime > 1000 * 60 * 60 * 24 * 2) {
                GameState.getInstance().setCheckInTimes(0);
            } else if (System.currentTimeMillis() - savedTime < 1000 * 60 * 60 * 24) {
                checkInButton.setBackgroundResource(R.drawable.check_in_disable_bg);
                canCheckIn = false;
            } else if (GameState.getInstance().getCheckInTimes() == 7) {
                GameState.getInstance().setCheckInTimes(0);
            }

            if (GameState.getInstance().isOpenNoti()) {
                notiImage.setImageResource(R.drawable.sound_btn_40);
            } else {
                notiImage.setImageResource(R.drawable.mute_btn_40);
            }

            // Runs after any streak reset above, so the image and the label show the adjusted
            // count.
            updatePuzzleImage();
            int checkInTimes = GameState.getInstance().getCheckInTimes();
            dayText.setText(checkInTimes + "/7 days");
        }
    }

    /**
     * Counts 0 to 7 each select their own picture. Any other count leaves the current image in
     * place.
     */
    private void updatePuzzleImage() {
        int times = GameState.getInstance().getCheckInTimes();
        switch (times) {
            case 0:
                puzzleImage.setImageResource(R.drawable.puzzle_img_544);
                break;

            case 1:
                puzzleImage.setImageResource(R.drawable.puzzle_img_01);
                break;

            case 2:
                puzzleImage.setImageResource(R.drawable.puzzle_img_02);
                break;

            case 3:
                puzzleImage.setImageResource(R.drawable.puzzle_img_03);
                break;

            case 4:
                puzzleImage.setImageResource(R.drawable.puzzle_img_04);
                break;

            case 5:
                puzzleImage.setImageResource(R.drawable.puzzle_img_05);
                break;

            case 6:
                puzzleImage.setImageResource(R.drawable.puzzle_img_06);
                break;

            case 7:
                puzzleImage.setImageResource(R.drawable.puzzle_img_07);
                break;
        }
    }

    private void bindListeners() {
        checkInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The time is stored before refresh, so refresh sees a check-in made just now and
                // disables the button, which blocks a second reward the same day. times + 1 is the
                // day just completed, 1 to 7 after the reset rules in refresh.
                if (canCheckIn) {
                    GameState.getInstance().savePreCheckInTime();
                    int times = GameState.getInstance().getCheckInTimes();
                    GameState.getInstance().setCheckInTimes(times + 1);

                    refresh();
                    rewardForDay(times + 1);
                    Analytics.getInstance().getTracker().logEvent("gift_checkin_days", "status", (long) (times + 1));
                    if (listener != null) {
                        listener.onCheckedIn();
                    }
                }
            }
        });

        notiImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logs status 0 when notifications are being turned off and 1 when they are turned
                // on. The flag, icon and toast then follow the new setting.
                if (GameState.getInstance().isOpenNoti()) {
                    Analytics.getInstance().getTracker().logEvent("gift_checkin_noti_open", "status", 0L);
                    GameState.getInstance().setOpenNoti(false);
                    notiImage.setImageResource(R.drawable.mute_btn_40);
                    Toast.makeText(context, context.getString(R.string.disable_noti), Toast.LENGTH_SHORT).show();
                } else {
                    Analytics.getInstance().getTracker().logEvent("gift_checkin_noti_open", "status", 1L);
                    GameState.getInstance().setOpenNoti(true);
                    notiImage.setImageResource(R.drawable.sound_btn_40);
                    Toast.makeText(context, context.getString(R.string.enable_noti), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds a fixed amount for days 1 to 7: 20, 25, 30, 40, 60, 80 and 100, which totals 355 coins
     * for a full week. Any other day adds nothing.
     */
    private void rewardForDay(int day) {
        long storedCoins = GameState.getInstance().getMyCoins();
        switch (day) {
            case 1:
                GameState.getInstance().setMyCoins(storedCoins + 20);
                break;

            case 2:
                GameState.getInstance().setMyCoins(storedCoins + 25);
                break;

            case 3:
                GameState.getInstance().setMyCoins(storedCoins + 30);
                break;

            case 4:
                GameState.getInstance().setMyCoins(storedCoins + 40);
                break;

            case 5:
                GameState.getInstance().setMyCoins(storedCoins + 60);
                break;

            case 6:
                GameState.getInstance().setMyCoins(storedCoins + 80);
                break;

            case 7:
                GameState.getInstance().setMyCoins(storedCoins + 100);
                break;
        }
    }

    /**
     * Only one listener is kept. A new call replaces the previous one, and null removes it.
     */
    public void setListener(OnCheckInListener listener) {
        this.listener = listener;
    }

    public interface OnCheckInListener {
        void onCheckedIn();
    }
}
