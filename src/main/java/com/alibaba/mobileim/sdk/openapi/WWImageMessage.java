/*
 * Builds a type 2 image message carried as raw bytes or as a file path. checkArgs accepts it when
 * at least one is non-empty, the path is at most 10240 characters and the bytes at most 10485760;
 * toBundle writes bytes, path and mime under image_message_* keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送到千牛的OPENIM图片消息
 *
 */
public class WWImageMessage extends BaseMessage {
	private static final String TAG = WWImageMessage.class.getSimpleName();
	private String imageMime;
	private String imagePath;

	private byte[] imageData;

	public WWImageMessage() {
		msgType = 2;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public void toBundle(Bundle data) {
	    super.toBundle(data);
		data.putByteArray("image_message_data", imageData);
        data.putString("image_message_path", imagePath);
        data.putString("image_message_mime", imageMime);
	}

	@Override
	protected boolean checkArgs() {
	    // Both sources may be set, and each is then checked against its own limit, e.g. a 100-byte
	    // array with a 20000-character path fails on the path.
	    if ((imageData == null || imageData.length == 0)
                && (imagePath == null || imagePath.length() == 0)) {
            Log.w(TAG, "checkArgs fail, all arguments are empty");
            return false;
        }

        if(imagePath != null && imagePath.length() > 10240){
            Log.w(TAG, "checkArgs fail, image path is invalid");
            return false;
        }
		
		if(imageData != null && imageData.length > 10485760){
			Log.w(TAG, "checkArgs fail, content is too large");
			return false;
		}
		return true;
	}

}
