/*
 * Holds everything one share needs: the raw and wrapped link, texts, title, subject, a bitmap,
 * picture URLs and URIs, an encode entity, and a map of custom parameters keyed by platform plus
 * string key. Callers fill it through setters or one of the two setShareInfo overloads, and the
 * executors read it back through getters. clone gives a per-share copy whose fields are shared
 * references, including the parameter map.
 */
package com.ut.share.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ut.share.SharePlatform;
import com.ut.share.utils.ShareEncodeEntity;

import java.util.HashMap;
import java.util.Map;

public class ShareData implements Cloneable
{
    private String		 mLink;

    /**
     * Kept apart from mLink; the executors in this package build their outgoing text from this
     * value, and the raw link is used only when a platform param asks for it.
     */
    private String		 mWrappedLink;

    /**
     * Read only by the SMS path, which falls back to mText when this is null.
     */
    private String		 mMessageText;

    private String		 mText;

    private String		 mPageName;

    private String		 mTitle;

    private String		 mSubject;

    private Bitmap		 mPic;

    private String		 mPicUrl;

    private String       mThumbPicUrl;

    private Uri			 mPicUri;

    private Uri			 mQRCodeUri;

    private ShareEncodeEntity mEncodeEntity;

    /**
     * Lookups build a new ShareParamKey each time, so they rely on ShareParamKey equality matching
     * on platform and key; put replaces the value stored under an equal key.
     */
    private Map<ShareParamKey, Object> mShareParams = new HashMap<ShareParamKey, Object>();

    public String getThumbPicUrl() {
        return mThumbPicUrl;
    }

    public void setThumbPicUrl(String picUrl) {
        mThumbPicUrl = picUrl;
    }

    public void setEncodeInfo(ShareEncodeEntity content) {
        mEncodeEntity = content;
    }

    public void setMessageText(String messageText) {
        mMessageText = messageText;
    }

    public void setPic(Bitmap mPic) {
        this.mPic = mPic;
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public void setWrappedLink(String wrappedLink) {
        mWrappedLink = wrappedLink;
    }

    public void setQRCodeUri(Uri qRCodeUri) {
        mQRCodeUri = qRCodeUri;
    }

    public void setPicUri(Uri picUri) {
        mPicUri = picUri;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * add some attributes according to the following form: <br/>
     * mShareData.addCustomParam(SharePlatform.Weixin, "k_test", "value1");<br/>
     * mShareData.addCustomParam(SharePlatform.Weixin, "k_test2", "value2");<br/>
     * 
     * @param spt
     * @param key
     * @param value
     */
    public void addCustomParam(SharePlatform spt, String key, Object value) {
        // A second call with the same platform and key overwrites the earlier value.
        ShareParamKey pk = new ShareParamKey(spt, key);
        mShareParams.put(pk, value);
    }

    public void setCustomParams(Map<ShareParamKey, Object> params) {
        // Null or empty input is ignored; entries merge into the existing map, and incoming values
        // win on equal keys.
        if (null != params && !params.isEmpty()) {
            mShareParams.putAll(params);
        }
    }

    public Map<ShareParamKey, Object> getCustomParams() {
        // Returns the live map, not a copy, so changes made through it show up in later
        // getCustomParam calls.
        return mShareParams;
    }

    /**
     * get the attribute value according to the sharePlatform and key
     * 
     * @param spt
     * @param key
     * @return
     */
    public Object getCustomParam(SharePlatform spt, String key) {
        ShareParamKey pk = new ShareParamKey(spt, key);
        // Returns null both when the key was never added and when null was stored as its value.
        return mShareParams.get(pk);
    }

    /**
     * Sets the share info; line breaks in the text are replaced by spaces, a null text becomes empty
     * 
     * @param pageName
     * @param menuTitle
     * @param subject
     * @param shareText
     * @param link
     */
    public void setShareInfo(String pageName, String menuTitle, String subject, String shareText, String link)
    {
        mPageName = pageName;
        mTitle = menuTitle;
        mSubject = subject;
        // Only '\n' is replaced, so "a\nb" becomes "a b" while a '\r' stays in the text.
        if (shareText != null) {
            this.mText = shareText.replace('\n', ' ');
        } else {
            this.mText = "";
        }
        // This overload leaves the bitmap, picture URL and any earlier-set URIs untouched.
        this.mLink = link;
    }

    public void setShareInfo(String pageName, String title, String description, Bitmap pic, String picUrl,
            String link, String subject)
    {
        mPageName = pageName;
        mTitle = title;
        if (description != null) {
            this.mText = description.replace('\n', ' ');
        } else {
            this.mText = "";
        }
        // Unlike the five-argument overload, this one also overwrites the bitmap and picture URL,
        // setting them to null when null is passed.
        this.mPic = pic;
        this.mPicUrl = picUrl;
        this.mLink = link;
        this.mSubject = subject;

    }

    public String getPageName() {
        return mPageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getText() {
        return mText;
    }

    public String getLink() {
        return mLink;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public String getWrappedLink() {
        return mWrappedLink;
    }

    public Bitmap getPic() {
        return mPic;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public Uri getPicUri() {
        return mPicUri;
    }

    public Uri getQRCodeUri() {
        return mQRCodeUri;
    }

    public ShareEncodeEntity getEncodeEntity() {
        return mEncodeEntity;
    }

    /**
     * 浅拷贝：每次分享在副本上包裹文案和链接，调用方的数据保持不变
     */
    @Override
    public ShareData clone() {
        try {
            // Object.clone copies field references, so the clone and the original share the same
            // parameter map, Bitmap and URIs; a custom param added to either is seen by both,
            // while reassigning a String field on the clone leaves the original alone.
            return (ShareData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the AssertionError marks the
            // case as impossible.
            throw new AssertionError(e);
        }
    }

}
