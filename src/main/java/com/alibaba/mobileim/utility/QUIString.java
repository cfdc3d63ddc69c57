/*
 * Formats times, durations, counts and money into display strings, mostly with Chinese unit
 * suffixes. Date text comes from SimpleDateFormat instances cached per pattern in sdfMap, one per
 * thread through ThreadLocal and all set to GMT+8. Number text comes from a similar DecimalFormat
 * cache that uses floor rounding. formatTimePoint picks a pattern by comparing the time with the
 * GMT+8 start of the year and with yesterday's bounds, and falls back to relative minutes or hours
 * for today.
 */
package com.alibaba.mobileim.utility;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class QUIString {
	private static final String TAG = "QuStringFormater";

	public enum CHARACTER {
		CHARACTER_CN, CHARACTER_EN
	};

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
	 */
	public final static String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public enum DateFormat {
		yyyy_M_D("yyyy/M/d"), yyyy_M("yyyy年M月"), M_d("M月d日"), yyyy_M_d_HH_mm("yyyy/M/d HH:mm"), HH_mm_ss("HH:mm:ss"), M_d_HH_mm("M月d日 HH:mm"), HH_mm("HH:mm");
		public String dateStr;

		DateFormat(String dateStr) {
			this.dateStr = dateStr;
		}
	}

	public enum TIME_FORMATE {
		SECOND, MILLISECOND
	};

	/**
	 * Duration units in milliseconds; for example, DAY_LEN is 86,400,000.
	 */
	public static final long MILLISSECOND_LEN = 1;
	public static final long SECOND_LEN = 1000 * MILLISSECOND_LEN;
	public static final long MINUTE_LEN = 60 * SECOND_LEN;
	public static final long HOUR_LEN = 60 * MINUTE_LEN;
	public static final long DAY_LEN = 24 * HOUR_LEN;

	private static final Object lockObj = new Object();

	private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

	/**
	 * Reads from the ConcurrentHashMap without locking; only a miss takes lockObj and checks
	 * again, so each pattern gets one ThreadLocal. Each thread needs its own instance because
	 * SimpleDateFormat keeps mutable state and is not thread-safe.
	 */
	private static SimpleDateFormat getSimpleDateFormat(final String pattern){
		ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);
		// 此处的双重判断和同步是为了防止sdfMap这个单例被多次put  
        if (tl == null) {  
            synchronized (lockObj) {  
                tl = sdfMap.get(pattern);  
                if (tl == null) {  
                    // 只有Map中还没有这个pattern的sdf才会生成新的sdf并放入map  
                    tl = new ThreadLocal<SimpleDateFormat>() {		//ThreadLocal的目的是使每个线程使用各自的SimpleDateFormat实例
                        @Override  				//Java多线程模式中经典的Thread Specific Storage Pattern(TSS)  
                        protected SimpleDateFormat initialValue() {  
                            SimpleDateFormat formatter = new SimpleDateFormat(pattern);  
                            // Every cached formatter renders in GMT+8, whatever the device's time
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

	// yyyy/M/d格式时间
	public static String formatYMD(long time) {
		return getSimpleDateFormat(DateFormat.yyyy_M_D.dateStr).format(new Date(time));
	}

	// yyyy年M月
	public static String formatYM(long time) {
		return getSimpleDateFormat(DateFormat.yyyy_M.dateStr).format(new Date(time));
	}

	// M月d日格式时间
	public static String formatMD(long time) {
		return getSimpleDateFormat(DateFormat.M_d.dateStr).format(new Date(time));
	}

	// 周几
	public static String formatWeek(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		// Uses a Calendar in the default time zone, unlike the GMT+8 formatters; DAY_OF_WEEK runs
		// from 1 to 7.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}

		return weekDays[w];
	}

	// HH:mm:ss
	public static String formatHMS(long time) {
		return getSimpleDateFormat(DateFormat.HH_mm_ss.dateStr).format(new Date(time));

	}

	// HH:mm
	public static String formatHM(long time) {
		return getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));

	}

	// DHMS
	public static String formatTimeLengthDHMS(long time) {
		return formatTimeLengthDHMS(time, CHARACTER.CHARACTER_CN);
	}

	public static String formatTimeLengthDHMS(long time, CHARACTER character) {
		StringBuilder formatStr = new StringBuilder();
		ArrayList<Object> arrayList = new ArrayList<Object>();

		// Splits the milliseconds by integer division and drops any part below one second:
		// 90,061,000 ms is 1 day, 1 h, 1 min, 1 s.
		long day = time / DAY_LEN;
		time = time - day * DAY_LEN;
		long hour = time / HOUR_LEN;
		time = time - hour * HOUR_LEN;
		long min = time / MINUTE_LEN;
		time = time - min * MINUTE_LEN;
		long second = time / SECOND_LEN;

		if (day != 0) {
			if (character == CHARACTER.CHARACTER_CN) {
				formatStr.append("%d天");
			} else {
				formatStr.append("%dd");
			}
			arrayList.add(day);

		}

		// Hours print when nonzero, or as 0 when there are days and a smaller unit follows:
		// 86,405,000 ms gives 1天0小时0分钟5秒.
		if (hour != 0 || (day != 0 && (min != 0 || second != 0))) {
			if (character == CHARACTER.CHARACTER_CN) {
				formatStr.append("%d小时");
			} else {
				formatStr.append("%dh");
			}

			arrayList.add(hour);
		}

		// Minutes print when nonzero or when there are both days and seconds; without days,
		// 3,605,000 ms gives 1小时5秒 with no minute part.
		if (min != 0 || ((day != 0 || min != 0) && second != 0)) {
			if (character == CHARACTER.CHARACTER_CN) {
				formatStr.append("%d分钟");
			} else {
				formatStr.append("%dmin");
			}

			arrayList.add(min);
		}

		if (second != 0) {
			if (character == CHARACTER.CHARACTER_CN) {
				formatStr.append("%d秒");
			} else {
				formatStr.append("%ds");
			}

			arrayList.add(second);
		} else if (day == 0 && hour == 0 && min == 0) {
			if (character == CHARACTER.CHARACTER_CN) {
				formatStr.append("%d秒");
			} else {
				formatStr.append("%ds");
			}
			arrayList.add(second);
		}

		return String.format(formatStr.toString(), arrayList.toArray());
	}

	// 日期(x)/时间
	public static String formatTimePoint(long time, boolean isAccurate) {

		String text = null;
		// All three bounds come from GMT+8 calendars; the branches test them in order, so future
		// times and times from earlier years both get the full date and time.
		long beginYearTime = getCurrentYearStartTime();
		long oneDayAgoBeginTime = getYesterdayStartTime();
		long oneDayAgoEndTime = getYesterdayEndTime();
		long now = System.currentTimeMillis();

		if (time > now) {
			// 未来时间 以 2010/8/24 12:24 格式显示
			text = getSimpleDateFormat(DateFormat.yyyy_M_d_HH_mm.dateStr).format(new Date(time));
		} else if (time < beginYearTime) {
			// 非本年 以 2010/8/24 12:24 格式显示
			text = getSimpleDateFormat(DateFormat.yyyy_M_d_HH_mm.dateStr).format(new Date(time));
		} else if (time < oneDayAgoBeginTime) {
			// 本年内昨天之前，以8月24日 12:24 格式显示
			text = getSimpleDateFormat(DateFormat.M_d_HH_mm.dateStr).format(new Date(time));
		} else if (time < oneDayAgoEndTime) {
			// 昨天，以 昨天 12:24 格式显示
			text = "昨天 " + getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));
		} else if (isAccurate) {
			// 当天，以 12:24 格式显示
			text = getSimpleDateFormat(DateFormat.HH_mm.dateStr).format(new Date(time));
		} else {
			// 以 **分钟/小时前 格式显示
			long timeDelay = now - time;
			// Division truncates: 90 s ago gives 1分钟前, and 150 min ago gives 2小时前.
			if (timeDelay < 60 * 60 * 1000) {
				text = (timeDelay / (1000 * 60)) + "分钟前";
			} else {
				text = (timeDelay / (1000 * 60 * 60)) + "小时前";
			}
		}

		return text;
	}

	// yy/m/d-yy/m/d
	public static String formatTimeRegion(long startTime, long endTime, DateFormat dateFormat) {
		Date startDate = new Date(startTime);
		Date endDate = new Date(endTime);

		int currentYear = 0;
		int startYear = 0;
		int endYear = 0;
		// Years are read from a Calendar in the default time zone, while the output formatter uses
		// GMT+8.
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		cal.clear();
		cal.setTime(startDate);
		startYear = cal.get(Calendar.YEAR);
		cal.clear();
		cal.setTime(endDate);
		endYear = cal.get(Calendar.YEAR);
		cal.clear();

		String formatStr = dateFormat.dateStr;
		// When both ends fall in the current year, the year is stripped: yyyy/M/d becomes M/d and
		// yyyy年M月 becomes M月, and each becomes a new cache key.
		if (startYear == currentYear && endYear == currentYear) {
			formatStr = formatStr.replaceAll("yyyy/", "");
			formatStr = formatStr.replace("yyyy年", "");
		}

		return getSimpleDateFormat(formatStr).format(startDate.getTime()) + " - " + getSimpleDateFormat(formatStr).format(endTime);
	}

	/**
	 * Builds 00:00:00.000 on January 1 of the calendar's year after switching the calendar to
	 * GMT+8; formatTimePoint uses this as the cutoff for earlier years.
	 */
	private static long getCurrentYearStartTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime().getTime();
	}

	/**
	 * Steps back one day, which crosses month and year boundaries, then sets the clock to
	 * 23:59:59.999.
	 */
	private static long getYesterdayEndTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		cal.add(Calendar.DAY_OF_MONTH, -1);

		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		return cal.getTime().getTime();
	}

	/**
	 * Takes the same one-day step as getYesterdayEndTime but sets the clock to midnight, giving
	 * the lower bound of the yesterday branch.
	 */
	private static long getYesterdayStartTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		cal.add(Calendar.DAY_OF_MONTH, -1);

		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime().getTime();
	}

	private static Map<String, ThreadLocal<DecimalFormat>> decimalFormatMap = new ConcurrentHashMap<String, ThreadLocal<DecimalFormat>>();
	
	/**
	 * The same double-checked, per-pattern ThreadLocal cache as getSimpleDateFormat, but it locks
	 * on numLockObj; FLOOR makes formatted values truncate toward negative infinity instead of
	 * rounding.
	 */
	private static DecimalFormat getDecimalFormat(final String pattern){
		ThreadLocal<DecimalFormat> tl = decimalFormatMap.get(pattern);
		// 此处的双重判断和同步是为了防止decimalFormatMap这个单例被多次put  
        if (tl == null) {  
            synchronized (numLockObj) {  
                tl = decimalFormatMap.get(pattern);  
                if (tl == null) {  
                    // 只有Map中还没有这个pattern的DecimalFormat才会生成新的DecimalFormat并放入map  
                    tl = new ThreadLocal<DecimalFormat>() {		//ThreadLocal的目的是使每个线程使用各自的DecimalFormat实例
                        @Override  				//Java多线程模式中经典的Thread Specific Storage Pattern(TSS)  
                        protected DecimalFormat initialValue() {  
                        	DecimalFormat formatter = new DecimalFormat(pattern);  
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
	
	private static final Object numLockObj = new Object();

	public static String formatProNumber(long number, boolean isBillion, boolean isSaveDecimalPoint) {
		String result = null;

		if (isBillion) {

			// For example, 123,456,789 gives 1.23456789, printed as 1.23亿 with decimals or 1亿
			// without; without isBillion the number prints grouped as 123,456,789.
			double num = (double) 1 * number / (ONE_HUNDDRED_MILLION);
			if (isSaveDecimalPoint) {
				result = getDecimalFormat("#.00亿").format(num);
			} else {
				result = getDecimalFormat("#亿").format(num);
			}
		} else {
			return getDecimalFormat(",###").format(number);
		}
		return result;
	}

	public static String formatUnProNumber(long number, boolean isBillion) {
		String result = null;

		// Values under 10,000 print as plain digits; larger ones are scaled with FLOOR, so 123,456
		// gives 12.3万, or 0.0亿 with isBillion.
		if (number < TEN_THOUSAND) {
			result = "" + number;
		} else {
			if (isBillion) {
				double num = ((double) number * 1) / ONE_HUNDDRED_MILLION;
				result = getDecimalFormat("#0.0亿").format(num);
			} else {
				double num = ((double) number * 1) / TEN_THOUSAND;
				result =  getDecimalFormat("#.0万").format(num);
			}
		}

		return result;
	}

	/**
	 * Chinese style appends 元 and any other style prefixes ¥; the amount prints as a whole number
	 * with no scaling.
	 */
	public static String formatMoney(long money, CHARACTER characterType) {
		if (characterType == CHARACTER.CHARACTER_CN) {
			return money + "元";
		} else {
			return "¥" + money;
		}
	}

	/**
	 * These are compile-time constants, so the methods above can use them even though they are
	 * declared last.
	 */
	public static final long TEN_THOUSAND = 10000;
	public static final long ONE_HUNDDRED_MILLION = 100000000;
}
