/* Stand-in for the payment cashier runtime's state of the settings pages being edited (channel order, no-password switch and limit). */
package com.alipay.android.app.ui.quickpay.util;

import com.alipay.android.app.json.JSONArray;

import java.util.Arrays;

public class BlockEditModeUtil {
    private static final BlockEditModeUtil sInstance = new BlockEditModeUtil();
    private int[] mChannels;
    private int[] mDefaultChannels;
    private boolean mAutoChannel;
    private boolean mAutoChannelDefault;
    private boolean mNoPwdCheck;
    private boolean mNoPwdCheckDefault;
    private int mNoPwdValue = -1;
    private int mNoPwdLimit = -1;
    private boolean mUseJfb;
    private boolean mNeedExitAction;
    private boolean mCheckPwdBefore;
    private boolean mNeedRefreshChannelList;
    private JSONArray mNoPwdDetailData;

    public static BlockEditModeUtil getInstance() {
        return sInstance;
    }

    /** Starts editing a channel list of this size in its current order. */
    public void startEditMode(int size) {
        mDefaultChannels = new int[size];
        for (int i = 0; i < size; i++) {
            mDefaultChannels[i] = i;
        }
        mChannels = mDefaultChannels.clone();
    }

    public int[] getChannels() {
        return mChannels;
    }

    public String getSubmitValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; mChannels != null && i < mChannels.length; i++) {
            sb.append(i == 0 ? "" : ",").append(mChannels[i]);
        }
        return sb.toString();
    }

    public boolean isSubmitValueChange() {
        return !Arrays.equals(mChannels, mDefaultChannels);
    }

    public void setIsAutoChannel(boolean auto) {
        mAutoChannel = auto;
    }

    public boolean getAutoChannel() {
        return mAutoChannel;
    }

    public void setIsAutoChannelDefault(boolean auto) {
        mAutoChannelDefault = auto;
    }

    public boolean getAutoChannelDefault() {
        return mAutoChannelDefault;
    }

    public boolean isAutoChannelChange() {
        return mAutoChannel != mAutoChannelDefault;
    }

    public void setNopwdCheck(boolean check) {
        mNoPwdCheck = check;
    }

    public boolean ismNoPwdCheck() {
        return mNoPwdCheck;
    }

    public void setmNopwdCheckcDefault(boolean check) {
        mNoPwdCheckDefault = check;
        mNoPwdCheck = check;
    }

    public boolean getNoPwdCHeckDefault() {
        return mNoPwdCheckDefault;
    }

    public boolean isNopwdCheckChange() {
        return mNoPwdCheck != mNoPwdCheckDefault;
    }

    /** -1 clears the chosen value. */
    public void updateNoPwdValue(int value) {
        mNoPwdValue = value;
    }

    public boolean isNoPwdValueChange() {
        return mNoPwdValue != -1;
    }

    public String getNopwdSubmitValue() {
        return String.valueOf(mNoPwdValue);
    }

    public void updateNoPwdLimit(int limit) {
        mNoPwdLimit = limit;
    }

    public boolean isNoPwdLimitChange() {
        return mNoPwdLimit != -1;
    }

    public String getNopwdLimit() {
        return String.valueOf(mNoPwdLimit);
    }

    public void setmUseJfbCheck(boolean use) {
        mUseJfb = use;
    }

    public boolean getUseJfbCheck() {
        return mUseJfb;
    }

    public void setmNeedExitAction(boolean need) {
        mNeedExitAction = need;
    }

    public boolean ismNeedExitAction() {
        return mNeedExitAction;
    }

    public void setmCheckPwdBefore(boolean checked) {
        mCheckPwdBefore = checked;
    }

    public boolean ismCheckPwdBefore() {
        return mCheckPwdBefore;
    }

    public void setmNeedRefreshChannelList(boolean need) {
        mNeedRefreshChannelList = need;
    }

    public boolean ismNeedRefreshChannelList() {
        return mNeedRefreshChannelList;
    }

    public void setNoPwdDetailData(JSONArray data) {
        mNoPwdDetailData = data;
    }

    public JSONArray getNoPwdDetailData() {
        return mNoPwdDetailData;
    }

    public void dispose() {
        mChannels = mDefaultChannels = null;
        mAutoChannel = mAutoChannelDefault = mNoPwdCheck = mNoPwdCheckDefault = false;
        mNoPwdValue = mNoPwdLimit = -1;
        mUseJfb = mNeedExitAction = mCheckPwdBefore = mNeedRefreshChannelList = false;
        mNoPwdDetailData = null;
    }
}
