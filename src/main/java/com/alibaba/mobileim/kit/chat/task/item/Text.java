/*
 * Breaks text into at most two lines in the constructor using Paint.breakText, and adds an
 * ellipsis to the last line when the rest does not fit. onDraw then paints the stored lines at
 * x,y.
 */
package com.alibaba.mobileim.kit.chat.task.item;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Text extends Weight {

    public int bgColor;
    public int textColor;
    public String content;
    public float textSize;
    /**
     * Read only by the constructor, so changing it after construction has no effect on the layout.
     */
    public int maxLineCount = 2;

    public float maxLineWidth;
    public float textPadding;
    public float paddingLeft;
    public int lineCount;
    public ArrayList<Line> lines = new ArrayList<>();
    /**
     * Inside this class, Line means this positioned text row, not the drawable Line weight of this
     * package.
     */
    protected class Line {
        float x;
        float y;
        String content;
        float textSize;

        public Line(float startX, float startY, String content, float textSize) {
            this.x = startX;
            this.y = startY;
            this.content = content;
            this.textSize = textSize;
        }
    }

    public Text(int textColor, float x, float y, String content, float textSize, float paddingLeft, float maxLineWidth) {
        this.textColor = textColor;
        this.x = x;
        this.y = y;
        this.content = content;
        this.textSize = textSize;
        this.paddingLeft = paddingLeft;
        this.maxLineWidth = maxLineWidth;

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        int lineLengthByByte = paint.breakText(content, true, maxLineWidth , null);

        int startIndex = 0;
        int endIndex = lineLengthByByte;
        lineCount = 1;
        String remainingContent = content;
        while (endIndex < content.length() && lineCount < maxLineCount) {
            // Each row's baseline is textSize times its index, so the first row sits at 0 and its
            // glyphs draw above the translated origin.
            lines.add(new Line(paddingLeft, textSize * (lineCount - 1),
                    content.substring(startIndex, endIndex), textSize));
            startIndex = endIndex;
            remainingContent = content.substring(startIndex);
            endIndex = paint.breakText(remainingContent, true, maxLineWidth, null);
            lineCount++;
        }
        // the last line gets an ellipsis if the rest does not fit
        int leftLength = paint.breakText(remainingContent, true, maxLineWidth, null);
        if (leftLength < remainingContent.length()) {
            float dotWidth = paint.measureText("...");
            // Fits the text into the width left over after the "..." and then appends the dots.
            // For example, if 8 characters fit in that width, the row shows those 8 characters
            // followed by "...".
            int subLength = paint.breakText(remainingContent, true, maxLineWidth - dotWidth, null);
            lines.add(new Line(paddingLeft, textSize * (lineCount - 1),
                    remainingContent.substring(0, subLength) + "...", textSize));
        } else {
            lines.add(new Line(paddingLeft, textSize * (lineCount - 1),
                    remainingContent, textSize));
        }
        // Estimates the width as a character count times textSize, not as a measured pixel width.
        width = Math.max(lineLengthByByte, endIndex) * textSize;
        height = lineCount * textSize;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        drawTest(canvas, paint);

        canvas.save();
        canvas.translate(x, y);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        drawContent(canvas, paint);

        canvas.restore();
    }

    private void drawTest(Canvas canvas, Paint paint) {
        if (isTest) {
            canvas.drawRGB(171, 205, 239);
        }
    }

    private void drawContent(Canvas canvas, Paint paint) {
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        for (Line line : lines) {
            paint.setTextSize(line.textSize);
            canvas.drawText(line.content, line.x, line.y, paint);
        }
    }
}
