/*
 * Applies a typeface loaded from the app's assets to a TextView, and setPriceFont uses one bundled
 * font file.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public static void setPriceFont(Context context,TextView textView){
        setFont(context,textView,"font/tgl01451engschrift.ttf");
    }
    public static void setFont(Context context,TextView textView,String fontPath){
        // Load failures are swallowed, leaving the view's current typeface.
        try{
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            textView.setTypeface(myTypeface);
        }catch(Exception e){

        }
    }

}
