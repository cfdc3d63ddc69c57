/*
 * Draws the whole bitmap scaled to width by height, placed at x,y.
 */
package com.alibaba.mobileim.kit.chat.task.item;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Image extends Weight {
    public Bitmap bitmap;

    public Image(float width, float height, Bitmap bitmap, float x, float y) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.translate(x, y);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        drawImage(canvas, paint);

        canvas.restore();
    }

    private void drawImage(Canvas canvas, Paint paint) {
        // The bitmap is drawn with no Paint. The style set on the shared paint therefore does not
        // affect it and only changes the paint for later weights.
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), null);
    }
}
