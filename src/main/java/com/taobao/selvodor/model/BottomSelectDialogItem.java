package com.taobao.selvodor.model;

/**
 * An entry of BottomSelectDialog: the text its row shows.
 */
public interface BottomSelectDialogItem {
    String getItemContent();
}
