package app.model;

/**
 * Whether the lock screen shows its gif, whose tap opens the gift box (LockScreenView routes it
 * to jumpTools). It is shown only where that route can work: a game is on and the app has set
 * the activity to open.
 */
public class LockGifConfig {

    public static boolean isEnabled() {
        // Both must hold; without a target class the tap has no activity to open.
        return GameLockUtils.hasGame() && AppConstants.targetClass != null;
    }
}
