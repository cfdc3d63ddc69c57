/*
 * Parcelable model of one delivery address, with helpers that build display text from its region
 * fields and classify division codes. Station addresses (addressType 1) are never reported as
 * default, even when status is "1". Detail text is normalized by stripping the town name, and that
 * normalized form is what gets parcelled and compared in equals. Equality checks id, division
 * code, post, status, name, normalized detail and mobile, while hashCode uses only deliverId,
 * which stays consistent because equal objects share deliverId.
 */
package com.tmall.wireless.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AddressInfo implements Parcelable {

    public static final int ADDRESS_TYPE_BUYER = 0;
    public static final int ADDRESS_TYPE_STATION = 1;
    /**
     * Full codes and their three-character prefixes; isMainland tests the prefixes, while
     * isOverseas compares against the full DIVISION_CODE_OT.
     */
    public static final String DIVISION_CODE_HK = "810000";
    public static final String DIVISION_CODE_OT = "990000";
    public static final String DIVISION_CODE_TW = "710000";
    public static final String DIVISION_CODE_MC = "820000";
    public static final String DIVISION_CODE_HK_PR = "810";
    public static final String DIVISION_CODE_OT_PR = "990";
    public static final String DIVISION_CODE_TW_PR = "710";
    public static final String DIVISION_CODE_MC_PR = "820";

    public static final String STATE_DEFAULT = "1";
    public static final String STATE_NON_DEFAULT = "0";

    public String divisionCode;

    public long deliverId;
    public String post;
    public String city;
    public String town;
    public String mobile;
    public String addressDetail;
    public String fullName;
    public String area;
    public String province;
    public String status;
    public String townDivisionCode;

    public boolean noTown;

    public int addressType;

    public boolean isDefault() {
        // A station is never default, so after setDefault(true) on a station, isDefault still
        // returns false.
        return STATE_DEFAULT.equals(status) && !isStation();
    }

    public void setDefault(boolean isDefault) {
        status = isDefault ? STATE_DEFAULT : STATE_NON_DEFAULT;
    }

    public void setStation(boolean station) {
        addressType = station ? ADDRESS_TYPE_STATION : ADDRESS_TYPE_BUYER;
    }

    public boolean isStation() {
        return ADDRESS_TYPE_STATION == addressType;
    }


    public String fullAddress() {
        return fullAddressWithDivider("");
    }

    public String fullAddressWithDivider(String dividerStr) {
        // Pieces join in province, city, area, town, detail order, with empty ones skipped and the
        // detail already stripped of the town name.
        return append(dividerStr, province, city, area, town, getAddressDetail());
    }

    public String getAddressDetail() {
        if (!TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(town)) {
            // The town name is matched literally. Every occurrence, with its surrounding
            // spaces, is removed: town "X" and detail "X 12 Road" give "12 Road".
            String regex = " *" + java.util.regex.Pattern.quote(town) + " *";
            return addressDetail.replaceAll(regex, "");
        }
        return addressDetail;
    }

    /**
     * The divider follows each non-empty piece except the one in the last slot, so an empty last
     * piece leaves a trailing divider: ("-", "P", "A", null) gives "P-", then "P-A-", then skips
     * null, giving "P-A-".
     */
    private String append(String divider, String... args) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String text = args[i];
            if (!TextUtils.isEmpty(text)) {
                builder.append(text);
                if (i != args.length - 1) {
                    builder.append(divider);
                }
            }
        }
        return builder.toString();
    }

    public String districtName() {
        // Region names are returned only when a division code is set; town and detail are left
        // out, and no divider is used.
        if (TextUtils.isEmpty(divisionCode)) {
            return "";
        }
        return append("", province, city, area);
    }

    public static boolean isMainland(String divisionCode) {
        // False for null, for codes starting with any of the four prefixes, and for codes of three
        // characters or fewer: "110000" passes, "8101" fails on its prefix and "12" fails on
        // length.
        return divisionCode != null && !divisionCode.startsWith(DIVISION_CODE_TW_PR) && !divisionCode.startsWith(DIVISION_CODE_HK_PR) && !divisionCode.startsWith(DIVISION_CODE_MC_PR) && !divisionCode.startsWith(DIVISION_CODE_OT_PR) && divisionCode.length() > 3;
    }

    public static boolean isOverseas(String divisionCode) {
        // Only an exact match of the full code counts; a longer code starting with the same prefix
        // does not.
        return DIVISION_CODE_OT.equals(divisionCode);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in create field for field; noTown is not written,
        // so it comes back false after a round trip.
        dest.writeString(post);
        dest.writeString(area);
        dest.writeLong(deliverId);
        dest.writeString(status);
        dest.writeString(province);
        dest.writeString(divisionCode);
        dest.writeString(townDivisionCode);
        dest.writeString(fullName);
        dest.writeString(town);
        // The normalized detail is written, so the receiving side gets addressDetail with the town
        // already removed.
        dest.writeString(getAddressDetail());
        dest.writeString(mobile);
        dest.writeString(city);
        dest.writeInt(addressType);
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    private static AddressInfo create(Parcel source) {
        AddressInfo address = new AddressInfo();
        address.post = source.readString();
        address.area = source.readString();
        address.deliverId = source.readLong();
        address.status = source.readString();
        address.province = source.readString();
        address.divisionCode = source.readString();
        address.townDivisionCode = source.readString();
        address.fullName = source.readString();
        address.town = source.readString();
        address.addressDetail = source.readString();
        address.mobile = source.readString();
        address.city = source.readString();
        address.addressType = source.readInt();
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressInfo)) {
            return false;
        } else {
            // province, city, area, town, townDivisionCode, noTown and addressType are not
            // compared, so addresses differing only in those are equal.
            AddressInfo outo = (AddressInfo) o;
            if (deliverId != outo.deliverId) {
                return false;
            } else if (!compare(divisionCode, outo.divisionCode)) {
                return false;
            } else if (!compare(post, outo.post)) {
                return false;
            } else if (!compare(status, outo.status)) {
                return false;
            } else if (!compare(fullName, outo.fullName)) {
                return false;
            } else if (!compare(getAddressDetail(), outo.getAddressDetail())) {
                return false;
            } else if (!compare(mobile, outo.mobile)) {
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Null-safe string equality: two nulls match, and null never matches a non-null string.
     */
    public boolean compare(String src, String tar) {
        if (src == null) {
            return tar == null;
        } else {
            return src.equals(tar);
        }
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of deliverId into the low bits and adds 31; this is consistent
        // with equals because equal objects always share deliverId.
        return 31 + (int) (deliverId ^ deliverId >>> 32);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("delivery id:").append(deliverId).append(", ");
        builder.append("receiver:").append(realValue(fullName)).append(", ");
        builder.append("mobile:").append(realValue(mobile)).append(", ");
        builder.append("post:").append(realValue(post)).append(", ");
        // Prints the joined full address from fullAddress() under this label; null fields print as
        // empty text.
        builder.append("detail address:").append(realValue(fullAddress())).append(", ");
        builder.append("division code:").append(realValue(divisionCode)).append(", ");
        builder.append("station:").append(isStation() ? "yes" : "no").append(", ");
        builder.append("default:").append(isDefault() ? "yes" : "no").append(", ");
        return builder.toString();
    }

    private String realValue(String s) {
        return s == null ? "" : s;
    }
}
