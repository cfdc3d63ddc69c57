package com.taobao.alijk.model;

/**
 * A checkable entry of JKConfigDialog.
 */
public interface ConfigDialogItem {
    String getItemTitle();

    String getItemId();

    boolean isItemChecked();
}
