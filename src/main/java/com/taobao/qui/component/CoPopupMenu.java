/*
 * Drop-down popup menu of text items. It keeps a list of id and title entries and turns them into
 * views only when needed: adding or removing entries just marks the list dirty, and show rebuilds
 * the rows when that flag is set, then anchors the window below the given view. The background
 * bubble is chosen by the direction passed at construction. Tapping a row dismisses the window and
 * reports the item's id and title to the listener. show toggles, so calling it while the menu is
 * open closes it instead.
 */
package com.taobao.qui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;
import com.taobao.qui.cell.CeDivider;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class CoPopupMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Direction codes pick the background drawable in the constructor; both lead to the same
     * showAsDropDown call in show.
     */
    public static final int DIR_RIGHT_DOWN = 0x01;
    public static final int DIR_LEFT_DOWN = 0x02;

    private Context context;

    private LinearLayout rootView;

    /**
     * Item height and padding are in dp and converted to pixels once in the constructor; the text
     * size goes to setTextSize, which reads it as sp.
     */
    public static final int DEF_ITEM_HEIGHT = 40;

    public static final float DEF_TEXT_SIZE = 14;

    public static final int DEF_TEXT_COLOR = 0xffffffff;

    public static final int DEF_ITEM_PADDING = 13;

    // the menu items.
    private ArrayList<Item> menuItems = new ArrayList<Item>(5);

    private int itemHeight;

    private int padding;

    int mDirection;

    /**
     * Every list change sets this and buildContentView clears it, so rows are rebuilt at most once
     * per show after edits.
     */
    boolean invalidate = false;

    // the select menu listener
    private OnSelectMenuListener listener;

    public interface OnSelectMenuListener {
        /**
         * this method will be called after select menu item.
         * @param menuItemId
         */
        void onSelectMenu(int menuItemId, String title);
    }

    /**
     * constructor with direction
     * @param context
     * @param direction
     */
    public CoPopupMenu(Context context, int direction) {
        this(context, direction, null);
    }

    /**
     * constructor with select menu listener.
     * @param context
     * @param listener
     */
    public CoPopupMenu(Context context, int direction, OnSelectMenuListener listener) {
        super(context);

        this.listener = listener;
        this.context = context;
        this.mDirection = direction;
        itemHeight = QUI.dp2px(context, DEF_ITEM_HEIGHT);
        padding = QUI.dp2px(context, DEF_ITEM_PADDING);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (LinearLayout) inflater.inflate(R.layout.qui_popup_menu, null);
        // A direction other than the two constants keeps the inflated layout's own background.
        switch (mDirection) {
            case DIR_RIGHT_DOWN:
                rootView.setBackgroundResource(R.drawable.qui_popup_menu_right_down);
                break;
            case DIR_LEFT_DOWN:
                rootView.setBackgroundResource(R.drawable.qui_popup_menu_left_down);
                break;
        }
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * set the OnSelectMenuListener
     * @param listener
     */
    public void setOnSelectMenuListener(OnSelectMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each row carries its Item as a tag; with no listener set, a click neither dismisses the
        // menu nor reports.
        Item item = (Item) v.getTag();
        if(listener != null && item != null) {
            dismiss();
            listener.onSelectMenu(item.itemId, item.title);
        }
    }

    /**
     * add menu item to view
     * @param item
     */
    private void addMenu(Item item, boolean hasDivider) {
        // Dividers are one pixel high and are placed before each row except the first.
        if (item == null) return;

        if (hasDivider) {
            CeDivider ceDivider = new CeDivider(context);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ceDivider.setLayoutParams(layoutParams1);
            rootView.addView(ceDivider);
        }

        TextView menu = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        menu.setLayoutParams(layoutParams);
        menu.setPadding(padding, 0, padding, 0);
        menu.setGravity(Gravity.CENTER);
        menu.setTextSize(DEF_TEXT_SIZE);
        menu.setTextColor(DEF_TEXT_COLOR);
        menu.setText(item.title);

        // The tag links the row back to its Item for onClick.
        menu.setTag(item);
        menu.setOnClickListener(this);
        rootView.addView(menu);
    }

    /**
     * build the menu items.
     */
    private void buildContentView() {
        // Rebuilds from scratch: all rows and dividers are removed and re-added in list order, and
        // the running index makes only rows after the first get a divider.
        if (invalidate) {
            invalidate = false;
            rootView.removeAllViews();
            int i = 0;
            for (Item item : menuItems) {
                addMenu(item, i++ > 0);
            }
        }
    }

    /**
     * set menu names
     * @param names
     */
    public void setMenus(String[] names) {
        // A null array leaves the menu unchanged, while an empty one clears it.
        if(names != null) {
            menuItems.clear();
            addMenus(names);
        }
    }

    /**
     * add a menu
     * @param id
     * @param name
     */
    public void addMenu(int id, String name) {
        Item item = new Item();
        item.itemId = id;
        item.title = name;
        menuItems.add(item);
        invalidate = true;
    }

    /**
     * add a menu
     * @param name
     */
    public void addMenu(String name) {
        Item item = new Item();
        // The id is the list size at add time; with three items the new one gets id 3.
        item.itemId = menuItems.size();
        item.title = name;
        menuItems.add(item);
        invalidate = true;
    }

    /**
     * add menu names
     * @param names
     */
    public void addMenus(String[] names) {
        if(names != null && names.length > 0) {
            // Ids are array indices counted from 0, whatever ids are already in the list.
            for (int i=0; i< names.length; ++i) {
                addMenu(i, names[i]);
            }
        }
    }

    /**
     * remove menu by menuId
     * @param menuId
     */
    public void removeMenu(int menuId) {
        // Only the first match is removed; later entries with the same id stay.
        for (int i=0; i<menuItems.size(); ++i) {
            Item Item = menuItems.get(i);
            if(Item.itemId == menuId) {
                invalidate = true;
                menuItems.remove(i);
                break;
            }
        }
    }

    /**
     * remove menu by name
     * @param name
     */
    public void removeMenu(String name) {
        for (int i=0; i<menuItems.size(); ++i) {
            Item Item = menuItems.get(i);
            // TextUtils.equals also matches a null name against a null title.
            if(TextUtils.equals(name, Item.title)) {
                invalidate = true;
                menuItems.remove(i);
                break;
            }
        }
    }

    public void show(View view) {
        show(view, 0, 0);
    }

    public void show(View view, int xOff, int yOff) {
        // An open menu is dismissed and not shown again in the same call.
        if (isShowing()) {
            dismiss();
            return;
        }

        try {
            // With an empty list nothing is built or shown.
            if(menuItems.size() == 0) {
                Log.w("PopupMenu", "no menuItems to display.");
                return;
            }

            buildContentView();
            switch (mDirection) {
                case DIR_RIGHT_DOWN:
                    showAsDropDown(view, xOff, yOff);
                    break;
                case DIR_LEFT_DOWN:
                    showAsDropDown(view, xOff, yOff);
                    break;
            }
        } catch(Exception e) {
            // Exceptions from building or showing are logged instead of propagated.
            Log.e("Popmenu", e.getMessage(), e);
        }
    }

    /**
     * destroy this menu
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }

        // Only the list and the context reference are dropped; row views already built stay in
        // rootView.
        context = null;
        menuItems.clear();
    }

    /**
     * Pairs the id reported to the listener with the displayed title.
     */
    private class Item {
        int itemId;
        String title;
    }
}
