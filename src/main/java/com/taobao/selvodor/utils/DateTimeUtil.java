/*
 * Converts between epoch times, Date objects and date/time strings in fixed patterns, mostly
 * formatting with Locale.CHINA. The int overloads and time2YearString, time2Year and
 * time2YearChina take epoch seconds and multiply by 1000; the other long inputs are milliseconds,
 * except date2String and isToday, which guess the unit. Parsing comes in two styles: string2Date
 * uses a ParsePosition and yields null on failure, while stringToDate and the comparison helpers
 * catch ParseException and fall back to null or false. Each method that uses SimpleDateFormat
 * builds its own instance, so no formatter is shared between calls.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.DataFormatException;

public class DateTimeUtil {
	public static final String FORMAT_YEAR_MONTH_DAY_CH = "yyyy-MM-dd";
	public static final String FORMAT_YEAR_MONTH_DAY_CH_ONE = "yyyy-M-dd";
	public static final String FORMAT_YEAR_MONTH_DAY_HOUR = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_YEAR_MONTH_DAY_HOUR2 = "yyyyMMdd_HHmm";
	public static final String FORMAT_YEAR_MONTH_DAY_HOUR_PO = "yyyy.MM.dd HH:mm";
	public static final String FORMAT_YEAR_MONTH_DAY = "yyyy年MM月dd日";
	public static final String FORMAT_YEAR_MONTH_DAYS = "yyyyMMdd";
	public static final String FORMAT_MONTH_DAY_HOUR = "MM月dd日 HH:mm";
	public static final String FORMAT_HOUR_MINUTE = "HH:mm";
	public static final String FORMAT_HOUR_MINUTE_SECOND = "HH:mm:ss";
	public static final String LOG_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss + SSS";
	
	/**
	 * Compares the yyyy-MM-dd strings of the value and of now, so any time on the same calendar
	 * day in the default time zone counts; through date2String the value may be seconds or
	 * milliseconds.
	 */
	public static boolean isToday(Long date) {
		return date2String(date).contentEquals(date2String(System.currentTimeMillis()));
	}
	
	public static String date2String(Long date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//设置日期格式
		
		// 大于该值视为毫秒，否则视为秒
		long m = 1L;
		// For example 1500000000 is taken as seconds and multiplied by 1000, while 1500000000000
		// is used unchanged as milliseconds.
		if(date > 1400000000000L) {
			m = 1L;
		} else {
			m = 1000L;
		}
		
		Timestamp now = new Timestamp(date * m);
        String str = df.format(now);
        return str;
	}

    /**
     * Returns the day of month (1 to 31); an unparsable string leaves date null and the call
     * throws NullPointerException.
     */
    public static int getDateByTime(String time,String aFormat){
        Date date = string2Date(time,aFormat);
        return date.getDate();
    }
    /**
     * Date.getDay gives 0 for Sunday through 6 for Saturday, which getWeekFormat maps to one
     * weekday character.
     */
    public static String getWeekByTime(String time,String aFormat){
        Date date = string2Date(time,aFormat);
        return getWeekFormat(date.getDay());
    }
    public static String getWeekFormat(int nowWhat){
        String _return = "";
        // The value is reduced modulo 7, so 8 maps like 1 to "一"; a negative input gives a
        // negative remainder, matches no case and returns the empty string.
        switch (nowWhat % 7) {
            case 0:
                _return = "日";
                break;
            case 1:
                _return = "一";
                break;
            case 2:
                _return = "二";
                break;
            case 3:
                _return = "三";
                break;
            case 4:
                _return = "四";
                break;
            case 5:
                _return = "五";
                break;
            case 6:
                _return = "六";
                break;
        }
        return _return;
    }
	public static String time2String(int time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);//设置日期格式
        // The 1000L literal widens the product to long; with an int literal any time above 2147483
        // seconds would overflow.
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	
	public static String getNowString(String aFormat){
		// The current time is formatted in the default time zone; the locale only affects names
		// such as month or weekday text.
		SimpleDateFormat df = new SimpleDateFormat(aFormat, Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String str = df.format(now);
        return str;
	}
	
	/**
	 * Takes epoch seconds, like time2Year and time2YearChina below.
	 */
	public static String time2YearString(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	
	public static String time2Year(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	
	public static String time2YearChina(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	
	public static String time2StringShort(int time) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	
	/**
	 * Unlike the int overload, this one takes milliseconds and does not multiply.
	 */
	public static String time2StringShort(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time);
        String str = df.format(now);
        return str;
	}
	
	/**
	 * Takes milliseconds, as does time2StringChinaDate.
	 */
	public static String time2StringChina(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time);
        String str = df.format(now);
        return str;
	}
	
	public static String time2StringChinaDate(Long time) {
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time);
        String str = df.format(now);
        return str;
	}
	
	public static String day2StringShort(int time) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd",Locale.CHINA);//设置日期格式
        Timestamp now = new Timestamp(time * 1000L);
        String str = df.format(now);
        return str;
	}
	/**
	 * Parses one of the yyyy-MM-dd, yyyy-MM-dd HH:mm or yyyy-MM-dd HH:mm:ss forms to milliseconds
	 * and reformats as MM-dd HH:mm; an unparsable string becomes 0 and so shows the epoch in the
	 * default time zone.
	 */
	public static String time4List(String strtime) {
		return time2StringShort(string2Time(strtime));
	}
	
	public static String time4Detail(String strtime) {
		return time2StringChina(string2Time(strtime));
	}
	
	public static long string2Time(String stringTime) {
		Date date = null;
		// The pattern is chosen by length alone: 10 characters for a date, 16 for date and
		// minutes, anything else is tried with seconds; a failed parse returns 0.
		switch (stringTime.length()) {
			case 10: // 格式如：2012-01-05
				date = string2Date(stringTime, "yyyy-MM-dd");
				break;
			case 16: // 格式如：2012-01-05 09:10
				date = string2Date(stringTime, "yyyy-MM-dd HH:mm");
				break;
			default: // 格式如：2012-01-05 09:10:05
				date = string2Date(stringTime, "yyyy-MM-dd HH:mm:ss");
		}
		return date == null ? 0 : date.getTime();
	}
	
	public static Date string2Date(String aDate,String aFormat) {
		if(aDate==null)return null;
		Date date;
		// Parsing with a ParsePosition returns null instead of throwing and ignores text past the
		// pattern, so "2012-01-05 09:10" with yyyy-MM-dd gives midnight of that day; this
		// formatter uses the default locale, not Locale.CHINA.
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
		date = simpledateformat.parse(aDate, pos);
		return date;
	}
	
	/**
	 * Returns a Calendar at the current time when the length is not 5, 10 or 16 or the parse
	 * fails; otherwise it holds the parsed instant.
	 */
	public static Calendar string2Calendar(String stringTime) {
		Date date = null;
		switch (stringTime.length()) {
			case 5: //格式如：10:25
				// A bare time parses onto 1970-01-01 in the default time zone.
				date = string2Date(stringTime, "HH:mm");
				break;
			case 10: // 格式如：2012-01-05
				// The appended time lies beyond the yyyy-MM-dd pattern and is left unparsed, so
				// the result is midnight of that day.
				date = string2Date(stringTime + " 00:00", "yyyy-MM-dd");
				break;
			case 16: // 格式如：2012-01-05 09:10
				date = string2Date(stringTime, "yyyy-MM-dd HH:mm");
				break;
		}
		Calendar calendar = Calendar.getInstance();
		if(date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}
	
	/**
	 * Uses the same length dispatch as string2Calendar, but other lengths return null; the parsed
	 * instant is reformatted with aFormat in Locale.CHINA, e.g. "2012-01-05" with "MM月dd日" gives
	 * "01月05日".
	 */
	public static String string2String(String stringTime, String aFormat) {
		Date date = null;
		switch (stringTime.length()) {
			case 5: //格式如：10:25
				date = string2Date(stringTime, "HH:mm");
				break;
			case 10: // 格式如：2012-01-05
				date = string2Date(stringTime, "yyyy-MM-dd");
				break;
			case 16: // 格式如：2012-01-05 09:10
				date = string2Date(stringTime, "yyyy-MM-dd HH:mm");
				break;
			default:
				return null;
		}
		long time = date.getTime();
		// 按指定格式输出
		return new SimpleDateFormat(aFormat, Locale.CHINA).format(new Timestamp(time));
	}
	
	/**
	 * monthOfYear is the zero-based Calendar month (0 is January); milliseconds keep the current
	 * time's value, and dividing by 1000 yields epoch seconds with them dropped.
	 */
	public static long formatToTimestamp(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute, int second) {
		Calendar calDate = Calendar.getInstance(Locale.CHINA);
		calDate.set(year,
				monthOfYear, dayOfMonth, hourOfDay, minute, second);
		return calDate.getTimeInMillis() / 1000;
	}
	
	/**
	 * Pads each value below 10 with a zero: (9, 5) gives "09:05", while (123, 7) gives "123:07"
	 * because larger values are appended as they are.
	 */
	public static String formatToTimeString(long hour, long minute) {
		StringBuffer sBuffer = new StringBuffer(5);
		if(hour < 10) {
			sBuffer.append('0');
		}
		sBuffer.append(hour);
		sBuffer.append(':');
		if(minute < 10) {
			sBuffer.append('0');
		}
		sBuffer.append(minute);
		return sBuffer.toString();
	}
	
	/**
	 * Drops dashes and parses the digits, e.g. "2012-01-05" becomes 20120105; any other non-digit
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public static long changeStringDateToLong(String date){
	 String tmp = date.replace("-", "");
	 long lDate = Long.parseLong(tmp);
	 return lDate;
	}

	public static String changeDateToLong(String date){
		 // 年 and 月 become dashes, 日 is dropped, then every dash is removed, so "2012年01月05日" and
		 // "2012-01-05" both become "20120105".
		 String tmp = date.replace("年", "-").replace("月", "-").replace("日", "").replace("-", "");
		 return tmp;
	}

	public static long changeStringToLong(String date){
		 // Same cleanup as changeDateToLong, then parsed; leftover non-digits throw
		 // NumberFormatException.
		 String tmp = date.replace("年", "-").replace("月", "-").replace("日", "").replace("-", "");
		 long lDate = Long.parseLong(tmp);
		 return lDate;
	}
	
	public static String formatDateString(Date oriDate) throws DataFormatException {
		// Null input gives null; the formatter uses the default locale and time zone.
		return oriDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oriDate);
	}
	
    
    /**
     * 获取指定日期的前一日或后一日
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayBefore(String specifiedDay, int diff, String format) {
        String dayBefore = null;
        try {
            Calendar calendar = Calendar.getInstance();//日历对象   
            // A string that does not match format is printed and the method returns null.
            Date date = new SimpleDateFormat(format).parse(specifiedDay);//解析指定日期   
            calendar.setTime(date);//设置日历时间 
            // The lenient Calendar rolls over months and years: "2012-03-01" with diff 1 and
            // yyyy-MM-dd gives "2012-02-29", and a negative diff moves forward.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - diff);
            dayBefore = new SimpleDateFormat(format).format(calendar.getTime());    
        } catch (ParseException e) {
            e.printStackTrace();
            dayBefore = null;
        }

        return dayBefore;
    }
	
	/**
	 * 获取系统时间
	 *
	 * @return
	 */
	public static String getDateTime(String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format,
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
	
	/** 
     * 将指定的日期转换成指定的格式的日期字符串 
     *  
     * @param data  指定的日期
     * @param formatType 指定的日期格式
     * @return 字符串
     */  
    public static String dateToString(Date data, String formatType) {  
        return new SimpleDateFormat(formatType).format(data);  
    }  
    
    /** 
     * 长整型时间转换成指定的格式的日期字符串 
     *  
     * @param currentTime  长整型时间
     * @param formatType 指定的日期格式
     * @return 字符串
     */  
    public static String longToString(long currentTime, String formatType) {  
        // longToDate already truncates to the fields in formatType, so formatting its result gives
        // the same text as formatting the original milliseconds.
        return dateToString(longToDate(currentTime, formatType), formatType);  
    }  
    
    /**
     * Adds the UTF-16 char values, so "ab" gives 97 + 98 = 195, strings with the same characters
     * in any order give equal sums, and the empty string gives 0.
     */
    public static long StringToASCII(String str) {
    	char[] chars = str.toCharArray();
    	long sum = 0;
    	for(int i = 0; i < chars.length; i++) {
    		sum = sum + chars[i];
    	}
    	return sum;
    }
    
    /** 
     * 长整型时间转换成带上午/下午前缀的12小时制时间字符串 
     *  
     * @param currentTime  长整型时间
     * @param formatType 指定的日期格式
     * @return 字符串
     */  
    public static String PmOrAm(long currentTime, String formatType) {  
    	StringBuilder sb = new StringBuilder();
    	Date date = longToDate(currentTime, formatType);
    	// Hours 0 to 11 get the morning prefix and stay as they are; hours 12 to 23 get the
    	// afternoon prefix and become 1 to 11, with 12 staying 12.
    	if(date.getHours() < 12) {
    		sb.append("上午 ");
    	} else {
    		sb.append("下午 ");
    		date.setHours(date.getHours() > 12 ? date.getHours() - 12 : 12);
    	}
    	
    	String s = dateToString(date, formatType);
    	// The appended part starts at the first space inclusive, so 15:30 with "yyyy-MM-dd HH:mm"
    	// gives "下午  03:30" with two spaces; a formatType without a space makes indexOf return -1
    	// and substring throw.
    	sb.append(s.substring(s.indexOf(" ")));
    	return sb.toString();
    }  
    
    /**
     * Same as PmOrAm but keeps the 24-hour value, so 15:30 gives "下午  15:30".
     */
    public static String PmOrAm24(long currentTime, String formatType) {
    	StringBuilder sb = new StringBuilder();
    	Date date = longToDate(currentTime, formatType);
    	if(date.getHours() < 12) {
    		sb.append("上午 ");
    	} else {
    		sb.append("下午 ");
    	}
    	String s = dateToString(date, formatType);
    	sb.append(s.substring(s.indexOf(" ")));
    	return sb.toString();
    }
    
    
    /** 
     * 将指定的日期字符串转换成Date 
     *  
     * @param strTime 要转换的日期字符串
     * @param formatType 指定的日期格式
     * @return Date
     */  
    public static Date stringToDate(String strTime, String formatType) {  
        // Uses the default locale; a ParseException is printed and null is returned.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);  
        Date date = null;  
        try {  
            date = formatter.parse(strTime);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return date;  
    }  
    
    /** 
     * 将长整型数字转换成指定日期的Date类型 
     *  
     * @param currentTime 要转换的长整型时间
     * @param formatType 指定的日期格式
     * @return Date
     */  
    public static Date longToDate(long currentTime, String formatType) {  
        // Formatting then reparsing truncates the instant to the fields in formatType, e.g. with
        // yyyy-MM-dd the result is local midnight of that day.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间  
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string  
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型  
        return date;  
    }  
    
    /** 
     * 将指定的日期字符串转换成长整型时间
     *  
     * @param strTime 要转换的日期字符串
     * @param formatType 指定的日期格式
     * @return 长整型时间
     */  
    public static long stringToLong(String strTime, String formatType) {  
    	long currentTime;
        Date date = stringToDate(strTime, formatType); // String类型转成date类型  
        // An unparsable string maps to 0 rather than throwing.
        if (date == null) {  
            currentTime = 0;  
        } else {  
            currentTime = dateToLong(date);  
        }  
        return currentTime;  
    }  
    
    /** 
     * 将指定的日期转换成长整型时间
     *  
     * @param date 指定的日期
     * @return 长整型时间
     */  
    public static long dateToLong(Date date){
    	 return date.getTime();
    }

    /**
     * 将获取的24小时时间转化为12小时的时间
     * @param line
     * @return
     */
    public static String Time24To12(String line) {
        return time24To12(line, Locale.ENGLISH);
    }

    public static String time24To12(String line, Locale locale) {
        String s = null;
        SimpleDateFormat _24time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12time = new SimpleDateFormat("hh:mm a", locale);
        try {
            String[] array = line.split(":");
            // Hour 0 to 23 and minute 0 to 59 are checked first; any exception, such as a missing
            // colon or a non-numeric part, is swallowed and leaves s null, while with
            // Locale.ENGLISH "13:05" gives "01:05 PM".
            if (Integer.parseInt(array[0]) >= 0 && Integer.parseInt(array[0]) <= 23 && Integer.parseInt(array[1]) >= 0 && Integer.parseInt(array[1]) <= 59)

                s = _12time.format(_24time.parse(line));

        } catch (Exception e) {

        }
        return s;
    }
    /**
     * 将12小时的时间格式转换为24小时的格式
     * @param str
     * @return
     */
    public static String Time12To24(String str){
        try {
            // The Chinese morning and afternoon words are first mapped to AM and PM, and for a
            // range joined by "--" only the last part is converted.
            String[] strs = replaceHanzi(str).split("--");
            String total = strs[strs.length-1];
            String startHour = total.substring(0,total.indexOf(":"));
            // The letter just before the first M in any case decides: 12 with A becomes 00, a P
            // hour other than 12 gains 12, and 12 with P stays 12.
            if ((""+total.charAt(total.toUpperCase().indexOf("M")-1)).equalsIgnoreCase("a") && startHour.equals("12")) startHour = "00";
            if ((""+total.charAt(total.toUpperCase().indexOf("M")-1)).equalsIgnoreCase("p") && !startHour.equals("12")) startHour = (Integer.valueOf(startHour) + 12)+"";
            if ((""+total.charAt(total.toUpperCase().indexOf("M")-1)).equalsIgnoreCase("p") && startHour.equals("12") ) startHour = Integer.valueOf(startHour)+"";
            // The minutes run from the colon up to the character before the AM/PM letter, so
            // "05:30PM" gives "17:30" while "05:30 PM" keeps the space as "17:30 "; a missing
            // colon or M throws and the method returns null.
            startHour = startHour + total.substring(total.toUpperCase().indexOf(":"),total.toUpperCase().indexOf("M")-1);
            return startHour;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }



	/**
	 * Reports whether the parsed time is strictly before now; a parse failure is printed and gives
	 * false.
	 */
	public static boolean compareBeforeCurrentDate(String dateString,String format) {
		boolean aBoolean = false;

		Date currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			Date selectDate = dateFormat.parse(dateString);
			// 判断选择时间是否在当前日期之前
			aBoolean = selectDate.before(currentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return aBoolean;
	}

    /**
     * True only when src is strictly earlier than old; equal times or a parse failure of either
     * string give false.
     */
    public static boolean compare(String src,String old,String format) {
        boolean aBoolean = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            Date srcDate = dateFormat.parse(src);
            Date oldDate = dateFormat.parse(old);
            // 判断srcDate是否在oldDate之前
            aBoolean = srcDate.before(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aBoolean;
    }

    /**
     * The input is always read as yyyy-MM-dd and formatter only shapes the output, e.g.
     * "2012-01-05" with "MM/dd" gives "01/05"; null or empty input or a parse failure returns
     * null.
     */
    public static String strToDate(String strDate, String formatter) { 
        String result = null;
        if (!TextUtils.isEmpty(strDate)) {

            // 获取解析器，解析指定的时间格式 
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
            Date strtodate = null;
            try {
                strtodate = format.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            if (strtodate == null) {
                return null;
            }

            format = new SimpleDateFormat(formatter); 
            result = format.format(strtodate); 
        }
        return result; 
    }

    /**
     * Null or empty input is returned unchanged; otherwise every occurrence of the two Chinese
     * words is replaced, which lets Time12To24 find the AM/PM letter.
     */
    public static String replaceHanzi(String time){
        if (!TextUtils.isEmpty(time)){
            time = time.replace("上午","AM");
            time = time.replace("下午","PM");
        }
        return time;
    }
}
