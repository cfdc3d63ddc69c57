/*
 * Event object that pairs an integer type code with an optional member id and send time, so
 * receivers can branch on getmEventType(). Each constructor fills only some fields and the rest
 * keep their defaults: type 0 (UPDATE_FAMILY_INFO_REQUEST), empty strings for the id and the time,
 * and 0 for mEventFrom.
 */
package com.taobao.selvodor.eventBus;

/**
 * Eventbus 数据更新事件
 */
public class FamilyInfoEvent  {

    /**
     * Type codes for mEventType; they are plain ints and are not checked, so any value can be
     * passed to a constructor.
     */
    public final static int UPDATE_FAMILY_INFO_REQUEST = 0;
    public final static int UPDATE_BLOOD_SUGER_INFO_REQUEST = 2;
    public final static int ADD_NEW_FAMILYMEMBER_SUCCESS =6;
    public final static int UPDATE_DRUG_MANAGE_INFO_REQUEST = 5;
    public final static int DELETE_FAMILY_MEMBER = 3;
    public final static int UPDATE_CHILD_CARE_INFO_REQUEST = 4;
    public final static int UPDATE_PREGNANT_TEMP_REQUEST = 10;
    public final static int UPDATE_CHILD_TEMP_REQUEST = 9;
    public final static int UPDATE_WEIGHT_INFO_REQUEST = 8;
    public final static int UPDATE_BLOOD_PRESSURE_INFO_REQUEST = 7;
    /**
     * Value meant for mEventFrom rather than mEventType, which only the (String, int, int)
     * constructor sets.
     */
    public final static int EVENT_FROM_SUGAR_PLUS = 1;
    public int mEventFrom;
    public int mEventType = UPDATE_FAMILY_INFO_REQUEST;
    private String mMemerId = "";
    private String mSendTime = "";
    private String mRelationCode;

    public String getSendTime() {
        return mSendTime;
    }

    public int getmEventType() {
        return mEventType;
    }

    public String getMemberId() {
        return mMemerId;
    }

    public FamilyInfoEvent(int type){
        mEventType = type;
    }
   public  FamilyInfoEvent(int eventType, String memberId, String relationCode){
    	super();
    	mEventType = eventType;
    	mMemerId = memberId;
    	mRelationCode = relationCode;
    }
    /**
     * Leaves the type at its default 0, so the event reads as UPDATE_FAMILY_INFO_REQUEST.
     */
    public  FamilyInfoEvent(String memberUserId){
        mMemerId = memberUserId;
    }
    public  FamilyInfoEvent(String memberUserId,int type){
        mMemerId = memberUserId;    // 回传的是 memberuserid
        mEventType = type;
    }

    public FamilyInfoEvent(String memberId, int type, int from) {
        mMemerId = memberId;
        mEventType = type;
        mEventFrom = from;
    }



    public  FamilyInfoEvent(String memberUserId, String sendTime, int type){
        mMemerId = memberUserId;
        mSendTime = sendTime;
        mEventType = type;
    }

}
