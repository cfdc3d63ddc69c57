/*
 * Keeps all parsing behaviour of CommenPushParser and only supplies the B2B launcher drawable as
 * the small icon.
 */
package com.taobao.alijk.im;

import android.content.Context;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.push.CommenPushParser;
import com.taobao.selvodor.push.PushApiOutData;

public class B2BAgooPushParser extends CommenPushParser {

	public B2BAgooPushParser(Context context, PushApiOutData outData) {
		super(context, outData);
	}

	@Override
	public int getSmallIcon() {
		return R.drawable.ic_launcher_b2b;
	}

}
