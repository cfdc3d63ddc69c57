package com.taobao.selvodor.view.chart;

import android.text.TextUtils;

/**
 * One point of JKCurveChart: its value and its level title ("偏高", "正常", "偏低"), which gives its color.
 */
public class LineChartItem {
    public float value;
    public String title;
    public int color;

    public LineChartItem(float value, String title) {
        this.value = value;
        this.title = title;
        color = "偏高".equals(title) ? 0xffF3304B : "偏低".equals(title) ? 0xffFFA200 : 0xff3CE1D2;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(title);
    }
}
