package app.model;

public class GameLockUtils {

    /**
     * Uses the server config flag once the config is loaded, and otherwise falls back to
     * AppConstants.isCleanShowing.
     */
    public static boolean hasGame() {
        if(AppConfig.config != null && AppConfig.config.data != null &&
                AppConfig.config.data.lockConfig != null){
            return AppConfig.config.data.lockConfig.is_have_game;
        }else{
            return AppConstants.isCleanShowing;
        }
    }
}
