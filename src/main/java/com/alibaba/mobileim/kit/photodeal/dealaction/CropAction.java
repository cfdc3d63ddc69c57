/*
 * Snapshot taken at a crop so undo can restore the earlier picture, undo list and texts; it draws
 * nothing and ignores gesture calls.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪：裁剪前的图片、操作与文字的快照，撤销时据此还原。裁剪结果已画进新图，本身不再画。
 */
public class CropAction implements Action {

    public final Bitmap previousBitmap;
    public final List<Action> previousActions;
    public final List<TextAction> previousTexts;

    public CropAction(Bitmap previousBitmap, List<Action> previousActions, List<TextAction> previousTexts) {
        this.previousBitmap = previousBitmap;
        // The lists are copied, so clearing the live lists after the crop leaves the snapshot
        // intact; the bitmap is kept by reference.
        this.previousActions = new ArrayList<Action>(previousActions);
        this.previousTexts = new ArrayList<TextAction>(previousTexts);
    }

    @Override
    public void execute(Canvas canvas) {
    }

    @Override
    public void start(Object... args) {
    }

    @Override
    public void next(Object... args) {
    }

    @Override
    public void stop(Object... args) {
    }
}
