/*
 * Turns millisecond timestamps, durations and numbers into display strings with Chinese or English
 * unit text. Date output goes through getSimpleDateFormat, which caches one ThreadLocal
 * SimpleDateFormat per pattern string, set to GMT+8, so each thread reuses its own formatter;
 * getDecimalFormat does the same for DecimalFormat with FLOOR rounding. formatTimePoint chooses a
 * pattern by comparing the timestamp with the current year's start and yesterday's bounds,
 * computed in GMT+8. Durations and amounts are split into units by integer division by the length
 * constants below.
 */
package com.taobao.qui.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class QuStringFormater {
    private static final String TAG = "QuStringFormater";

    /**
     * Lengths in milliseconds, used as divisors by formatTimeLengthDHMS and formatTimePoint.
     */
    public static final long MILLISSECOND_LEN = 1;
    public static final long SECOND_LEN = 1000;
    public static final long MINUTE_LEN = 60 * SECOND_LEN;
    public static final long HOUR_LEN = 60 * MINUTE_LEN;
    public static final long DAY_LEN = 24 * HOUR_LEN;
    public static final long TEN_THOUSAND = 10000;
    /**
     * 10000 × 10000 = 100,000,000, the divisor for the 亿 unit.
     */
    public static final long ONE_HUNDDRED_MILLION = 10000 * TEN_THOUSAND;
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK (Sunday = 1) minus one in formatWeek.
     */
    public static final String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final static Object lockObj = new Object();
    /**
     * Keyed by pattern string; entries are added once and never removed, so reads after the first
     * need no lock.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new ConcurrentHashMap<String,
            ThreadLocal<SimpleDateFormat>>();

    /**
     * 日期格式化
     */
    public enum DateFormat {
        yyyy_M_D("yyyy/M/d"),
        yyyy_M("yyyy年M月"),
        M_d("M月d日"),
        yyyy_M_d_HH_mm("yyyy/M/d HH:mm"),
        HH_mm_ss("HH:mm:ss"),
        M_d_HH_mm("M月d日 HH:mm"),
        HH_mm("HH:mm");

        /**
         * Passed to SimpleDateFormat and also used as the cache key; formatTimeRegion depends on
         * the "yyyy/" and "yyyy年" prefixes to strip the year.
         */
        public String dateStr;

        private DateFormat(String dateStr) {
            this.dateStr = dateStr;
        }
    }

    public enum TIME_FORMATE {
        SECOND, MILLISECOND
    }

    /**
     * The first lookup skips the lock; on a miss the map is checked again under lockObj so two
     * threads cannot install different ThreadLocals for one pattern. tl.get() then hands each
     * thread its own instance, since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat getSimpleDateFormat(final String pattern) {
        ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);
        if (tl == null) {
            synchronized (lockObj) {
                tl = sdfMap.get(pattern);
                if (tl == null) {
                    // 只有第一次才彻底生成tl
                    tl = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        protected SimpleDateFormat initialValue() {
                            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
                            // Fixing the zone makes output independent of the device's default
                            // zone.
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                            return formatter;
                        }
                    };
                    sdfMap.put(pattern, tl);
                }
            }
        }
        return tl.get();
    }

    public static String formatYMD(long time) {
        return getSimpleDateFormat(DateFormat.yyyy_M_D.dateStr).format(new Date(time));
    }

    public static String formatYM(long time) {
        return getSimpleDateFormat(DateFormat.yyyy_M.dateStr).format(new Date(time));
    }

    public static String formatMD(long time) {
        return getSimpleDateFormat(DateFormat.M_d.dateStr).format(new Date(time));
    }

    /**
     * Reads the weekday in the JVM default zone, not the GMT+8 used by the SimpleDateFormat
     * methods.
     */
    public static String formatWeek(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // DAY_OF_WEEK is 1 to 7, so w falls in 0 to 6; the guard keeps the array index
        // non-negative.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    public static String formatHMS(long time) {
        return getSimpleDateFormat(DateFormat.HH_mm_ss.dateStr).format(new Date(time));
    }

    public static String formatHM(long time) {
        return getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));
    }

    public enum CHARACTER {
        CHARACTER_CN, CHARACTER_EN,
    }

    public static String formatTimeLengthDHMS(long time) {
        return formatTimeLengthDHMS(time, CHARACTER.CHARACTER_CN);
    }

    /**
     * Sub-second remainders are dropped, and division truncates toward zero, so -1500 gives "-1秒".
     * Example: 90061000 ms splits into 1 day, 1 hour, 1 minute, 1 second and yields "1天1小时1分钟1秒".
     */
    public static String formatTimeLengthDHMS(long time, CHARACTER character) {

        /*
         * 按天、小时、分钟、秒拼接时长文案，为0的单位按需省略
         */
        StringBuilder formatStr = new StringBuilder();
        ArrayList<Long> arrayList = new ArrayList<Long>();
        // 天
        long restTime = time;
        long day = time / DAY_LEN;

        restTime -= day * DAY_LEN;
        long hour = restTime / HOUR_LEN;

        restTime -= hour * HOUR_LEN;
        long minute = restTime / MINUTE_LEN;

        restTime -= minute * MINUTE_LEN;
        long second = restTime / SECOND_LEN;

        if (day != 0) {
            if (character == CHARACTER.CHARACTER_CN) {
                formatStr.append("%d天");
            } else {
                formatStr.append("%dd");
            }
            arrayList.add(day);
        }
        // Hour is also printed as 0 when a day is present and smaller units follow, so 1 day + 5
        // minutes gives "1天0小时5分钟", while exactly 1 day gives "1天".
        if (hour != 0 || (day != 0 && (minute != 0 || second != 0))) {
            if (character == CHARACTER.CHARACTER_CN) {
                formatStr.append("%d小时");
            } else {
                formatStr.append("%dh");
            }
            arrayList.add(hour);
        }
        // Equivalent to minute != 0 or (day != 0 and second != 0); 1 day + 3 seconds gives
        // "1天0小时0分钟3秒", but 2 hours + 5 seconds gives "2小时5秒".
        if (minute != 0 || ((day != 0 || minute != 0) && second != 0)) {
            if (character == CHARACTER.CHARACTER_CN) {
                formatStr.append("%d分钟");
            } else {
                formatStr.append("%dmin");
            }
            arrayList.add(minute);
        }
        if (second != 0) {
            if (character == CHARACTER.CHARACTER_CN) {
                formatStr.append("%d秒");
            } else {
                formatStr.append("%ds");
            }
            arrayList.add(second);
        } else {
            // Keeps the result non-empty: zero or any value under one second gives "0秒".
            if (day == 0 && hour == 0 && minute == 0) {
                if (character == CHARACTER.CHARACTER_CN) {
                    formatStr.append("%d秒");
                } else {
                    formatStr.append("%ds");
                }
                arrayList.add(second);
            }
        }

        // Placeholders and values are appended in the same order, so each %d lines up with its
        // Long.
        return String.format(formatStr.toString(), arrayList.toArray());
    }

    /**
     * 格式化时间点
     *
     * @param time 时间
     * @param isAccurate true: 显示5：30这样的精确时间 false：显示2个小时前这样的时间
     */
    public static String formatTimePoint(long time, boolean isAccurate) {
        // The bounds are recomputed on every call from the current clock.
        long currentYearStartTime = getCurrentYearStartTime();
        long yesterdayStartTime = getYesterdayStartTime();
        long yesterdayEndTime = getYesterdayEndTime();
        long currentTime = System.currentTimeMillis();
        String s;
        // The order of checks matters: future times and earlier years get the full date before the
        // yesterday and today ranges are tested.
        if(time > currentTime){
            // 未来的时间
           s = getSimpleDateFormat(DateFormat.yyyy_M_d_HH_mm.dateStr).format(new Date(time));
        } else if(time < currentYearStartTime) {
            // 年文案   2014/5/6 18:30
            s = getSimpleDateFormat(DateFormat.yyyy_M_d_HH_mm.dateStr).format(new Date(time));
        } else if(time < yesterdayStartTime) {
            // 昨天或者以前 5月5日 18:30
            s = getSimpleDateFormat(DateFormat.M_d_HH_mm.dateStr).format(new Date(time));
        } else if(time < yesterdayEndTime) {
            // 昨天         昨天 18:30
            s = "昨天 " + getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));
        } else if (isAccurate) {
            // 当天  显示5：30这样的精确时间
            s = getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));
        } else {
            // 当天  显示2小时前这样的时间
            long timeDelay = currentTime - time;
            // Example: a 90-minute delay gives "1小时前"; 30 seconds gives "0分钟前".
            if (timeDelay < HOUR_LEN) {
                s = timeDelay / MINUTE_LEN + "分钟前";
            } else {
                s = timeDelay / HOUR_LEN + "小时前";
            }
        }
        return s;
    }

    /**
     * 时间段文案
     */
    public static String formatTimeRegion(long startTime, long endTime, DateFormat dateFormat) {
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        // The years are read in the JVM default zone, while the strings are formatted in GMT+8.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);

        cal.clear();
        cal.setTime(startDate);
        int startYear = cal.get(Calendar.YEAR);

        cal.clear();
        cal.setTime(endDate);
        int endYear = cal.get(Calendar.YEAR);

        cal.clear();

        String formatStr = dateFormat.dateStr;
        // Only when both ends fall in the current year is the year dropped: "yyyy/M/d" becomes
        // "M/d" and "yyyy年M月" becomes "M月"; the shortened pattern gets its own cache entry.
        if (startYear == currentYear && endYear == currentYear) {
            formatStr = formatStr.replaceAll("yyyy/", "").replace("yyyy年", "");
        }

        // format(Object) accepts the boxed long as a millisecond count.
        return getSimpleDateFormat(formatStr).format(startTime) + " - " + getSimpleDateFormat
                (formatStr).format(endTime);
    }

    /**
     * Starts from now in GMT+8 and zeroes month, day and time, giving January 1 00:00:00.000 of
     * the current year.
     */
    private static long getCurrentYearStartTime(){
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime().getTime();
    }

    /**
     * Yesterday at 23:59:59.999 GMT+8; times strictly before it and at or after yesterdayStart are
     * shown as "昨天".
     */
    private static long getYesterdayEndTime() {
        Calendar yesterdayEnd = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        yesterdayEnd.setTimeZone(timeZone);

        yesterdayEnd.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayEnd.set(Calendar.HOUR_OF_DAY, 23);
        yesterdayEnd.set(Calendar.MINUTE, 59);
        yesterdayEnd.set(Calendar.SECOND, 59);
        yesterdayEnd.set(Calendar.MILLISECOND, 999);
        return yesterdayEnd.getTime().getTime();
    }

    /**
     * Yesterday at 00:00:00.000 GMT+8, the lower bound of the "昨天" range.
     */
    private static long getYesterdayStartTime() {
        Calendar yesterdayStart = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        yesterdayStart.setTimeZone(timeZone);

        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);
        return yesterdayStart.getTime().getTime();
    }

    /**
     * Same per-pattern ThreadLocal caching as sdfMap, with a separate lock.
     */
    private static Map<String, ThreadLocal<DecimalFormat>> decimalFormatMap = new ConcurrentHashMap<String,
            ThreadLocal<DecimalFormat>>();
    private final static Object numLockObj = new Object();

    private static DecimalFormat getDecimalFormat(final String pattern) {
        ThreadLocal<DecimalFormat> tl = decimalFormatMap.get(pattern);
        if (tl == null) {
            synchronized (numLockObj) {
                tl = decimalFormatMap.get(pattern);
                if (tl == null) {
                    // 只有第一次才彻底生成tl
                    tl = new ThreadLocal<DecimalFormat>() {
                        @Override
                        protected DecimalFormat initialValue() {
                            DecimalFormat formatter = new DecimalFormat(pattern);
                            // FLOOR truncates instead of rounding up, so 1.999 with "#.00亿" shows
                            // "1.99亿"; negatives move toward negative infinity.
                            formatter.setRoundingMode(RoundingMode.FLOOR);
                            return formatter;
                        }
                    };
                    decimalFormatMap.put(pattern, tl);
                }
            }
        }
        return tl.get();
    }

    /**
     * 格式化财报数值
     * @param isBillion 是否是亿单位
     */
    public static String formatProNumber(long number, boolean isBillion, boolean isSaveDecimalPoint) {
        String s;
        if(isBillion) {
            // Example: 250,000,000 gives 2.5, shown as "2.50亿" with decimals or "2亿" without.
            double num = 1.0 * number / QuStringFormater.ONE_HUNDDRED_MILLION;
            s = isSaveDecimalPoint ? getDecimalFormat("#.00亿").format(num) : getDecimalFormat("#亿").format(num);
        } else {
            // Thousands grouping: 1234567 becomes "1,234,567".
            s = getDecimalFormat(",###").format(number);
        }
        return s;
    }

    /**
     * 格式化其他数值
     * @param isBillion 是否是亿单位
     */
    public static String formatUnProNumber(long number, boolean isBillion) {
        String s;
        // Values below ten thousand, negatives included, are printed as plain integers.
        if(number < QuStringFormater.TEN_THOUSAND) {
            s = number + "";
        } else{
            if(isBillion) {
                double num = number * 1.0 / QuStringFormater.ONE_HUNDDRED_MILLION;
                // "#0.0" keeps a leading zero: 12,000,000 gives 0.12, shown as "0.1亿".
                s = getDecimalFormat("#0.0亿").format(num);
            } else {
                double num = number * 1.0 / QuStringFormater.TEN_THOUSAND;
                // The number is at least 10000 here, so num is at least 1; 15,678 gives 1.5678,
                // shown as "1.5万".
                s = getDecimalFormat("#.0万").format(num);
            }
        }
        return s;
    }

    /**
     * 给金额加上单位或符号
     */
    public static String formatMoney(long money, CHARACTER characterType) {
        // Chinese puts the unit after the number ("100元"); any other value puts the symbol first
        // ("¥100").
        return characterType == CHARACTER.CHARACTER_CN ? money + "元" : "¥" + money;
    }

}
