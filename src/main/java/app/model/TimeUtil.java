package app.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Some structs also pass getInstance() or now() with their encrypted field names to
 * FieldDesc, which keeps the names as stored and does not use the value.
 */
public class TimeUtil {

    private static final TimeUtil instance = new TimeUtil();

    public static TimeUtil getInstance() {
        return instance;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * A duration for the log, e.g. 3723000 gives "1h2m3s".
     */
    public static String formatDuration(long millis) {
        // Sub-second parts are dropped: 999 gives "0s" and 45000 gives "45s".
        long seconds = millis / 1000;
        StringBuilder sb = new StringBuilder();
        if (seconds >= 3600) {
            sb.append(seconds / 3600).append('h');
        }
        // Minutes show whenever hours do, so 3600000 gives "1h0m0s".
        if (seconds >= 60) {
            sb.append(seconds % 3600 / 60).append('m');
        }
        sb.append(seconds % 60).append('s');
        return sb.toString();
    }

    /**
     * A point in time for the log, in local time.
     */
    public static String formatTime(long millis) {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe. It uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Whether two times fall on the same local day: the daily show limits count per day.
     */
    public static boolean isSamePeriod(long time1, long time2) {
        // Both use the default time zone, so 23:59 and 00:01 of the next day count as different
        // days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the time of day of date lies in one of the periods, written "HH:mm-HH:mm" and
     * separated by '|' or ','; a period whose end is before its start runs past midnight. A period
     * that cannot be read matches nothing.
     */
    public static boolean isInPeriods(Date date, String periods) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // periods must not be null. An empty entry, such as the one from a trailing ',', fails the
        // length check below.
        for (String period : periods.split("[|,]")) {
            String[] ends = period.trim().split("-");
            // "08:00-" splits into a single part, since trailing empty strings are dropped, and is
            // skipped.
            if (ends.length != 2) {
                continue;
            }
            int start = minuteOfDay(ends[0]);
            int end = minuteOfDay(ends[1]);
            if (start < 0 || end < 0) {
                continue;
            }
            // For "22:00-06:00", start is 1320 and end is 360; 23:30 (1410) and 05:59 (359) match,
            // but 06:00 does not. A period with equal ends matches nothing.
            if (start <= end ? minute >= start && minute < end : minute >= start || minute < end) {
                return true;
            }
        }
        return false;
    }

    // "HH:mm" as minutes since midnight, -1 if it is not that
    private static int minuteOfDay(String time) {
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            // "7" reads as 7:00 (420). An empty or non-numeric part gives -1.
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
