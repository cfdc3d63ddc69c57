/*
 * Small static helpers: a collection check that treats null as empty, a dp-to-pixel conversion
 * based on screen density, and a short Toast.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;

public class CommonUtils {
	public static boolean collectionIsEmpty(Collection collection) {
    	if(collection == null || collection.size() <= 0){
    		return true;
    	}else{
    		return false;
    	}
	}
	
	public static int dpToPx(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}
	
	public static void showToast(Context mContext, String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
	
}
