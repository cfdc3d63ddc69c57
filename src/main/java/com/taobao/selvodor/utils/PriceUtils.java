/*
 * Converts prices in fen to yuan strings. Each overload turns its input into a long and calls the
 * two-argument long version. There, digits chooses fixed decimals, whole yuan, or, when negative,
 * the fewest decimals that still show the value.
 */
package com.taobao.selvodor.utils;

import com.taobao.mobile.dipei.util.StringParseUtil;

import java.math.BigDecimal;

public class PriceUtils {
	public static String formatPriceFen2Yuan(double price){
		// longValue drops the fraction, so 199.9 is treated as 199 fen.
		return formatPriceFen2Yuan(new BigDecimal(price).longValue(), -1);
	}
	
	public static String formatPriceFen2Yuan(String price){
		return formatPriceFen2Yuan(StringParseUtil.parseLong(price).longValue(), -1);
	}

	public static String formatPriceFen2Yuan(String price, int digits){
		return formatPriceFen2Yuan(StringParseUtil.parseLong(price).longValue(), digits);
	}
	
	public static String formatPriceFen2Yuan(long price){
		return formatPriceFen2Yuan(price, -1);
	}
	
	public static String formatPriceFen2Yuan(long price, int digits) {
		String priceStr = null;
		try {
			BigDecimal decimal1 = new BigDecimal(price);
			BigDecimal decimal2 = new BigDecimal("100");
			BigDecimal result = decimal1.divide(decimal2);
			
			// Rounds half up to the requested scale. For example, 1999 with 2 gives "19.99" and
			// with 3 gives "19.990".
			if(digits > 0){
				return result.setScale(digits, BigDecimal.ROUND_HALF_UP).toString();
			}
			else if(digits == 0){
				// intValue truncates, so 1999 gives "19".
				return String.valueOf(result.intValue());
			}
			else{
				BigDecimal decimal = new BigDecimal(price);
				// Picks the scale from the last two digits. For example, 1999 ends in 9 and gives
				// "19.99"; 1950 ends in 0 but 50 % 100 > 0, so it gives "19.5"; 2000 gives "20".
				if(decimal.intValue() % 10 > 0){
					//2 decimal digits
					return result.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
				}
				else if(decimal.intValue() % 100 > 0){
					//1 decimal digits
					return result.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
				}
				else{
					//no decimal digits
					return String.valueOf(result.intValue());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception gives "0" instead of throwing.
			priceStr = "0";
		}
		return priceStr;
	}
}
