/*
 * Builds a title bar from an inflated layout with left, center and right panels, a divider and a
 * centered title, and lets callers add, show, hide and remove Action objects in those panels.
 * Styled attributes read in the constructor set the title and its color, an optional back action,
 * the divider color, status-bar padding and the color given to actions. Every added action is
 * recorded in one list along with the location it was added under. Removal finds the action in
 * that list by identity, then detaches its view from the panel for that location. The back action
 * and the title action are also held in their own fields, and the title view lives in the root
 * container rather than in a panel or the list.
 */
package com.taobao.qui.component.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * TitleBar component.
 */
public class CoTitleBar extends RelativeLayout {
    final static public float DEFAULT_TITLE_SIZE = 16;
    public static final int LOCATION_LEFT = 0x01;
    public static final int LOCATION_RIGHT = 0X02;
    public static final int LOCATION_CENTER = 0X03;
    public static final int TITLE_TEXT_COLOR = Color.parseColor("#3d4145");

    public static final int ACTION_TEXT_COLOR = Color.parseColor("#5F646E");
    public static final int DIVIDER_DEF_COLOR = Color.parseColor("#dcdde3");
    /**
     * Container found inside the inflated layout; it holds the three panels, the divider and the
     * title view.
     */
    private ViewGroup rootView;
    private LinearLayout leftPanel;
    private LinearLayout centerPanel;
    private LinearLayout rightPanel;
    private View divider;
    private DrawableAction mBackAction;
    /**
     * Center view of the bar, created as a TextAction by the constructor's setTitle call and
     * swappable through replaceTitleAction; it is never stored in mActions.
     */
    private Action mTitleAction;
    /**
     * Color handed to each action as it is added; setActionTextColor also pushes a new value to
     * actions already added.
     */
    int mActionTextColor = ACTION_TEXT_COLOR;
    int mTitleTextColor = TITLE_TEXT_COLOR;
    /**
     * Every left, center and right action in add order, except that right actions are put at the
     * front; removal and contains compare entries by identity.
     */
    private ArrayList<Action> mActions = new ArrayList<Action>(4);

    public CoTitleBar(Context context) {
        this(context, null);
    }

    public CoTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CoTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout, so the lookups below only succeed
        // after this line.
        LayoutInflater.from(context).inflate(R.layout.qui_title_bar, this, true);
        rootView = (ViewGroup) findViewById(R.id.titlebar_container);
        leftPanel = (LinearLayout) rootView.findViewById(R.id.left_panel);
        centerPanel = (LinearLayout) rootView.findViewById(R.id.center_panel);
        rightPanel = (LinearLayout) rootView.findViewById(R.id.right_panel);
        divider = rootView.findViewById(R.id.divider);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoTitleBar, defStyleAttr, R.style.QUI_Component_TitleBar);
        // A background already applied from the XML attributes by the super constructor wins; the
        // default is used only when none is set.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.qui_titlebar_bg);
        }
        String title = ta.getString(R.styleable.CoTitleBar_title_text);
        // Read before setTitle because setTitle copies mTitleTextColor into the new title view.
        mTitleTextColor = ta.getColor(R.styleable.CoTitleBar_title_text_color, TITLE_TEXT_COLOR);
        setTitle(title);
        // The back action is on unless the attribute says false; a missing drawable falls back to
        // the default icon in buildDefaultBackAction.
        boolean back = ta.getBoolean(R.styleable.CoTitleBar_back_action, true);
        if (back) {
            Drawable drawable = ta.getDrawable(R.styleable.CoTitleBar_back_action_drawable);
            buildDefaultBackAction(drawable, true);
        }

        int dc = ta.getColor(R.styleable.CoTitleBar_qui_divider_color, DIVIDER_DEF_COLOR);
        divider.setBackgroundColor(dc);

        if (ta.getBoolean(R.styleable.CoTitleBar_use_immersive_padding, false)) {
            useImmersivePadding();
        }

        // Read after the back action is added, so that action gets the field's initial value; it
        // is a DrawableAction, whose setTextColor does nothing.
        mActionTextColor = ta.getColor(R.styleable.CoTitleBar_action_text_color, ACTION_TEXT_COLOR);
        ta.recycle();
    }

    /**
     * build paddingTop for statusbar.
     */
    public void useImmersivePadding() {
        // Below KitKat the padding is left alone. The top padding is replaced, not added to, so
        // calling this twice gives the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int paddingTop = QUI.getStatusBarHeight(getContext());
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * set the title text.
     */
    public void setTitle(String title) {
        // The first call builds the title view. Later calls only change its text, and only while
        // the title action is a TextAction, so after replaceTitleAction with another type this
        // does nothing.
        if (mTitleAction == null) {
            TextAction ta = new TextAction(title);
            ta.setTextSize(DEFAULT_TITLE_SIZE);
            ta.setTextColor(mTitleTextColor);
            mTitleAction = ta;
            // A fixed bar height from resources and 80dp margins on each side keep a long title
            // clear of the side panels; the text is then cut in the middle.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.qw_title_bar_height));
            int margin = QUI.dp2px(getContext(), 80);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            View content = mTitleAction.buildContentView(getContext());
            content.setLayoutParams(lp);
            rootView.addView(content);
        } else {
            if (mTitleAction instanceof TextAction) {
                ((TextAction) mTitleAction).setText(title);
            }
        }
    }


    public Action getTitleAction() {
        return mTitleAction;
    }

    /**
     * set action to title center.
     *
     * @return the old action
     */
    public Action replaceTitleAction(Action action) {
        Action old = mTitleAction;
        // Passing the current action, or null when there is none, changes nothing and returns it.
        // Passing null removes the title view, after which setTitle builds a fresh TextAction.
        if (mTitleAction != action) {
            old = mTitleAction;
            if (mTitleAction != null) {
                rootView.removeView(mTitleAction.getView());
            }
            mTitleAction = action;
            if (mTitleAction != null) {
                // Unlike setTitle, the replacement gets wrap-content size and no side margins.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                View content = mTitleAction.buildContentView(getContext());
                content.setLayoutParams(lp);
                rootView.addView(content);
            }
        }
        return old;
    }

    /**
     * set titleview color
     */
    public void setTitleTextColor(int color) {
        if (mTitleAction != null) {
            mTitleAction.setTextColor(color);
        }
    }


    public void setTitleActionListener(OnClickListener listener) {
        if (mTitleAction != null) {
            mTitleAction.setActionListener(listener);
        }
    }

    /**
     * set actions' text color, for added actions and ones added later.
     *
     * @param color action text color.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Action.setTextColor does nothing by default, so only subclasses that override it, such
        // as TextAction, change color here.
        if (mActions != null) {
            for (Action action : mActions) {
                action.setTextColor(color);
            }
        }
    }

    /**
     * set divider color.
     */
    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    private void buildDefaultBackAction(Drawable drawable, boolean visible) {
        if (mBackAction == null) {
            mBackAction = new DrawableAction(drawable == null ?
                    getResources().getDrawable(R.drawable.ic_mxdc_return)
                    : drawable);
            // The default click finishes the hosting Activity; with any other Context a click does
            // nothing until setBackActionListener replaces the listener.
            mBackAction.setActionListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            addLeftAction(mBackAction);
            // Called after addLeftAction because setVisible on an action whose view is not built
            // yet is ignored.
            mBackAction.setVisible(visible);
        } else {
            // A second call keeps the existing back action and its drawable.
            Log.e("TitleBar", "already has back action, set invalidate");
        }
    }

    /**
     * Set back action visible or not.
     */
    public void setBackActionVisible(boolean visible) {
        if (mBackAction != null) {
            mBackAction.setVisible(visible);
        }
    }

    /**
     * Set back action's drawable.
     */
    public void setBackActionDrawable(Drawable drawable) {
        // With no back action, either never built or since removed, one is created and made
        // visible before the drawable is applied.
        if (mBackAction == null) {
            buildDefaultBackAction(drawable, true);
        }
        mBackAction.setDrawable(drawable);
    }

    /**
     * Set back action's listener.
     */
    public void setBackActionListener(OnClickListener listener) {
        if (mBackAction != null) {
            mBackAction.setActionListener(listener);
        }
    }

    /**
     * Compares by identity, so an equal but distinct Action counts as absent; the title action is
     * never found here.
     */
    public boolean contains(Action action) {
        boolean contains = false;
        for (Action existed : mActions) {
            if (existed == action) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public void addLeftAction(Action action) {
        if (action != null) {
            action.location = LOCATION_LEFT;
            action.setTextColor(mActionTextColor);
            mActions.add(action);
            leftPanel.addView(action.buildContentView(getContext()));
        }
    }

    public void addRightAction(Action action) {
        if (action != null) {
            action.location = LOCATION_RIGHT;
            action.setTextColor(mActionTextColor);
            // Index 0 in both the list and the panel puts the latest right action first, ahead of
            // those added earlier.
            mActions.add(0, action);
            rightPanel.addView(action.buildContentView(getContext()), 0);
        }
    }

    public void addCenterAction(Action action) {
        if (action != null) {
            action.location = LOCATION_CENTER;
            action.setTextColor(mActionTextColor);
            mActions.add(action);
            centerPanel.addView(action.buildContentView(getContext()));
        }
    }

    /**
     * Has no effect until the action's view has been built by one of the add methods.
     */
    public void showAction(Action action) {
        if (action != null) {
            action.setVisible(true);
        }
    }


    public void hideAction(Action action) {
        if (action != null) {
            action.setVisible(false);
        }
    }

    /**
     * Drops only the list entry; the caller detaches the view. Clearing mBackAction makes the
     * back-action setters do nothing and lets setBackActionDrawable build a new one.
     */
    private Action remove(Action action) {
        for (int i = 0; i < mActions.size(); i++) {
            Action current = mActions.get(i);
            if (current == action) {
                mActions.remove(i);
                if (mBackAction == action) {
                    mBackAction = null;
                }
                return current;
            }
        }
        return null;
    }

    private void removeAll(int location) {
        // Removing through the iterator keeps the loop valid while entries are deleted.
        Iterator<Action> iterator = mActions.listIterator();
        while (iterator.hasNext()) {
            Action a = iterator.next();
            if (a.getLocation() == location) {
                iterator.remove();
                if (mBackAction == a) {
                    mBackAction = null;
                }
            }
        }
    }

    /**
     * Remove specified action.
     */
    public void removeAction(Action action) {
        // An action not in the list returns before any panel is touched.
        if (action == null || remove(action) == null) {
            return;
        }
        // The panel is chosen by the location stored when the action was added.
        switch (action.getLocation()) {
            case LOCATION_LEFT:
                leftPanel.removeView(action.getView());
                break;
            case LOCATION_RIGHT:
                rightPanel.removeView(action.getView());
                break;
            case LOCATION_CENTER:
                centerPanel.removeView(action.getView());
                break;
        }
    }

    /**
     * Remove all actions in specified location.
     *
     * @param location {@link #LOCATION_LEFT}, {@link #LOCATION_CENTER} or {@link #LOCATION_RIGHT}
     */
    public void removeAllActions(int location) {
        // List entries go first, then every child view of that panel. A location other than the
        // three constants matches no switch case and, since actions only get those three values,
        // no list entry.
        removeAll(location);
        switch (location) {
            case LOCATION_LEFT:
                leftPanel.removeAllViews();
                break;
            case LOCATION_RIGHT:
                rightPanel.removeAllViews();
                break;
            case LOCATION_CENTER:
                centerPanel.removeAllViews();
                break;
        }
    }
}
