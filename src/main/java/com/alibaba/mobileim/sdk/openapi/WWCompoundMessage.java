/*
 * Builds a type 5 compound message with a top-level image path, link, text and title plus a list
 * of FlowItem entries. checkArgs requires each top-level string to be 1 to 10240 characters and
 * the list to be non-empty. toBundle writes the four strings as bundle keys and serializes the
 * list into one JSON array string.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方应用发送到千牛的OPENIM消息，包括多个子消息
 *
 */
public class WWCompoundMessage extends BaseMessage {
	private static final String TAG = WWCompoundMessage.class.getSimpleName();
	private String imagePath;
	private String mLink;
	private String mText;

	private String mTitle;
	private List<FlowItem> items;
	/**
	 * Holds one entry of the flow list; toBundle reads it through the getters.
	 */
	public static class FlowItem {

		private String imagePath;
		private String mLink;
		private String mText;

		protected String getImagePath() {
			return imagePath;
		}
		protected String getText() {
			return mText;
		}
		protected String getLink() {
			return mLink;
		}
		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
		public void setText(String text) {
			this.mText = text;
		}
		public void setLink(String link) {
			this.mLink = link;
		}
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setLink(String link) {
		this.mLink = link;
	}

	public void setText(String text) {
		this.mText = text;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setItems(List<FlowItem> items) {
		this.items = items;
	}

	public WWCompoundMessage() {
		msgType = 5;
	}

	@Override
	public void toBundle(Bundle data) {
		super.toBundle(data);
		data.putString("compound_message_image", imagePath);
       data.putString("compound_message_link", mLink);
       data.putString("compound_message_text", mText);
       data.putString("compound_message_title", mTitle);
       // Each item becomes an object with keys image, text and link, e.g. two items give a
       // two-element array such as [{"image":"a.jpg","text":"t","link":"u"}, …].
       JSONArray a = new JSONArray();
       // items must be non-null here; checkArgs rejects a null list, so going through sendReq
       // keeps this line from throwing.
       int l= items.size();
       for(int i=0; i<l; i++ ){
    	   FlowItem item = items.get(i);
    	   JSONObject o = new JSONObject();
    	   // org.json drops a key whose value is null, so an item with no link serializes without
    	   // a link key; a JSONException is logged and the partly filled object is still added.
    	   try {
    		   o.put("image",item.getImagePath());
			o.put("text", item.getText());
			o.put("link", item.getLink());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	   a.put(o);
       }
       data.putString("compound_message_flow", a.toString());
	}

	@Override
	protected boolean checkArgs() {
		if (imagePath == null || imagePath.length() == 0
				|| imagePath.length() > 10240) {
			Log.w(TAG, "checkArgs fail, image path invalid");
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

		if (mTitle == null || mTitle.length() == 0
				|| mTitle.length() > 10240) {
			Log.w(TAG, "checkArgs fail, title invalid");
			return false;
		}

       // Only the list's presence and size are checked here, not the FlowItem fields.
       if (items == null
				|| items.size() == 0) {
			Log.w(TAG, "checkArgs fail, imagemessages empty");
			return false;
		}
		return true;
	}

}
