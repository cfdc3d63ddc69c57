package com.alibaba.mobileim.kit.photodeal;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

import java.util.List;

/**
 * 图片编辑各部件之间的监听接口（画布、文字层、文字输入、裁剪框、颜色与粗细选择）。
 */
public final class DealListeners {

    private DealListeners() {
    }

    /** Undoing a text addition hands the text back to whoever keeps the texts. */
    public interface BackTextActionListener {
        void onBackTextAction(TextAction action);
    }

    /** Told when the canvas turns or crops. */
    public interface CropActionListener {
        void onRotate(float angle);

        void onCrop();
    }

    /** Who keeps the live texts (drawn on top, baked in by crop and output). */
    public interface TextActionCacheQuery {
        List<TextAction> getTextActions();
    }

    /** The canvas: takes new texts into its undo list and redraws on change. */
    public interface TextsControlListener {
        void onTextAdded(TextAction action);

        void onTextsChanged();
    }

    /** The text editor: starts editing text (null for a new one) in color. */
    public interface BeginAddTextListener {
        void beginAddText(TextAction editing, int color);
    }

    /** Where the picture is shown: picture-to-view matrix and view pixels per picture pixel. */
    public interface CurrentRotateRectQuery {
        Matrix getDisplayMatrix();

        float getPictureScale();

        RectF getRealCurrentRotateRectF();
    }

    public interface StopAddTextListener {
        void stopAddText(TextAction editing, String text, int color);
    }

    public interface ColorPickListener {
        void onColorPick(int color);
    }

    public interface MasicSizePickListener {
        void onMasicSizePick(int size);
    }
}
