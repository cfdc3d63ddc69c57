/*
 * A ListView whose height is measured as AT_MOST a huge bound, so the list takes the height of
 * every row instead of scrolling.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JkListView extends ListView{

    public JkListView(Context context){
        super(context);
    }

    public JkListView(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public JkListView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // 以最大可用高度测量，使列表展开全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, leaving the top two bits
        // for the mode.
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
