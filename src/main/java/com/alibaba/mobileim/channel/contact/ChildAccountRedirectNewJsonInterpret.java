/*
 * Wraps another IWxCallback and passes on only the first success value, cast to String. Errors are
 * forwarded unchanged and progress is dropped.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * 
 * 功     能：单独处理，因为返回结果需要特殊处理
 */
public class ChildAccountRedirectNewJsonInterpret implements IWxCallback{

	private IWxCallback resultCallback;
	public ChildAccountRedirectNewJsonInterpret(IWxCallback resultCallback){
		this.resultCallback = resultCallback;
	}
	
	@Override
	public void onSuccess(Object... result) {
		// With no wrapped callback, every event is ignored.
		if(resultCallback != null){
			// A null or empty result becomes error code 1 with empty info.
			if(result == null || result.length == 0)
				onError(1, "");
			else{
				// A first element that is not a String throws ClassCastException here.
				String retString = (String)result[0];
				resultCallback.onSuccess(retString);
			}
		}
	}

	@Override
	public void onError(int code, String info) {
		if(resultCallback != null){
			resultCallback.onError(code, info);
		}
	}

	@Override
	public void onProgress(int progress) {
		
	}

}
