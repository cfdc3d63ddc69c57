/*
 * Stand-in for the IM kit's reply-bar plugin item: id, icon (resource, icon font or URL), label,
 * order and hidden flag, custom data, and an optional click listener that replaces the built-in
 * action. Items sort by order.
 */
package com.alibaba.mobileim.aop.model;

import android.view.View;

import java.util.Map;

public class ReplyBarItem implements Comparable<ReplyBarItem> {
    private int itemId;
    private int itemImageRes;
    private int itemImageNewRes;
    private int iconFontResId;
    private String itemImageUrl;
    private String itemLabel;
    private int itemOrder;
    private boolean needHide;
    private Map<String, String> customDataMap;
    private String customData;
    private View.OnClickListener onClicklistener;
    private View view;

    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public int getItemImageRes() { return itemImageRes; }
    public void setItemImageRes(int res) { this.itemImageRes = res; }
    public int getItemImageNewRes() { return itemImageNewRes; }
    public void setItemImageNewRes(int res) { this.itemImageNewRes = res; }
    public int getIconFontResId() { return iconFontResId; }
    public void setIconFontResId(int res) { this.iconFontResId = res; }
    public String getItemImageUrl() { return itemImageUrl; }
    public void setItemImageUrl(String url) { this.itemImageUrl = url; }
    public String getItemLabel() { return itemLabel; }
    public void setItemLabel(String label) { this.itemLabel = label; }
    public int getItemOrder() { return itemOrder; }
    public void setItemOrder(int order) { this.itemOrder = order; }
    public boolean isNeedHide() { return needHide; }
    public void setNeedHide(boolean needHide) { this.needHide = needHide; }
    public Map<String, String> getCustomDataMap() { return customDataMap; }
    public void setCustomDataMap(Map<String, String> map) { this.customDataMap = map; }
    /** The item's custom data as JSON text (e.g. the video-call item's user id), or null. */
    public String getCustomData() { return customData; }
    public void setCustomData(String customData) { this.customData = customData; }
    public View.OnClickListener getOnClicklistener() { return onClicklistener; }
    public void setOnClicklistener(View.OnClickListener listener) { this.onClicklistener = listener; }
    public View getView() { return view; }
    public void setView(View view) { this.view = view; }

    @Override
    public int compareTo(ReplyBarItem other) {
        return itemOrder - other.itemOrder;
    }
}
