/*
 * Static helpers for the IM screens: relative timestamps for message lists, image URL rewriting
 * for recognized hosts, a string joiner, a reflective intent lookup and extraction of item and
 * shop ids from health-item links. The three date formats are shared static instances used by
 * formatMsgBox.
 */
package com.taobao.alijk.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.alijk.im.unit.HealthItemInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	static final SimpleDateFormat FORMAT_DATA_DEFAULT = new SimpleDateFormat("yyyy/MM/dd",
																				  Locale.CHINA);
	static final SimpleDateFormat FORMAT_DATA_YEAR = new SimpleDateFormat("MM/dd", Locale.CHINA);
	static final SimpleDateFormat FORMAT_DATA_DAY = new SimpleDateFormat("HH:mm", Locale.CHINA);

	/**
	 * Compares calendar year and day-of-year in the default time zone. A message at 09:05 today
	 * gives "09:05"; one the day before in the same year gives "昨天 09:05" ("yesterday"); earlier
	 * that year gives "MM/dd"; another year gives "yyyy/MM/dd". The yesterday case needs the same
	 * year, so Dec 31 seen on Jan 1 uses the full date.
	 */
	public static String formatMsgBox(long dateTimeMS, long currentMS) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateTimeMS);
		int year1 = c.get(Calendar.YEAR);
		int day1 = c.get(Calendar.DAY_OF_YEAR);
		c.setTimeInMillis(currentMS);
		int year2 = c.get(Calendar.YEAR);
		int day2 = c.get(Calendar.DAY_OF_YEAR);
		String result;
		if (year1 == year2) {
			if (day1 == day2) {
				result = FORMAT_DATA_DAY.format(dateTimeMS);
			}else if (day2 - day1 == 1) {
				result = "昨天 " + FORMAT_DATA_DAY.format(dateTimeMS);
			}else {
				result = FORMAT_DATA_YEAR.format(dateTimeMS);
			}
		}else {
			result = FORMAT_DATA_DEFAULT.format(dateTimeMS);
		}
		return result;
	}

	public static String formatMsgDetail(long dateTimeMS, long currentMS) {
		return formatMsgBox(dateTimeMS, currentMS);
	}

	/**
	 * Uses the same year and day-of-year test as formatMsgBox, without formatting.
	 */
	public static boolean isSameDay(long dateTimeMS, long currentMS) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateTimeMS);
		int year1 = c.get(Calendar.YEAR);
		int day1 = c.get(Calendar.DAY_OF_YEAR);
		c.setTimeInMillis(currentMS);
		int year2 = c.get(Calendar.YEAR);
		int day2 = c.get(Calendar.DAY_OF_YEAR);
		return year1 == year2 && day1 == day2;
	}
	
	static final String IMAGE_PREFIX_O2OOSS = "http://o2ooss";
	static final String IMAGE_PREFIX_ALICDN = "https?://.+\\.alicdn\\.com/";
	/**
	 * 处理图片
	 * 包括 o2o 的静态附件
	 * 以及jk附件
	 */
	public static String processPicUrl(String url,int scale) {
		// o2ooss URLs match by plain prefix. alicdn URLs match a regex anchored at the start
		// through lookingAt, over http or https and any subdomain. Matches go to the other Utils
		// class's processPicUrl; null and other URLs come back unchanged.
		if (null != url && (url.startsWith(IMAGE_PREFIX_O2OOSS)
				|| Pattern.compile(IMAGE_PREFIX_ALICDN).matcher(url).lookingAt() )) { 
			return com.taobao.selvodor.utils.Utils.processPicUrl(url, scale);
		}
		return url;
	}

	public static String processImgUrl(String url,int scale) {
		if (null != url && (url.startsWith(IMAGE_PREFIX_O2OOSS) )) {
			// Appends a square size suffix: scale 200 gives url + "@200w_200h_1e_1c_0l.png".
			return url + "@" + scale + "w_" + scale + "h_1e_1c_0l.png";
		}
		return url;
	}

	/**
	 * A null collection gives null, an empty one gives "", and a single element is returned as is,
	 * even if null. Null elements and a null delimiter add nothing: ["a", null, "c"] with ","
	 * gives "a,,c".
	 */
	public static String join(Collection<String> s, String delimiter) {
		if (s == null) {
			return null;
		}
		Iterator<String> iter = s.iterator();
		if (!iter.hasNext()) {
			return "";
		}
		String next = iter.next();
		if (!iter.hasNext()) {
			return next;
		}
		final StringBuffer buf = new StringBuffer(256);
		if (next != null) {
			buf.append(next);
		}
		while (iter.hasNext()) {
			if (delimiter != null) {
				buf.append(delimiter);
			}
			Object obj = iter.next();
			if (obj != null) {
				buf.append(obj);
			}
		}
		return buf.toString();
	}
	
	 /**
	  * Looks up a static getIntent(Context, String, boolean) by reflection and calls it with
	  * false. Any failure, such as a missing class or method or an invocation error, is printed
	  * and yields null.
	  */
	 public static Intent getIntentFromUrl(Context c, String url )
	    {
	        Intent intent = null ;
	        try
	        {
	            Class<?> DashBoardBusiness = Class.forName( "com.taobao.selvodor.reslocator.Util" ) ;
	            Method method = DashBoardBusiness.getMethod( "getIntent", Context.class, String.class, boolean.class ) ;
	            intent = (Intent)method.invoke( null, c, url, false ) ;
	        }
	        catch ( Exception e )
	        {
	            e.printStackTrace();
	        }
	        return  intent ;
	    }
	 
	/**
	 * Group 3 captures the digits after "itemid="; the optional ".m" and ".wapa" segments are
	 * groups 1 and 2.
	 */
	static final String HEALTH_ITEM_PATTERN = "^(?:https?:)?//healthday(\\.m)*(\\.wapa)*.taobao\\.com.*?itemid=(\\d+)";
	 static final String HEALTH_ITEM_SHOPID_PATTERN = "^.*?shopid=(\\d+)";

	public static HealthItemInfo getHealthItemId(String url) {
	        HealthItemInfo result = null;
		    if (!TextUtils.isEmpty(url)) {
				// Lower-casing first lets "ItemId=" or "SHOPID=" still match. The result is null
				// unless an item id is found, and shopId stays null when absent: a matching link
				// ending "?itemid=12&shopid=34" gives item "12" and shop "34".
				url = url.toLowerCase();
				Pattern pattern = Pattern.compile(HEALTH_ITEM_PATTERN);
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					String itemId = matcher.group(3);
					if (!TextUtils.isEmpty(itemId)) {
						String shopId = null;
						pattern = Pattern.compile(HEALTH_ITEM_SHOPID_PATTERN);
						matcher = pattern.matcher(url);
						if(matcher.find()){
							shopId = matcher.group(1);
						}
						result = new HealthItemInfo(itemId,shopId);
					}
				}
			}
		return result;
	}
}
