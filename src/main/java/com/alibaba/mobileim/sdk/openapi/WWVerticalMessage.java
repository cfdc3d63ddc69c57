/*
 * Builds a type 4 message with an image, title, text and link. The image comes from setImageBitmap
 * as JPEG bytes or from imagePath; checkArgs needs at least one non-empty image source, a path of
 * up to 10240 characters, bytes of up to 10485760, and title, link and text each 1 to 10240
 * characters. toBundle writes all five values under vertical_message_* keys, null ones included.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 第三方应用发送到千牛的OPENIM消息，图文混合消息, 显示链接消息，需要提供图片，主标题，文本和链接
 */
public class WWVerticalMessage extends BaseMessage {
	private static final String TAG = WWVerticalMessage.class.getSimpleName();
    private String imagePath;
    private String mLink;
    private byte[] imageData;
    private String mText;
    private String mTitle;

    /**
     * 设置标题
     * 
     * @param title
     *            字数不得超过10k
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 设置url链接
     * 
     * @param link
     *            URL长度不得超过10k
     */
    public void setLink(String link) {
        mLink = link;
    }

    /**
     * 设置图片，压缩为JPEG后大小不能超过10M
     * 
     * @param bitmap
     *            要发送的图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Uses JPEG at quality 85, so the output size depends on the bitmap, and a large
            // bitmap can exceed 10485760 bytes and then fail checkArgs. If compress throws, e.g.
            // on a null bitmap, the error is logged and imageData keeps its previous value.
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

    /**
     * 设置文本，必须小于10k
     * @param text 字数不得超过10k
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    public void toBundle(Bundle data) {
        super.toBundle(data);
        data.putString("vertical_message_image", imagePath);
        data.putString("vertical_message_link", mLink);
        data.putString("vertical_message_text", mText);
        data.putString("vertical_message_title", mTitle);
        data.putByteArray("vertical_message_data", imageData);
    }

    public WWVerticalMessage() {
        msgType = 4;
    }

    @Override
    protected boolean checkArgs() {
        // Checks run in a fixed order (image, link, text, then title), and only the first failure
        // is logged.
        if ( (imageData == null || imageData.length == 0)
                && (imagePath == null || imagePath.length() == 0)) {
            Log.w(TAG, "checkArgs fail, all arguments are empty");
            return false;
        }

        if(imagePath != null && imagePath.length() > 10240){
            Log.w(TAG, "checkArgs fail, image path is invalid");
            return false;
        }
        
        // Exactly 10485760 bytes passes; one byte more fails.
        if(imageData != null && imageData.length > 10485760){
            Log.w(TAG, "checkArgs fail, content is too large");
            return false;
        }
        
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

        // The title is the one field this type checks beyond the rules of WWHorizontalMessage.
        if (mTitle == null || mTitle.length() == 0
                || mTitle.length() > 10240) {
            Log.w(TAG, "checkArgs fail, title invalid");
            return false;
        }

        return true;
    }
}
