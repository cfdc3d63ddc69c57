/*
 * An editing step, built by start, next and stop and redrawn by execute on a canvas.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;

/**
 * 图片编辑中的一步操作：按手势开始、延续、结束，并能在画布上重画自己。
 */
public interface Action {
    void execute(Canvas canvas);

    void start(Object... args);

    void next(Object... args);

    void stop(Object... args);
}
