package app.model;

public class VideoAdGate {
    // 需要同时满足「视频广告对象可用」+「配置可用」+「每日次数没超上限」+「间隔时间足够」。任意条件不满足都不显示视频广告。
    public static boolean shouldShowVideoAd() {
        // The nested config check only adds a log line. The method returns false either way.
        if (SharedRef.holder == null) {
            AppLog.info( "视频广告为空  不显示视频广告" );
            if (AppConfig.config == null || AppConfig.config.data == null || AppConfig.config.data.lockConfig == null) {
                AppLog.info( "配置为空  不显示视频广告" );
            }
            return false;
        }
        if (AppConfig.config == null || AppConfig.config.data == null || AppConfig.config.data.lockConfig == null) {
            AppLog.info( "配置为空  不显示视频广告" );
            return false;
        }
        int showVideoTimes = AppPrefs.getInstance().getShowVideoTimes();
        long preShowVideoAdTime = AppPrefs.getInstance().getPreShowVideoAdTime();

        // Uses <=, so a count equal to the limit still passes: a count of 3 with a limit of 3
        // shows.
        boolean bool_times = (showVideoTimes <= AppConfig.config.data.lockConfig.video_daily_limit);
        long interval = System.currentTimeMillis() - preShowVideoAdTime;
        // video_time_interval is in minutes, so 5 becomes 300,000 ms.
        boolean bool_time = ((interval > AppConfig.config.data.lockConfig.video_time_interval * 60 * 1000));
        if (!bool_times) {
            AppLog.info( " 每日次数上限不满足  不显示视频广告");
        }
        if (!bool_time) {
            AppLog.info(" 时间间隔是 " + AppConfig.config.data.lockConfig.video_time_interval+ " 分钟  距离上次显示的时间不满足  不显示视频广告" );
        }
        if (bool_times && bool_time) {
            // Recording here makes a true result count as a showing and restarts the interval. The
            // daily count is not changed here.
            AppPrefs.getInstance().recordPreShowVideoAdTime();
            return true;
        }
        return false;
    }
}
