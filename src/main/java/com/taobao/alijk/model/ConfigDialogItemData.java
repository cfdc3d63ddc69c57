package com.taobao.alijk.model;

/**
 * JKConfigDialog's own copy of a ConfigDialogItem, whose checked state the dialog toggles.
 */
public class ConfigDialogItemData implements ConfigDialogItem {
    public String title;
    public String id;
    public boolean checked;

    public ConfigDialogItemData(String title, String id, boolean checked) {
        this.title = title;
        this.id = id;
        this.checked = checked;
    }

    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public boolean isItemChecked() {
        return checked;
    }
}
