package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.view.View;

/**
 * The base class of CoTitleBar's Action.
 */
public abstract class Action {
    public static final int LEFT_PADDING = 8;
    public static final int RIGHT_PADDING = 8;
    /**
     * Defaults to right. CoTitleBar overwrites this when the action is added to a panel, and
     * removal reads it to pick the panel to take the view from.
     */
    int location = CoTitleBar.LOCATION_RIGHT;
    boolean visible = true;

    /**
     * The implementations here record the flag only once the view has been built; before that the
     * call does nothing.
     */
    protected abstract void setVisible(boolean visible);

    /**
     * build inner view, called when the action is added to the title bar.
     */
    protected abstract View buildContentView(Context context);

    /**
     * Returns the inner view of this action.
     */
    public abstract View getView();

    /**
     * Set this action is enable or not.
     */
    public abstract void setEnabled(boolean enable);

    /**
     * Set the text color of this action.
     */
    public void setTextColor(int color) {

    }

    /**
     * Set the OnClickListener of this action.
     */
    public abstract void setActionListener(View.OnClickListener listener);

    /**
     * Get action's location
     *
     * @return {@link CoTitleBar#LOCATION_LEFT}, {@link CoTitleBar#LOCATION_CENTER} or {@link CoTitleBar#LOCATION_RIGHT}
     */
    int getLocation() {
        return location;
    }
}
