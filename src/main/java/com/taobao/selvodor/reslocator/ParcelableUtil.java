/*
 * Converts a Parcelable to a Base64 string of its marshalled Parcel bytes and back, so an object
 * can travel as text; reading it back needs the CREATOR of the class that was written.
 */
package com.taobao.selvodor.reslocator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class ParcelableUtil {

    public static String parcelable2String(Parcelable info) {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        info.writeToParcel(parcel, 0);
        String result = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
        parcel.recycle();
        return result;
    }

    //1. static Parcelable.Creator<T>;
    //2. CREATOR = new Creator<T>(){}
    public static <T extends Parcelable>T string2Parcelable(String str, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        int count = bytes.length;
        parcel.unmarshall(bytes, 0, count);
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // creator reads fields.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;

    }

}
