/*
 * Builds and binds chat-list rows for dynamic card messages, fetching each card's template from
 * the server over the socket channel when needed. A row starts as a placeholder view tagged with
 * an EmptyViewHolder or as a template view tagged with a FlexGridViewHolder. Both bind methods and
 * the retry buttons funnel requests through getCardContext, which marks the message's status as
 * pending. ReqDynamicMessageCallback then posts the outcome to the main thread: on success it
 * stores and inflates the template, sets status 3 and refreshes the adapter; on failure it
 * restores the earlier status after a delay. The isLastParsed flag links the callback to the next
 * template bind so that a newly loaded last message scrolls the list once.
 */
package com.alibaba.mobileim.kit.dynamiccard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.SocketChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.common.AsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.ContactHeadParser;
import com.alibaba.mobileim.kit.template.SubMsgViewManager;
import com.alibaba.mobileim.lib.model.message.AddDynamicMessage;
import com.alibaba.mobileim.utility.UserContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCardViewManager extends SubMsgViewManager {
    public static final String TAG = "DynamicCardViewManager";
    private View.OnClickListener                     mOnResendMsgClickListener;
    private View.OnLongClickListener mContentLongClickListener;
    private View.OnClickListener mHeadClickListener;
    private AspectChattingFragment  mFragment;
    private View.OnClickListener contentClickListener;
    private FlexGridViewInflater inflater ;
    /**
     * Bound to the main looper, so callback results and the delayed scroll run on the UI thread,
     * where the adapter, list view and message flags are touched.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private String selfId;
    private NormalChattingDetailPresenter presenter;
    /**
     * Set by the success callback when the loaded message is the last one in the list, and cleared
     * by the next handleFlexGridDynamicCardView call.
     */
    private boolean isLastParsed=false;
    private AsyncBaseAdapter adapter;
    private ListView listView;
    public DynamicCardViewManager(UserContext userContext, AspectChattingFragment fragment, Context context, List<YWMessage> data,
                                  View.OnLongClickListener contentLongClickListener,
                                  View.OnClickListener headClickListener,
                                  View.OnClickListener onResendMsgClickListener,
                                  View.OnClickListener contentClickListener,
                                  NormalChattingDetailPresenter presenter, AsyncBaseAdapter adapter, ListView listView) {
        super(userContext, context, data);
        mFragment = fragment;
        mContentLongClickListener = contentLongClickListener;
        mHeadClickListener = headClickListener;
        this.contentClickListener=contentClickListener;
        mOnResendMsgClickListener = onResendMsgClickListener;
        selfId=userContext.getShortUserId();
        this.presenter = presenter;
        // One inflater serves every row and is handed to each request callback, so templates
        // inflated on success come from the same instance used for binding.
        inflater = new FlexGridViewInflater(mUserContext,mFragment,mContext,mMsgList,mContentLongClickListener,mHeadClickListener,mOnResendMsgClickListener,contentClickListener,presenter);
        this.adapter = adapter;
        this.listView = listView;
    }

    /**
     * 若convertView为默认模板或消息需要更新UI，则重新创建模板视图，否则返回原convertView
     */
    public View tryReplaceTemplate(View convertView,int position) {
        // convertView must not be null here. A placeholder row is always rebuilt through
        // createFlexGridDynamicCardView, which returns null while the message has no template
        // content.
        if(convertView.getTag() instanceof EmptyViewHolder){
            convertView = createFlexGridDynamicCardView(position);
            return convertView;
        }else{
            //消息需要更新UI时重新创建view
            YWMessage message= mMsgList.get(position);
            // The cast assumes the row holds an AddDynamicMessage; any other type throws
            // ClassCastException.
            AddDynamicMessage aMessage = (AddDynamicMessage) message;
            // createFlexGridDynamicCardView clears needUpdateUI, so each raised flag causes one
            // rebuild, and later binds reuse that view.
            if(aMessage.needUpdateUI){
                convertView = createFlexGridDynamicCardView(position);
            }
            return convertView;
        }
    }

    /**
     * 创建默认模板视图，消息无效或状态为3时返回null
     */
    public View createEmptyDynamicCardView(int position) {
        YWMessage message= mMsgList.get(position);
        View convertView=null;
        if(message == null || !(message instanceof AddDynamicMessage)){
            WxLog.i(TAG,"createEmptyDynamicCardView 渲染默认模板错误,message is null");

        }else if(((AddDynamicMessage) message).getStatus()==3){
            WxLog.i(TAG,"createEmptyDynamicCardView 渲染默认模板错误,status="+((AddDynamicMessage) message).getStatus());
        }else{
            WxLog.i(TAG,"createEmptyDynamicCardView 渲染默认模板,status="+((AddDynamicMessage) message).getStatus());
            EmptyViewHolder holder = new EmptyViewHolder();
            convertView = inflater.createConvertView(holder);
        }
        return convertView;
    }

    /**
     * 渲染默认模板，必要时请求模板内容，始终返回true
     */
    public boolean handleEmptyDynamicCardView(View convertView, final int position, ContactHeadParser contactHeadParser, boolean checkBoxVisible, List<YWMessage> checkedMessages) {
        final AddDynamicMessage message= (AddDynamicMessage) mMsgList.get(position);
        // The template is inflated again from templateContent on every bind, so mTemplate always
        // reflects the current content string.
        message.mTemplate=inflater.inflate(message.templateContent,message);
        boolean isChecked = checkedMessages.contains(message);
        View.OnClickListener retryOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests again unless a request is already pending, after first redrawing
                // the list with loadTemplateFromNetSuccess set.
                message.loadTemplateFromNetSuccess=true;
                adapter.notifyDataSetChangedWithAsyncLoad();
                getCardContext(message);
            }
        };
        WxLog.i(TAG,"handleEmptyDynamicCardView 渲染默认模板,status="+message.getStatus());
        inflater.handleView(convertView,message.mTemplate,position,contactHeadParser,checkBoxVisible,isChecked,message.loadTemplateFromNetSuccess,retryOnClickListener);
        // Automatic requests happen only while the last attempt did not fail, since onError clears
        // loadTemplateFromNetSuccess. After an error, only the retry button starts a new request.
        if (message.loadTemplateFromNetSuccess && (message.getStatus() == 0
                || message.getStatus() == 1)) {
            getCardContext(message);
        }
        return true;
    }

    /**
     * 创建模板视图，消息无效或模板内容为空时返回null
     */
    public View createFlexGridDynamicCardView(int position) {
        YWMessage message= mMsgList.get(position);
        View convertView=null;
        if(message == null || !(message instanceof AddDynamicMessage)){
            WxLog.i(TAG,"createFlexGridDynamicCardView 渲染错误,message is null");
        }else{
            final AddDynamicMessage aMessage = (AddDynamicMessage) message;
            if(TextUtils.isEmpty(aMessage.getTemplateContent())){
                WxLog.i(TAG,"createFlexGridDynamicCardView 渲染错误,message empty content,status="+aMessage.getStatus());
            }else{
                WxLog.i(TAG,"createFlexGridDynamicCardView 渲染模板,status="+aMessage.getStatus());
                // A message with content can still trigger a request. For example, status 1 with
                // content sends a request here, and getCardContext moves the status to 2.
                if (aMessage.loadTemplateFromNetSuccess && (aMessage.getStatus() == 0
                        || aMessage.getStatus() == 1)) {
                    getCardContext(aMessage);
                }
                // Clearing the flag here stops tryReplaceTemplate from rebuilding this view on the
                // following binds.
                aMessage.setNeedUpdateUI(false);
                FlexGridViewHolder holder = new FlexGridViewHolder();
                convertView = inflater.createConvertView(holder);
            }
        }
        return convertView;
    }

    /**
     * 渲染模板视图，返回true代表渲染成功，返回false代表没有可用的模板
     */
    public boolean handleFlexGridDynamicCardView(View convertView, final int position, ContactHeadParser contactHeadParser, boolean checkBoxVisible, List<YWMessage> checkedMessages) {
        // Null comes from the create methods when the message has no usable template; returning
        // false lets the caller fall back to another view.
        if(convertView ==null){
            return false;
        }
        YWMessage message= mMsgList.get(position);
        if(message == null || !(message instanceof AddDynamicMessage)){
            WxLog.i(TAG,"handleFlexGridDynamicCardView 渲染错误,message is null");
            return false;
        }
        final AddDynamicMessage aMessage = (AddDynamicMessage) message;
        // Content alone is not enough. mTemplate is only filled by handleEmptyDynamicCardView or
        // by the success callback.
        if(TextUtils.isEmpty(aMessage.getTemplateContent())||aMessage.mTemplate==null){
            WxLog.i(TAG,"handleFlexGridDynamicCardView 渲染错误,message empty content,status="+aMessage.getStatus());
            return false;
        }
            WxLog.i(TAG,"handleFlexGridDynamicCardView 渲染模板,status="+aMessage.getStatus());
            boolean isChecked = checkedMessages.contains(aMessage);
            View.OnClickListener retryOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aMessage.loadTemplateFromNetSuccess=true;
                    adapter.notifyDataSetChangedWithAsyncLoad();
                    getCardContext(aMessage);
                }
            };
        inflater.handleView(convertView,aMessage.mTemplate,position,contactHeadParser,checkBoxVisible,isChecked,aMessage.loadTemplateFromNetSuccess,retryOnClickListener);
        // This is a one-shot trigger. The flag is cleared before the post, so only the first
        // template bind after a last-message load schedules the scroll, 250 ms later.
        if (isLastParsed) {
            isLastParsed = false;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.scollListToPosition();
                }
            }, 250);
        }
        return true;
    }


    /**
     * Carries no fields of its own. Its type on a view's tag is what tryReplaceTemplate checks to
     * spot placeholder rows.
     */
    public static class EmptyViewHolder extends FlexGridViewInflater.AbstractFlexGridViewHolder {

    }

    /**
     * Marks views built from a real template, so tryReplaceTemplate keeps them unless the message
     * asks for a UI update.
     */
    public static class FlexGridViewHolder extends FlexGridViewInflater.AbstractFlexGridViewHolder {

    }

    /**
     * Status 4 marks a request started from status 0, and a request from any other status marks
     * it 2. While either is pending, the message is not requested again. The callback maps 4 back
     * to 0 and 2 back to 1 unless a template arrives.
     */
    private void getCardContext(AddDynamicMessage message){
        // 状态为4或2时正在请求，不重复请求
        if(message.getStatus()==4||
                message.getStatus()==2){
            return;
        }
        // For example, status 0 becomes 4, while status 1 (or 3, reachable through a retry tap)
        // becomes 2. The callback later maps 4 back to 0 and anything else back to 1.
        if(message.getStatus()==0) {
            message.setStatus(4);
        }else{
            message.setStatus(2);
        }
        WxLog.i(TAG, "开始请求模板msg id="+message.getMsgId()+",bizUuid="+message.getBizUuid()+",bizType="+message.getBizType());
        // The callback keeps the message and the inflater so the response can be applied to this
        // exact message object.
        SocketChannel.getInstance().reqDynamicCardContent(mUserContext.getIMCore().getWxAccount().getWXContext(), message.getBizType(), message.getBizUuid(), 10, new ReqDynamicMessageCallback(message,inflater));
    }

    /**
     * Turns the server reply into message state. Every outcome is handled in a posted Runnable, so
     * message fields change only on the main thread.
     */
    private class ReqDynamicMessageCallback implements IWxCallback {

        AddDynamicMessage addDynamicMessage;
        FlexGridViewInflater inflater ;

        public ReqDynamicMessageCallback(AddDynamicMessage addDynamicMessage,FlexGridViewInflater inflater) {
            this.addDynamicMessage = addDynamicMessage;
            this.inflater = inflater;
        }

        @Override
        public void onSuccess(Object... result) {
            // A missing result, or a first element of another type, is reported through onError
            // with code 0.
            if (result!=null&&result[0] instanceof CascRspSiteApp){
                CascRspSiteApp cascRspSiteApp= (CascRspSiteApp) result[0];
                try {
                    JSONObject object=new JSONObject(cascRspSiteApp.getRspData());
                    WxLog.i(TAG,"object="+object);
                    // Only replies that carry retCode are acted on.
                    if(object.has("retCode")){
                        int code = object.getInt("retCode");
                        // With org.json, a missing errMsg throws JSONException, which routes to
                        // onError(0, ...) even when retCode is 0.
                        String errInfo=object.getString("errMsg");
                        if(code==0){
                            String content=object.getString("content");
                            success(content);
                        }else{
                            onError(code,errInfo);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures use code 0, the same code used for a missing result.
                    onError(0,e.toString());
                }
            }else{
                onError(0,"result is null");
            }
        }



        private void success(final String content){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    addDynamicMessage.loadTemplateFromNetSuccess=true;
                    // An empty template is treated like a failure for the status, but
                    // loadTemplateFromNetSuccess stays true. For example, status 4 returns to 0,
                    // and the next bind requests again on its own.
                    if(TextUtils.isEmpty(content)){
                        WxLog.i(TAG,"ReqDynamicMessageCallback succes but content is empty");
                        if(addDynamicMessage.getStatus()==4){
                            addDynamicMessage.setStatus(0);
                        }else{
                            addDynamicMessage.setStatus(1);
                        }
                    }else{
                        // Order matters: content is stored and inflated, status 3 is set, then the
                        // adapter is notified, so the redraw finds both mTemplate and the new
                        // status.
                        addDynamicMessage.setTemplateContent(content);
                        addDynamicMessage.mTemplate=inflater.inflate(addDynamicMessage.templateContent,addDynamicMessage);
                            addDynamicMessage.setStatus(3);
                            addDynamicMessage.updateTemplate(mContext,mUserContext.getLongUserId());
                            adapter.notifyDataSetChangedWithAsyncLoad();
                            // This holds only when the message sits at the final list index and
                            // the list's last visible position equals the adapter count; it arms
                            // the scroll for the next template bind.
                            if(mMsgList.size()-1==mMsgList.indexOf(addDynamicMessage)&&listView.getLastVisiblePosition()==adapter.getCount()){
                                isLastParsed=true;
                            }
                    }
                }
            });
        }

        @Override
        public void onError(final int code, final String info) {
            // Failures are applied 600 ms later. Clearing loadTemplateFromNetSuccess makes the row
            // show the retry state and stops automatic requests, and the restored status lets a
            // retry tap request again.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addDynamicMessage.loadTemplateFromNetSuccess=false;
                    WxLog.i(TAG,"ReqDynamicMessageCallback fail,code="+code+",info="+info);
                    if(addDynamicMessage.getStatus()==4){
                        addDynamicMessage.setStatus(0);
                    }else{
                        addDynamicMessage.setStatus(1);
                    }
                    adapter.notifyDataSetChangedWithAsyncLoad();
                }
            },600);

        }

        /**
         * Progress updates are ignored; only the final success or error changes the message.
         */
        @Override
        public void onProgress(int i) {

        }
    }
}
