/*
 * Formats the current device time as display strings: year/month, day of month, a Chinese weekday
 * name and two Chinese date forms. Each method reads a new Date and builds its own
 * SimpleDateFormat or Calendar, so no formatter is shared between calls or threads. All of them
 * use the default time zone and locale.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    // 获取当前时间，年月格式
    public static String getYearMonth() {
        // 获取当前日期
        Date currentDate = new Date();
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        // 格式化日期为字符串
        String formattedDate = sdf.format(currentDate);
        return formattedDate;
    }

    public static String getDayOfMonth(){
        // 获取当前日期
        Date currentDate = new Date();
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // 格式化日期为字符串
        String formattedDate = sdf.format(currentDate);
        return formattedDate;
    }

    public static String getWeekdayName(){
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);
        String[] weekdays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 减一是因为星期天是1，星期六是7
        // DAY_OF_WEEK runs from 1 to 7, so the index runs from 0 to 6. For example, a Wednesday
        // gives 4, minus one is 3, which picks 星期三.
        return Arrays.asList(weekdays).get(dayOfWeek);
    }

    /**
     * The result is the four-digit year, then 年, then the two-digit month with no trailing 月,
     * unlike getFullDateChinese.
     */
    public static String getYearMonthChinese(){
        // 获取当前日期
        Date currentDate = new Date();
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM");
        // 格式化日期为字符串
        String formattedDate = sdf.format(currentDate);
        return formattedDate;
    }

    public static String getFullDateChinese(){
        // 获取当前日期
        Date currentDate = new Date();
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // 格式化日期为字符串
        String formattedDate = sdf.format(currentDate);
        return formattedDate;
    }
}
