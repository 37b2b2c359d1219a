/*
 * Counts the calendar days from lastDate to currentDate in the default time zone. It compares each
 * date's year and day-of-year rather than subtracting milliseconds, so the time of day never
 * matters. The result is positive when currentDate is in a later day, negative when it is earlier,
 * and zero on the same day.
 */
package app.model;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 获取两个日期之间的间隔天数
     */
    public static int daysBetween(Date lastDate, Date currentDate) {
        // One Calendar is reused, so each setTime must come right before the field read that
        // depends on it.
        Calendar cal = Calendar.getInstance();
        // lastDate 是一年中的第几天
        cal.setTime(lastDate);
        int last = cal.get(Calendar.DAY_OF_YEAR);

        // currentDate 是一年中的第几天
        cal.setTime(currentDate);
        int cur = cal.get(Calendar.DAY_OF_YEAR);

        // lastDate 的年份
        cal.setTime(lastDate);
        int lastyear = cal.get(Calendar.YEAR);

        // currentDate 的年份
        cal.setTime(currentDate);
        int curyear = cal.get(Calendar.YEAR);

        int days = 0;
        // Later year: the days left in lastDate's year, plus every whole year in between, plus
        // currentDate's day-of-year. For example, day 364 of a 365-day year to day 2 of the next
        // year gives 1 + 0 + 2 = 3.
        if (lastyear < curyear) {
            // 不是同一年：lastDate 所在年剩余天数 + 中间整年的天数 + currentDate 是当年第几天
            if ((lastyear % 4 == 0 && lastyear % 100 != 0) || lastyear % 400 == 0) {
                days += 366 - last;
            } else {
                days += 365 - last;
            }
            // Runs once for each year strictly between the two years, so it does nothing for
            // adjacent years.
            for(int i = 1;i < curyear - lastyear;i++){
                // 中间整年的天数
                if((lastyear + i) % 4 == 0 && (lastyear + i) % 100 != 0 || (lastyear + i) % 400 == 0){
                    days += 366;
                }else{
                    days += 365;
                }
            }
            days += cur;
            AppLog.info(" 不是同一年 时间往后 " +"  相差天数="+days);
        } else if (lastyear > curyear) {
            // 不是同一年，currentDate 在前
            if ((curyear % 4 == 0 && curyear % 100 != 0) || curyear % 400 == 0) {
                days += 366 - cur;
            } else {
                days += 365 - cur;
            }
            for (int i = 1; i < lastyear - curyear; i++) {
                // 中间整年的天数
                if ((curyear + i) % 4 == 0 && (curyear + i) % 100 != 0 || (curyear + i) % 400 == 0) {
                    days += 366;
                }else{
                    days += 365;
                }
            }
            days += last;
            days = -days;//加上负号
            AppLog.info(" 不是同一年 时间往前 " +"  相差天数="+days);
        }else{
            //  是同一年
            days = cur - last;
            AppLog.info(" 是同一年 "+" 相差天数="+days);
        }

        return days;
    }
}
