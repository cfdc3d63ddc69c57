/*
 * Chooses how to open a conversation when a conversation item is tapped. requestServiceStatus
 * stores the peer's id and app key in fields, shows a loading dialog and starts a service-status
 * query. This same singleton handles the reply in onSuccess or onError and opens the conversation
 * with a flag saying whether a service is in progress. Because the peer is held in fields, a
 * second request before the first reply overwrites it. setContext must be called before
 * requesting, and destory releases the business object, the context and the dialog.
 */
package com.taobao.alijk.im.helper;

import android.app.Activity;
import android.content.Context;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.taobao.alijk.im.business.OpenImBusiness;
import com.taobao.alijk.im.business.out.GetIsHaveInserviceOutData;
import com.taobao.selvodor.im.helper.OpenConversationHelper;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.widget.JKLoadingDialog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 会话列表item点击后，分别进入和医生或用户的会话窗口
 * 和接口是有保持关系的，因此此接口只能处理单线程请求
 *
 */
public class ConversationClickHelper implements IRemoteBusinessRequestListener {

    private static ConversationClickHelper sInstance = new ConversationClickHelper();

    private Context mContext;
    private OpenImBusiness mBusinese;
    private JKLoadingDialog mLoadingView;
    private String mNickName;
    private String mAppkey;

    public static ConversationClickHelper getInstance() {
        return sInstance;
    }

    private ConversationClickHelper() {

    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 此接口调用后，自动做了切换界面的处理，如果有接口调用失败，会提示用户。
     * @param isDoctor 表示当前是否为医生身份，是则带上医生ID查询
     */
    public void requestServiceStatus(YWConversation conversation, boolean isDoctor) {
        // With no context, or with an activity that is finishing, there is nowhere to show the
        // dialog or open a screen, so the request is skipped.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        // Created lazily and then reused; destory nulls it, so the next request builds a new one
        // with this listener attached.
        if (mBusinese == null) {
            mBusinese = new OpenImBusiness();
            mBusinese.setRemoteBusinessRequestListener(this);
        }
        if (mLoadingView == null) {
            mLoadingView = new JKLoadingDialog(mContext);
        }
        mLoadingView.show();
        // Precondition: the conversation must have a peer-to-peer body, because the cast is
        // unchecked.
        YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
        mNickName = conversationBody.getContact().getUserId();
        mAppkey = conversationBody.getContact().getAppKey();
        if (isDoctor) {
            mBusinese.getIsHaveInservice(DoctorStorage.getInstance().getDoctorId(), mNickName);
        } else {
            mBusinese.getIsHaveInservice(mNickName);
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object outParams, int errorCode, MtopResponse msg) {
        mLoadingView.dismiss();
        // Session-invalid errors show no toast, and no error path opens the conversation.
        if (!msg.isSessionInvalid()) {
            MessageUtils.showToast(mContext, msg.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object inParams, int outParams, Object responseMsg) {
        mLoadingView.dismiss();
        if (responseMsg != null) {
            GetIsHaveInserviceOutData result = (GetIsHaveInserviceOutData) responseMsg;
            if (result.isResult()) {
                OpenConversationHelper.getInstance().openConversation(mContext, mNickName, mAppkey, true, null, null, null);
                return;
            }
        }
        // A null reply or a false result still opens the conversation, but with the in-service
        // flag set to false.
        OpenConversationHelper.getInstance().openConversation(mContext, mNickName, mAppkey, false, null, null, null);
    }

    public void destory() {
        if (mBusinese != null) {
            mBusinese.destroy();
            mBusinese = null;
        }
        mContext = null;
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

}
