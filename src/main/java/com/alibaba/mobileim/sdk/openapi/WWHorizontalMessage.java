/*
 * Builds a type 3 message with an image, a link and text. The image is held as JPEG bytes from
 * setImageBitmap or as a path; checkArgs needs at least one of them, with link and text each 1 to
 * 10240 characters, and toBundle writes all four values under horizotal_message_* keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 第三方应用发送到千牛的OPENIM消息，图文混合消息, 显示链接消息，需要提供图片，文本和链接
 *
 */
public class WWHorizontalMessage extends BaseMessage {
	private static final String TAG = WWHorizontalMessage.class.getSimpleName();
	private String imagePath;
	private byte[] imageData;
	private String mLink;
	private String mText;

	/**
	 * 设置图片，压缩为JPEG后大小不能超过10M
	 * @param bitmap 要发送的图片
	 */
    public void setImageBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Compresses at JPEG quality 85; if compress throws, e.g. for a null bitmap, the
            // exception is logged and imageData keeps its earlier value.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            imageData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	public WWHorizontalMessage() {
		msgType = 3;
	}

	/**
	 * 文本长度不能超过10K
	 * @param text 消息文本
	 */
	public void setText(String text) {
		mText = text;
	}
	/**
	 * url长度不能超过10K
	 * @param link 链接地址
	 */
	public void setLink(String link) {
		mLink = link;
	}

	@Override
	public void toBundle(Bundle data) {
		super.toBundle(data);
       data.putString("horizotal_message_link", mLink);
       data.putString("horizotal_message_text", mText);
       data.putString("horizotal_message_image", imagePath);
       data.putByteArray("horizotal_message_data", imageData);
	}

	@Override
	protected boolean checkArgs() {
		// Fails only when both image sources are absent or empty; one non-empty source is enough.
		if ( (imageData == null || imageData.length == 0)
				&& (imagePath == null || imagePath.length() == 0)) {
			Log.w(TAG, "checkArgs fail, all arguments are empty");
			return false;
		}

		if(imagePath != null && imagePath.length() > 10240){
			Log.w(TAG, "checkArgs fail, image path is invalid");
			return false;
		}
		
		// The byte limit is inclusive: exactly 10485760 bytes passes and 10485761 fails.
		if(imageData != null && imageData.length > 10485760){
			Log.w(TAG, "checkArgs fail, content is too large");
			return false;
		}
		
		// Link and text are each required and capped at 10240 characters.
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
