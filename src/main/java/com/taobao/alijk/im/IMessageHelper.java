/*
 * Contract for reporting one total unread-message count as an int.
 */
package com.taobao.alijk.im;

public interface IMessageHelper {
	int getMsgEnterViewTotalUnreadCount();
}
