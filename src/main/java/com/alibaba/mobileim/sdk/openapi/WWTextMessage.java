/*
 * Builds a type 1 plain-text message stored under text_message_text.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送到千牛的OPENIM消息，文本消息，不得超过10K
 *
 */
public class WWTextMessage extends BaseMessage {
	private static final String TAG = WWTextMessage.class.getSimpleName();
	private String text;

	public WWTextMessage() {
		msgType = 1;
	}

	@Override
	public void toBundle(Bundle data) {
	    super.toBundle(data);
	    data.putString("text_message_text", text);
	}

	@Override
	protected boolean checkArgs() {
		// Null or empty text fails first and is logged apart from overlong text; length counts
		// UTF-16 chars, so 10240 passes and 10241 fails.
		if (text == null || text.length() == 0) {
			Log.w(TAG, "message content empty");
			return false;
		} else if (text.length() > 10240) {
			Log.w(TAG, "message content is too long");
			return false;
		}

		return true;
	}

	public void setText(String text) {
		this.text = text;
	}

}
