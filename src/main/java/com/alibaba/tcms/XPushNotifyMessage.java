/*
 * Carries the data for one notification across a Parcel: target package, id, ticker, title,
 * content, sound URI, icons, the sound and vibrate flags, a launch Intent, an extra Bundle, badge
 * settings and a type. It can be filled either through the public fields or through setters that
 * return this, so calls can be chained. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, with each boolean stored as an int of 1 or 0. CREATOR is the
 * factory the Parcelable mechanism uses to rebuild instances and arrays.
 */
package com.alibaba.tcms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class XPushNotifyMessage implements Parcelable {

    public String packageName;

    public int notifyId;

    public String ticker;

    public String title;

    public String content;

    /**
     * 声音地址。
     */
    public String soundUri;

    /**
     * 小图标id。
     */
    public int smallIconId;

    /**
     * 大图标的url地址。
     */
    public String iconUrl;

    public boolean needVibrate;

    public boolean needSound;

    /**
     * Written with writeParcelable, which also accepts null, so a message without an intent
     * survives the round trip as null.
     */
    public Intent intent;

    /**
     * Written with writeBundle, which also accepts null, so a missing bundle reads back as null.
     */
    public Bundle bundle;
    /**
     * 是否更新角标。
     */
    public boolean needBadger;
    /**
     * 设置角标数字。
     */
    public int badgerCount;

    public int notificationType;

    /**
     * Leaves every field at its Java default (null, 0 or false) so it can be filled through the
     * setters.
     */
    public XPushNotifyMessage() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
     * field on one side only shifts every later read onto the wrong value.
     */
    public XPushNotifyMessage(Parcel source) {
        this.packageName = source.readString();
        this.notifyId = source.readInt();
        this.ticker = source.readString();
        this.title = source.readString();
        this.content = source.readString();
        this.soundUri = source.readString();
        this.smallIconId = source.readInt();
        this.iconUrl = source.readString();
        // Any stored int other than 1 reads as false. needSound is read before needVibrate to
        // match the write order, not the order the fields are declared in.
        this.needSound = (source.readInt() == 1) ? true : false;
        this.needVibrate = (source.readInt() == 1) ? true : false;
        // The Intent class loader is passed so that the Intent can be instantiated from the
        // parcel.
        this.intent = source.readParcelable(Intent.class.getClassLoader());
        this.bundle = source.readBundle(Bundle.class.getClassLoader());
        this.needBadger = (source.readInt() == 1) ? true : false;
        this.badgerCount = source.readInt();
        this.notificationType = source.readInt();
    }

    /**
     * Each setter assigns one field and returns this, for example new
     * XPushNotifyMessage().setNotifyId(3).setTitle(t).setNeedSound(true).
     */
    public XPushNotifyMessage setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public XPushNotifyMessage setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public XPushNotifyMessage setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public XPushNotifyMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public XPushNotifyMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public XPushNotifyMessage setSoundUri(String soundUri) {
        this.soundUri = soundUri;
        return this;
    }

    public XPushNotifyMessage setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
        return this;
    }

    public XPushNotifyMessage setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public XPushNotifyMessage setNeedVibrate(boolean needVibrate) {
        this.needVibrate = needVibrate;
        return this;
    }

    public XPushNotifyMessage setNeedSound(boolean needSound) {
        this.needSound = needSound;
        return this;
    }

    public XPushNotifyMessage setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public XPushNotifyMessage setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public XPushNotifyMessage setNeedBadger(boolean needBadger) {
        this.needBadger = needBadger;
        return this;
    }

    public XPushNotifyMessage setBadgerCount(int badgerCount) {
        this.badgerCount = badgerCount;
        return this;
    }

    public XPushNotifyMessage setNotificationType(int notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor depends on. The flags are
     * passed on only to the nested Intent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeInt(this.notifyId);
        dest.writeString(this.ticker);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.soundUri);
        dest.writeInt(this.smallIconId);
        dest.writeString(this.iconUrl);
        // Booleans become 1 or 0, and needSound is written before needVibrate. The constructor
        // reads them back in the same order.
        dest.writeInt((this.needSound) ? 1 : 0);
        dest.writeInt((this.needVibrate) ? 1 : 0);
        dest.writeParcelable(this.intent, flags);
        dest.writeBundle(this.bundle);
        dest.writeInt((this.needBadger) ? 1 : 0);
        dest.writeInt(this.badgerCount);
        dest.writeInt(this.notificationType);
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild messages from a Parcel.
     */
    public static final Creator<XPushNotifyMessage> CREATOR = new Creator<XPushNotifyMessage>() {

        @Override
        public XPushNotifyMessage createFromParcel(Parcel source) {
            return new XPushNotifyMessage(source);
        }

        @Override
        public XPushNotifyMessage[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The caller fills
            // them.
            return new XPushNotifyMessage[size];
        }
    };
}
