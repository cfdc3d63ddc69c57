/*
 * Parcelable value describing one push notification: package, id, ticker, title, content, sound,
 * icon, sound and vibration flags, launch Intent and badge settings. It is filled through chained
 * setters that each return this, sent across a Parcel, and turned into the TCMS XPushNotifyMessage
 * by copy2XPushNotifyMessage. writeToParcel and the Parcel constructor must handle fields in the
 * same order, with booleans encoded as int 1 or 0.
 */
package com.alibaba.mobileim.xplugin.tcms;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.tcms.XPushNotifyMessage;

/**
 * push信息结构体类
 */
public class PushNotifyMessage implements Parcelable {

	private String packageName;
	private int notifyId;
	private String ticker;
	private String title;
	private String content;
	private String soundUri;
	private int smallIconId;
	private boolean needSound;
	private boolean needVibrate;
	private Intent intent;
	private boolean needBadger;
	private int badgerCount;

	/**
	 * All fields stay null, 0 or false until the setters are called.
	 */
	public PushNotifyMessage() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one side but
	 * not the other shifts every later read.
	 */
	public PushNotifyMessage(Parcel source) {
		this.packageName = source.readString();
		this.notifyId = source.readInt();
		this.ticker = source.readString();
		this.title = source.readString();
		this.content = source.readString();
		this.soundUri = source.readString();
		this.smallIconId = source.readInt();
		// Only 1 decodes to true; any other int decodes to false.
		this.needSound = (source.readInt() == 1 ? true : false);
		this.needVibrate = (source.readInt() == 1 ? true : false);
		// Intent's class loader is passed so the platform can rebuild the Intent from the parcel.
		this.intent = (Intent) source.readParcelable(Intent.class
						.getClassLoader());
		this.needBadger = (source.readInt() == 1 ? true : false);
		this.badgerCount = source.readInt();
	}

	/**
	 * Each setter returns this for chaining, for example new
	 * PushNotifyMessage().setTitle(t).setContent(c).setNotifyId(1).
	 */
	public PushNotifyMessage setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	public PushNotifyMessage setNotifyId(int notifyId) {
		this.notifyId = notifyId;
		return this;
	}

	public PushNotifyMessage setTicker(String ticker) {
		this.ticker = ticker;
		return this;
	}

	public PushNotifyMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	public PushNotifyMessage setContent(String content) {
		this.content = content;
		return this;
	}

	public PushNotifyMessage setSoundUri(String soundUri) {
		this.soundUri = soundUri;
		return this;
	}

	public PushNotifyMessage setSmallIconId(int smallIconId) {
		this.smallIconId = smallIconId;
		return this;
	}

	public PushNotifyMessage setNeedVibrate(boolean needVibrate) {
		this.needVibrate = needVibrate;
		return this;
	}

	public PushNotifyMessage setNeedSound(boolean needSound) {
		this.needSound = needSound;
		return this;
	}

	public PushNotifyMessage setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public PushNotifyMessage setNeedBadger(boolean needBadger) {
		this.needBadger = needBadger;
		return this;
	}

	public PushNotifyMessage setBadgerCount(int badgerCount) {
		this.badgerCount = badgerCount;
		return this;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.packageName);
		dest.writeInt(this.notifyId);
		dest.writeString(this.ticker);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.soundUri);
		dest.writeInt(this.smallIconId);
		// Booleans go out as 1 for true and 0 for false, matching the decode in the Parcel
		// constructor.
		dest.writeInt(this.needSound?1:0);
		dest.writeInt(this.needVibrate?1:0);
		dest.writeParcelable(this.intent, flags);
		dest.writeInt(this.needBadger ? 1 : 0);
		dest.writeInt(this.badgerCount);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Requires intent to be set: its extras are read for setBundle, so a null intent throws
	 * NullPointerException.
	 */
	public XPushNotifyMessage copy2XPushNotifyMessage() {
		XPushNotifyMessage message = new XPushNotifyMessage();
		message.setPackageName(this.packageName).setNotifyId(this.notifyId)
				.setTicker(this.ticker).setTitle(this.title)
				.setContent(this.content).setSmallIconId(this.smallIconId)
				.setSoundUri(this.soundUri).setNeedSound(this.needSound)
				.setNeedVibrate(this.needVibrate).setIntent(this.intent)
				.setBundle(this.intent.getExtras())
				.setNeedBadger(this.needBadger).setBadgerCount(this.badgerCount);
		return message;
	}

	/**
	 * The static CREATOR is the hook Android uses to rebuild instances; it delegates to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<PushNotifyMessage> CREATOR = new Creator<PushNotifyMessage>() {

		@Override
		public PushNotifyMessage createFromParcel(Parcel source) {
			return new PushNotifyMessage(source);
		}

		@Override
		public PushNotifyMessage[] newArray(int size) {
			return new PushNotifyMessage[size];
		}

	};
}
