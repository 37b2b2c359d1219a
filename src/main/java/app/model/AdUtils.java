/*
 * Decides whether ads may appear by holding them back for a configured number of minutes after a
 * fresh install. Missing config, a delay_status other than 1, or an app that has been updated lets
 * ads through.
 */
package app.model;

public class AdUtils {

    public static boolean canShowAd() {
        if (AppUtils.getFirstInstallTime() == AppUtils.getLastUpdateTime()) {//如果是全新安装包 需要进行延迟判断
            if (AppConfig.config != null && AppConfig.config.data != null && AppConfig.config.data.lockConfig != null) {
                if (AppConfig.config.data.lockConfig.delay_status == 1) {//需要进行延迟操作
                    // delay_time counts minutes, so a value of 30 blocks ads until 1,800,000 ms
                    // have passed since first install.
                    if (System.currentTimeMillis() - AppUtils.getFirstInstallTime() < AppConfig.config.data.lockConfig.delay_time * 60 * 1000) {//在延迟时间内 不去显示广告
                        AppLog.info(" AdUtils.isCanShowAd 延迟时间还没到  不显示广告");
                        return false;
                    }
                }
            }

        }
        AppLog.info(" AdUtils.isCanShowAd 可以显示广告");
        return true;
    }
}
