/*
 * Holds two action name constants and a static, process-wide IMessageHelper slot. getMessageHelper
 * returns null until setMessageHelper has stored a helper.
 */
package com.taobao.alijk.im;

public class ImHelper {
	public static final String ACTION_IM_RECEIVE_MSG = "action.im.receive.msg";
	public static final String ACTION_IM_CONVERSATION_ITEM_UPDATE = "action.im.conversation.item.update";
	
	private static IMessageHelper mMessageHelper;
	public static IMessageHelper getMessageHelper() {
		return mMessageHelper;
	}
	
	public static void setMessageHelper(IMessageHelper messageHelper) {
		mMessageHelper = messageHelper;
	}
}
