package com.lorratec.lock.bean;

/**
 * The lock SDK's server configuration, parsed with Gson from the config endpoint that
 * NewsConfigManager.fetchConfig reads. Field names are the JSON keys. Hour fields are compared in
 * whole hours, time_interval in minutes, display_time in seconds.
 */
public class Config {
    public Data data;

    public static class Data {
        /** Hours between config fetches (AppUtils.triggerCleanIfDue). */
        public long config_interval;
        public LockConfig lockConfig;
        public CleanConfig cleanConfig;
        public WifiConfig wifiConfig;
    }

    public static class LockConfig {
        /** One digit per content pick, stepped through by AppConfig.getScreenShowType. */
        public String screen_show_type;
        /** One digit, 1 or 2: the lock layout (AppConfig.getLockShowType). */
        public String lock_type;
        public boolean is_have_game;
        public int daily_limit;
        public long time_interval;
        public int ram_proportion;
        public int delay_status;
        public int delay_time;
        public int video_daily_limit;
        public int video_time_interval;
        public boolean enforce_open;
        public boolean function_open;
        public long pre_close_time_interval;
        public long first_auto_enforce_time;
        public long auto_enforce_time;
    }

    public static class CleanConfig {
        public int display_time;
        public boolean enforce_open;
        public boolean function_open;
        public long pre_close_time_interval;
        public long first_auto_enforce_time;
        public long auto_enforce_time;
    }

    public static class WifiConfig {
        public int daily_limit;
        public long time_interval;
        public boolean enforce_open;
        public boolean function_open;
        public long pre_close_time_interval;
        public long first_auto_enforce_time;
        public long auto_enforce_time;
    }
}
