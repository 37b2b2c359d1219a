/*
 * Checks VIP validity through GameState, which also resets the stored VIP type when it has
 * expired.
 */
package app.model;

public class VipChecker {

    //检查vip是否生效
    public static boolean isVipActive() {
        boolean gameValid = GameState.getInstance().isGameVipValid();

        return gameValid;
    }
}
