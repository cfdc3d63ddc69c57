/*
 * A source of notify items that callers can list and show.
 */
package com.alibaba.mobileim.lib.model.associatinginput;

import java.util.List;

/**
 * 一组智能提示。
 */
public interface ISmartNotify {
    List<? extends ISmartNotifyItem> getSmartNotifyList();
}
