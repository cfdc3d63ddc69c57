/*
 * Holds the counters and profile strings shown on a personal-center screen and moves them between
 * Android components as a Parcelable. Values arrive through the setters or through the Parcel
 * constructor. writeToParcel writes all 29 fields in one fixed order, and the constructor reads
 * them back in that same order. Five setters clamp negative counts to zero while the rest store
 * the value as given, and the Parcel constructor bypasses all clamping. Strings start as empty
 * strings but can be set to null.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PersonalInfoOutData implements Parcelable,IMTOPDataObject {
    /**
     * 服务中心数据
     */
    private int rushSeatCount;//抢座数量
    private boolean hasNewRedPacket; //是否显示个人中心红包上的new,true显示,false不显示
    private boolean hasNewUnrate;//是否显示个人中心我的评价上的New,true显示，false 不显示
    private int ddNoticeCount;//就医通知数
    private int photoNoticeCount;//试药照片通知数
    /**
     * 个人信息
     */
    private String nick = "";
    /**
     * Like nick, this starts as an empty string, so a fresh instance returns "" rather than null.
     * setPic and setMobile can still store null, and Parcel writes it and reads it back as null.
     */
    private String pic = "";
    private String mobile = "";

    /**
     * 我的订单
     */
    private int unpayCount; //待付款

    private int unprizeCount; //待评价

    /**
     * 我的资产
     */
    private int couponCount;//我的优惠券
    private int hongbaoCount;//我的红包
    private int memberCardCount;//我的会员卡
    private int fangCardCount;//检查卡数量
    /**
     * mealcardDisplay and mealcardDescribe travel through the parcel in the reverse of this
     * declaration order, with describe first.
     */
    private String mealcardDisplay = "";
    private String mealcardDescribe = "";
    private int voucherExpiredCount;
    private int voucherUnusedCount;
    private int exchangeExpiredCount;
    private int exchangeUnusedCount;
    private int hongbaoExpiredCount;
    private int unuseRushSeatCount; //查询出可使用的抢座权限

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * writes them. Adding, removing or reordering a value in one method without the other shifts
     * every later value into the wrong field. Values are assigned directly, so negative counts are
     * not clamped here.
     */
    protected PersonalInfoOutData(Parcel in) {
        dd = in.readInt();
        waimai = in.readInt();
        nick = in.readString();
        pic = in.readString();
        unpayCount = in.readInt();
        unprizeCount = in.readInt();
        reserveCount = in.readInt();
        attentionCount = in.readInt();
        couponCount = in.readInt();
        hongbaoCount = in.readInt();
        memberCardCount = in.readInt();
        fangCardCount = in.readInt();
        tipCount = in.readInt();
        voucherExpiredCount = in.readInt();
        voucherUnusedCount = in.readInt();
        exchangeExpiredCount = in.readInt();
        exchangeUnusedCount = in.readInt();
        hongbaoExpiredCount = in.readInt();
        unrateCount = in.readInt();
        allOrderCount = in.readInt();
        unuseRushSeatCount = in.readInt();
        mealcardDescribe = in.readString();
        mealcardDisplay = in.readString();
        rushSeatCount = in.readInt();
        // A boolean arrives as one byte, and any non-zero byte reads as true.
        hasNewRedPacket = in.readByte() != 0;
        hasNewUnrate = in.readByte() != 0;
        ddNoticeCount = in.readInt();
        photoNoticeCount = in.readInt();
        mobile = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. Android uses it to build single instances through
     * the Parcel constructor and to create typed arrays.
     */
    public static final Creator<PersonalInfoOutData> CREATOR = new Creator<PersonalInfoOutData>() {
        @Override
        public PersonalInfoOutData createFromParcel(Parcel in) {
            return new PersonalInfoOutData(in);
        }

        @Override
        public PersonalInfoOutData[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new PersonalInfoOutData[size];
        }
    };

    public void setRushSeatCount(int rushSeatCount) {
        this.rushSeatCount = rushSeatCount;
    }

    public int getRushSeatCount() {
        return rushSeatCount;
    }

    /**
     * dd, waimai, reserveCount, attentionCount, tipCount and allOrderCount are declared after the
     * constructor. They are still ordinary instance fields, written to and read from the parcel
     * like the rest.
     */
    private int dd;
    private int waimai;
    private int reserveCount; //预约待处理

    private int attentionCount;                 //我的关注

    private int tipCount;

    private int allOrderCount;
    /**
     * The no-argument constructor leaves counts at 0, booleans false and the string fields at
     * their empty-string defaults; the setters fill in the rest.
     */
    public PersonalInfoOutData(){

    }
    public int getAllOrderCount() {
        return allOrderCount;
    }
    public void setAllOrderCount(int allOrderCount) {
        this.allOrderCount = allOrderCount;
    }

    public String getMealcardDisplay() {
        return mealcardDisplay;
    }

    public void setMealcardDisplay(String mealcardDisplay) {
        this.mealcardDisplay = mealcardDisplay;
    }

    public String getMealcardDescribe() {
        return mealcardDescribe;
    }

    public void setMealcardDescribe(String mealcardDescribe) {
        this.mealcardDescribe = mealcardDescribe;
    }

    public int getVoucherExpiredCount() {
        return voucherExpiredCount;
    }

    public void setVoucherExpiredCount(int voucherExpiredCount) {
        this.voucherExpiredCount = voucherExpiredCount;
    }

    public int getVoucherUnusedCount() {
        return voucherUnusedCount;
    }

    public void setVoucherUnusedCount(int voucherUnusedCount) {
        this.voucherUnusedCount = voucherUnusedCount;
    }

    public int getExchangeExpiredCount() {
        return exchangeExpiredCount;
    }

    public void setExchangeExpiredCount(int exchangeExpiredCount) {
        this.exchangeExpiredCount = exchangeExpiredCount;
    }

    public int getExchangeUnusedCount() {
        return exchangeUnusedCount;
    }

    public void setExchangeUnusedCount(int exchangeUnusedCount) {
        this.exchangeUnusedCount = exchangeUnusedCount;
    }

    public int getHongbaoExpiredCount() {
        return hongbaoExpiredCount;
    }

    public void setHongbaoExpiredCount(int hongbaoExpiredCount) {
        this.hongbaoExpiredCount = hongbaoExpiredCount;
    }

    private int unrateCount;//待评价

    public int getUnrateCount() {
        return unrateCount;
    }

    public void setUnrateCount(int unrateCount) {
        this.unrateCount = unrateCount;
    }

    public void setTipCount(int tipCount){
        this.tipCount = tipCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getHongbaoCount() {
        return hongbaoCount;
    }

    public void setHongbaoCount(int hongbaoCount) {
        this.hongbaoCount = hongbaoCount;
    }

    public int getMemberCardCount() {
        return memberCardCount;
    }

    public void setMemberCardCount(int memberCardCount) {
        this.memberCardCount = memberCardCount;
    }

    public int getFangCardCount() {
        return fangCardCount;
    }

    public void setFangCardCount(int fangCardCount) {
        this.fangCardCount = fangCardCount;
    }

    public int getWaimai() {
        return waimai;
    }
    /**
     * 获取就医通知数
     * @return
     */
    public int getDdNoticeCount() {
        return ddNoticeCount;
    }
    /**
     * 设置就医通知数
     */
    public void setDdNoticeCount(int ddNoticeCount) {
        this.ddNoticeCount = ddNoticeCount;
    }
    /**
     * 获取试药通知数
     * @return
     */
    public int getPhotoNoticeCount() {
        return photoNoticeCount;
    }
    /**
     * 设置试药通知数
     */
    public void setPhotoNoticeCount(int photoNoticeCount) {
        this.photoNoticeCount = photoNoticeCount;
    }

    public void setWaimai(int waimai) {
        // Negative input is stored as 0. For example, setWaimai(-3) leaves waimai at 0, while
        // setWaimai(5) keeps 5.
        this.waimai = waimai<0 ? 0 : waimai;
    }

    public int getDd() {
        return dd;
    }

    public void setDd(int dd) {
        // Uses the same clamp as setWaimai, so negatives become 0.
        this.dd = dd<0 ? 0 : dd;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getUnpayCount() {
        return unpayCount;
    }

    public void setUnpayCount(int unpayCount) {
        // Clamped to zero like setDd, so setUnpayCount(-1) stores 0.
        this.unpayCount = unpayCount<0 ? 0 : unpayCount;
    }

    public int getUnprizeCount() {
        return unprizeCount;
    }

    public void setUnprizeCount(int unprizeCount) {
        // Also clamps negative input to zero.
        this.unprizeCount = unprizeCount < 0 ? 0 : unprizeCount;
    }

    public int getTipCount(){
        return tipCount;
    }


    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        // Unlike setAttentionCount below, this stores negative values unchanged.
        this.reserveCount = reserveCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        // Clamped, so negative input becomes 0.
        this.attentionCount = attentionCount < 0 ?0 : attentionCount;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUnuseRushSeatCount() {
        return unuseRushSeatCount;
    }

    public void setUnuseRushSeatCount(int unuseRushSeatCount) {
        this.unuseRushSeatCount = unuseRushSeatCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    //是否显示个人中心红包上的new,true显示,false不显示
    public void setHasNewRedPacket(boolean hasNew){
        this.hasNewRedPacket = hasNew;
    }

    public boolean getHasNewRedPacket(){
        return hasNewRedPacket;
    }

    //是否显示个人中心我的评价上的New,true显示,false不显示
    public void setHasNewUnrate(boolean hasNewUnrate){
        this.hasNewUnrate = hasNewUnrate;
    }

    public boolean getHasNewUnrate(){
        return this.hasNewUnrate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads: 22 ints, 5 strings and
        // 2 bytes, interleaved exactly as below. Any change here needs the same change there.
        dest.writeInt(dd);
        dest.writeInt(waimai);
        dest.writeString(nick);
        dest.writeString(pic);
        dest.writeInt(unpayCount);
        dest.writeInt(unprizeCount);
        dest.writeInt(reserveCount);
        dest.writeInt(attentionCount);
        dest.writeInt(couponCount);
        dest.writeInt(hongbaoCount);
        dest.writeInt(memberCardCount);
        dest.writeInt(fangCardCount);
        dest.writeInt(tipCount);
        dest.writeInt(voucherExpiredCount);
        dest.writeInt(voucherUnusedCount);
        dest.writeInt(exchangeExpiredCount);
        dest.writeInt(exchangeUnusedCount);
        dest.writeInt(hongbaoExpiredCount);
        dest.writeInt(unrateCount);
        dest.writeInt(allOrderCount);
        dest.writeInt(unuseRushSeatCount);
        // mealcardDescribe goes before mealcardDisplay, matching the constructor's read order
        // rather than the declaration order.
        dest.writeString(mealcardDescribe);
        dest.writeString(mealcardDisplay);
        dest.writeInt(rushSeatCount);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasNewRedPacket ? 1 : 0));
        dest.writeByte((byte) (hasNewUnrate ? 1 : 0));
        dest.writeInt(ddNoticeCount);
        dest.writeInt(photoNoticeCount);
        // mobile is the last value written, so any new field appended after it must also be read
        // after it in the constructor.
        dest.writeString(mobile);
    }
}
