/*
 * Supplies IM contact profiles keyed by nick name, fetching missing ones from the server in
 * batches. requestInfo answers from the cache, builds an entry for the logged-in user, or queues
 * the nick. Queued nicks go out after a 200 ms quiet period on the main thread as one comma-joined
 * request. Each sent batch is tracked in mCacheRequest so its nicks are not queued again. Replies
 * with type code 6 fill the cache, drop the batch and notify the SDK contact service and the
 * conversation list.
 */
package com.taobao.selvodor.im.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.taobao.alijk.im.Utils;
import com.taobao.alijk.im.business.OpenImBusiness;
import com.taobao.alijk.im.business.out.ImUserInfoOutData;
import com.taobao.alijk.im.push.SystemPushAccountManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class UerInfoHelper implements IRemoteBusinessRequestListener {

    private static UerInfoHelper sInstance = new UerInfoHelper();
    /**
     * Profiles keyed by nick name, filled only from server replies whose nick is non-empty.
     */
    private HashMap<String,ImUserInfoOutData.ImUserInfo> mCacheUsersInfo = new HashMap<String, ImUserInfoOutData.ImUserInfo>();
    /**
     * Batches still in flight with the nicks each asked for; isInfoRequest scans it so a nick is
     * not asked for twice.
     */
    private List<UserInfoRequestData> mCacheRequest = new ArrayList<UserInfoRequestData>();
    /**
     * Nicks waiting for the next batch; added to and drained under this object's lock.
     */
    private Set<String> mCacheNoInfoNicks = new HashSet<String>();
    private Runnable mRequestRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (UerInfoHelper.this)
            {
                // Joins every pending nick with commas into one request, e.g. {a, b} gives "a,b".
                // It keeps a copy of the set because the original is cleared right after.
                UserInfoRequestData data = new UserInfoRequestData(mUserBusiness.getUserInfoByNick(Utils.join(mCacheNoInfoNicks, ",")), new HashSet<String>(mCacheNoInfoNicks));
                mCacheRequest.add(data);
                TaoLog.Loge("UerInfoHelper",Arrays.toString(mCacheNoInfoNicks.toArray()));
                mCacheNoInfoNicks.clear();
            }

        }
    };
    private OpenImBusiness mUserBusiness = new OpenImBusiness();
    private Handler mHanlder;

    public static UerInfoHelper getInstance() {
        return sInstance;
    }

    private UerInfoHelper() {
        mUserBusiness.setRemoteBusinessRequestListener(this);
        // Bound to the main looper, so the batch runnable runs on the UI thread whichever thread
        // called requestInfo.
        mHanlder = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null whenever the profile is not cached yet, even if a fetch is queued. The entry
     * for the logged-in user is rebuilt on each call and never stored.
     */
    public ImUserInfoOutData.ImUserInfo requestInfo(String nickName,String appkey){
        ImUserInfoOutData.ImUserInfo user=mCacheUsersInfo.get(nickName);
        if(user!=null)
        {
        }else if(nickName!=null&&nickName.equals(Login.getNick()))
        {
            user = new ImUserInfoOutData.ImUserInfo();
            String headUrl = UserInfo.getInstance().getPicUrl();
            if (TextUtils.isEmpty(headUrl)) {
                // Falls back to the login avatar when the app profile has no picture.
                headUrl = Login.getHeadPicLink();
            }
            user.setHeadUrl(headUrl);
            user.setUserName("");
        }
        else if(!SystemPushAccountManager.getInstance().isSystemPushAccount(nickName) && !isInfoRequest(nickName))
        {
            addNoInfoNick(nickName,appkey);
        }
        return  user;
    }

    private void addNoInfoNick(String nick, String appkey) {
        if(!mCacheNoInfoNicks.contains(nick))
        {
            synchronized (this)
            {
                mCacheNoInfoNicks.add(nick);
                // Removing and reposting restarts the 200 ms delay, so nicks asked for in quick
                // succession go out together once 200 ms pass with no new nick.
                mHanlder.removeCallbacks(mRequestRunnable);
                mHanlder.postDelayed(mRequestRunnable, 200);
            }
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
        // Only type code 6 is handled: the failed batch leaves the in-flight list, so its nicks
        // can be requested again.
        if(i == 6){
            removeDataByRemoteBusiness(remoteBusiness);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int i, Object result) {
        if (i == 6) {
            ImUserInfoOutData res = (ImUserInfoOutData) result;
            putCache(res);
            removeDataByRemoteBusiness(remoteBusiness);
        }
    }

    private void putCache(ImUserInfoOutData res) {
        boolean isHaveUpdate = false;
        if(res!=null&&res.getModel()!=null){
            for (ImUserInfoOutData.ImUserInfo info : res.getModel()) {
                // Entries without a nick are skipped, and a refresh is sent only if at least one
                // entry was stored.
                if(!TextUtils.isEmpty(info.getNickName())){
                    mCacheUsersInfo.put(info.getNickName(),info);
                    isHaveUpdate = true;
                }
            }
        }
        if (isHaveUpdate) {
            updateContact();
        }
    }

    public void clearData(){
        // Replaces the request object with a fresh one bound to this listener before both caches
        // are emptied.
        mUserBusiness.destroy();
        mUserBusiness = new OpenImBusiness();
        mUserBusiness.setRemoteBusinessRequestListener(this);
        mCacheUsersInfo.clear();
        mCacheRequest.clear();
    }

    private void updateContact(){
        YWIMKit imKit = ImLoginHelper.getInstance().getIMKit();
        if(imKit!=null){
            IYWContactService contactService = imKit.getContactService();
            // First tells the SDK that contact profiles changed, then sends the conversation-list
            // local broadcast.
            contactService.notifyContactProfileUpdate();
        }
        ImManager.getInstance().notifyConversationListUpdate();
    }

    private boolean isInfoRequest(String nickName) {
        for (UserInfoRequestData data : mCacheRequest) {
            for (String nick : data.mNciks) {
            if(nickName.equals(nick)){
                return true;
            }
            }
        }
        return false;
    }

    private UserInfoRequestData getDataByRemoteBusiness(RemoteBusiness remoteBusiness) {
        for (UserInfoRequestData userData : mCacheRequest) {
            if (remoteBusiness == userData.mRemoteBusiness) {
                return userData;
            }
        }
        return null;
    }

    private void removeDataByRemoteBusiness(RemoteBusiness remoteBusiness){
        UserInfoRequestData removeData = null;
        for (UserInfoRequestData mICUserData:mCacheRequest){
            // Matches by identity against the object stored when the batch was sent; only the
            // first match is removed.
            if(remoteBusiness==mICUserData.mRemoteBusiness){
                removeData = mICUserData;
                break;
            }
        }
        if (removeData!=null){
            mCacheRequest.remove(removeData);
        }
    }

    public void clearUserInfo(){
        mCacheUsersInfo.clear();
    }

    private static class UserInfoRequestData {
        public RemoteBusiness mRemoteBusiness;
        public Set<String> mNciks;

        public UserInfoRequestData(RemoteBusiness business, Set<String> set) {
            mRemoteBusiness = business;
            mNciks = set;
        }
    }
}
