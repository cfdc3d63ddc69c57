/*
 * Holds one cart line (item, store, SKU, quantity and a selection flag) and can be passed on
 * either as a Parcelable or through Java serialization. It can be built from a ProductInfo, and
 * itemKey returns the SKU id as the line's identity.
 */
package com.taobao.selvodor.b2b.business.in;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.selvodor.b2b.model.ProductInfo;

import java.io.Serializable;

public class OrderInData implements Parcelable, Serializable {
    /**
     * CREATOR rebuilds instances through the protected Parcel constructor; newArray only allocates
     * an array of null slots.
     */
    public static final Creator<OrderInData> CREATOR = new Creator<OrderInData>() {
        @Override
        public OrderInData createFromParcel(Parcel source) {
            return new OrderInData(source);
        }

        @Override
        public OrderInData[] newArray(int size) {
            return new OrderInData[size];
        }
    };
    public String itemId;
    public String storeId;

    public String itemName;
    public String skuId;

    public long buyAmount;

    public boolean selected = false;

    public OrderInData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering one side without
     * the other shifts every later value.
     */
    protected OrderInData(Parcel in) {
        itemId = in.readString();
        storeId = in.readString();
        itemName = in.readString();
        skuId = in.readString();
        buyAmount = in.readLong();
        // selected travels as an int: 1 reads back as true and any other value as false.
        selected = in.readInt() == 1 ? true : false;
    }

    /**
     * A null productInfo yields an entry with null strings, a zero amount and selected false; the
     * int buyAmount widens to long.
     */
    public OrderInData(ProductInfo productInfo) {
        if (productInfo != null) {
            itemId = productInfo.itemId;
            storeId = productInfo.storeId;
            itemName = productInfo.itemName;
            skuId = productInfo.skuId;
            buyAmount = productInfo.buyAmount;
            selected = productInfo.selected;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(storeId);
        dest.writeString(itemName);
        dest.writeString(skuId);
        dest.writeLong(buyAmount);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "OrderInData{" +
                "itemId='" + itemId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", skuId='" + skuId + '\'' +
                ", buyAmount=" + buyAmount +
                '}';
    }

    /**
     * The key is skuId alone, so two entries with equal skuId but different itemId share a key,
     * and a null skuId gives a null key.
     */
    public String itemKey() {
        return skuId;
    }
}
