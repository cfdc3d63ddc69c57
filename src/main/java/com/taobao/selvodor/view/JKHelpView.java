/*
 * A draggable GIF help button that reuses all the drag, clamp and click behaviour of JKMoveGifView
 * and only sets the help icon as its image.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briretec.bbclient.android.R;

/**
 * 帮助按钮自定义view
 *
 */
public class JKHelpView extends JKMoveGifView {

    public JKHelpView(Context context) {
        super(context);
        initHelp();
    }

    public JKHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelp();
    }

    public JKHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelp();
    }

    /**
     * Each constructor calls this after super, so the help icon is set whichever constructor
     * layout inflation uses.
     */
    private void initHelp() {
        setResourceId(R.drawable.selvodor_ui_help_icon);
    }

}
