package com.taobao.qui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for icon glyphs of the QUI menus; the glyph text is shown in the default font.
 */
public class CeIconFontTextView extends TextView {
    public CeIconFontTextView(Context context) {
        super(context);
    }

    public CeIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
