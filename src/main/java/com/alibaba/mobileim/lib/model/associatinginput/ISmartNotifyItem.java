/*
 * One item that can be shown as its text content.
 */
package com.alibaba.mobileim.lib.model.associatinginput;

/**
 * 智能提示中的一条：显示并可发送的文字。
 */
public interface ISmartNotifyItem {
    String getContent();
}
