/*
 * Base for one drawn part of a card: subclasses paint themselves in onDraw within the box given by
 * the public x, y, width and height fields, which callers set directly.
 */
package com.alibaba.mobileim.kit.chat.task.item;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 卡片中的一个绘制单元：位置与大小（像素），isTest 时先涂底色以便调试布局。
 */
public abstract class Weight {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean isTest;

    public abstract void onDraw(Canvas canvas, Paint paint);
}
