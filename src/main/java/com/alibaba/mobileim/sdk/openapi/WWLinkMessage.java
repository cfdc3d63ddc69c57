/*
 * Builds a type 6 message from a link and body text, written under link_message_link and
 * link_message_text.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送到千牛的OPENIM消息，显示链接消息，需要提供链接和主体文本
 * 
 */
public class WWLinkMessage extends BaseMessage {
	private static final String TAG = WWLinkMessage.class.getSimpleName();
	private String mText;
	private String mLink;

	/**
	 * 设置链接
	 * @param link URL长度不得超过10k
	 */
	public void setLink(String link) {
		mLink = link;
	}

	/**
	 * 设置消息主体文本
	 * @param text 字数不得超过10k
	 */
	public void setText(String text) {
		mText = text;
	}

	public WWLinkMessage() {
		msgType = 6;
	}

	@Override
	public void toBundle(Bundle data) {
		super.toBundle(data);
       data.putString("link_message_link", mLink);
       data.putString("link_message_text", mText);
	}

	@Override
	protected boolean checkArgs() {
		// Both fields are required and each must be 1 to 10240 characters. An empty link fails
		// before the text is looked at, and a 10240-character value passes while 10241 fails.
		if (mLink == null || mLink.length() == 0
				|| mLink.length() > 10240) {
			Log.w(TAG, "checkArgs fail, link invalid");
			return false;
		}

		if (mText == null || mText.length() == 0
				|| mText.length() > 10240) {
			Log.w(TAG, "checkArgs fail, text invalid");
			return false;
		}

		return true;
	}

}
