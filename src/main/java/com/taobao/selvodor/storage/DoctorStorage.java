/*
 * Keeps the signed-in doctor's id, signing status, hospital id and user id in the
 * "DOCTOR_PREFERENCE" preferences file, behind a lazily created singleton whose preferences handle
 * is static. saveInfo and clearInfo write all four values together and commit them synchronously,
 * and each getter falls back to a default when its key is absent. onDestroy drops both statics, so
 * callers must go through getInstance again afterwards.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class DoctorStorage {

    private static final String DOCTOR_STORAGE = "DOCTOR_PREFERENCE";
    private static final String DOCTOR_ID = "doctor_id"; // 医生id

    private static final String SIGNED_STATUS = "signed_status"; // 医生签约状态

    private static final String HOSPITAL_ID = "hospital_id"; //医院id

    private static final String TB_USER_ID = "tb_user_id";  //医生淘宝id

    private static SharedPreferences mSharedPreference;

    private static DoctorStorage mDoctorStorage;

    private DoctorStorage() {
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(DOCTOR_STORAGE, Context.MODE_PRIVATE);
    }

    public static DoctorStorage getInstance() {
        if (mDoctorStorage == null) {
            mDoctorStorage = new DoctorStorage();
        }
        return mDoctorStorage;
    }

    public void saveInfo(long doctorId, int signedStatus, long tbUserId, String hospitalId) {
        SharedPreferences.Editor edit = mSharedPreference.edit();
        // The id is stored as a string, for example 123 becomes "123", and getDoctorId returns it
        // in that form.
        edit.putString(DOCTOR_ID, "" + doctorId);
        edit.putInt(SIGNED_STATUS, signedStatus);
        edit.putString(HOSPITAL_ID, hospitalId);
        edit.putLong(TB_USER_ID, tbUserId);
        edit.commit();
    }

    public void clearInfo() {
        SharedPreferences.Editor edit = mSharedPreference.edit();
        edit.putString(DOCTOR_ID, "");
        edit.putInt(SIGNED_STATUS, -1);
        edit.putString(HOSPITAL_ID, "");
        // After clearInfo, getTbUserId returns -1, while a key that was never saved returns the
        // default 0.
        edit.putLong(TB_USER_ID, -1);
        edit.commit();
    }

    public String getDoctorId(){
        String doctorId = mSharedPreference.getString(DOCTOR_ID, "");
        return doctorId;
    }

    public int getSignedStatus(){
        int signedStatus = mSharedPreference.getInt(SIGNED_STATUS, -1);
        return signedStatus;
    }

    public String getHospitalIdId(){
        String hospitalId = mSharedPreference.getString(HOSPITAL_ID, "");
        return hospitalId;
    }

    public long getTbUserId(){
        long tbUserId = mSharedPreference.getLong(TB_USER_ID, 0);
        return tbUserId;
    }

    /**
     * A reference kept from before this call would then hit a null handle; getInstance builds a
     * new instance and reopens the file.
     */
    public static void onDestroy(){
        mSharedPreference = null;
        mDoctorStorage = null;
    }
}
