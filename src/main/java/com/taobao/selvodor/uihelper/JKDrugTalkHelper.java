/*
 * Opens a page built from a URL kept in a static field, which is loaded from
 * FilterConditionStorage when empty. If the user is not logged in, login is started, and
 * handleMessage opens the page once the login result arrives. The page is started for a result
 * with DRUG_PAGE_REQ_CODE and carries a page name, JSON page params and, when IM is logged in, a
 * conversation id.
 */
package com.taobao.selvodor.uihelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.wxlib.util.NetworkUtil;
import com.taobao.alijk.im.Utils;
import com.taobao.selvodor.im.helper.ConversationHelper;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginAutoImpl;
import com.taobao.mobile.dipei.login.LoginUtil;

public class JKDrugTalkHelper implements Handler.Callback {
	public static final int DRUG_PAGE_REQ_CODE = 6001;
	private Context mContext = null;
	private SafeHandler mHandler = null;
	private LoginUtil mLoginUtil;
	private String mFrom;
	/**
	 * Static, so it is shared by all instances and not re-read once it holds a value.
	 */
	public static String URL = null;
	
	public JKDrugTalkHelper(Context context) {
		mContext = context;
		mHandler = new SafeHandler(this);
		mLoginUtil = new LoginUtil(this);
	}
	
	public void toDrugTalk(String from) {
		if(TextUtils.isEmpty(URL)) {
			URL = FilterConditionStorage.getInstance().getAliCareUrl();
		}

		// With no URL available, nothing happens, not even a login.
		if(!TextUtils.isEmpty(URL)) {
			setConst();
			
			mFrom = from;
			if(!UserInfo.getInstance().isLogin()) {
				// The login result arrives through mHandler, and handleMessage continues the flow.
				mLoginUtil.login(mHandler);
			}else {
				toPage();
			}
		}
	}
	
	private void setConst(){
	}
	
	private void toPage() {
		if(!NetworkUtil.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "无网络", Toast.LENGTH_SHORT).show();
		}else {
			Intent i = Utils.getIntentFromUrl(mContext, URL);
			if(i == null) {
				TaoLog.Loge("JKDrugTalkHelper", "create intent error:" + URL);
			}else{
				i.putExtra("custom_page_name", "Page_Selvodor_Drug_DrugHelper");
				i.putExtra("custom_page_params", getPageParams());
				if(ImManager.getInstance().isImLogin()){
					i.putExtra("param_pharmacist_id", getMCConversationId());
				}
				((Activity)mContext).startActivityForResult(i, DRUG_PAGE_REQ_CODE);
			}
		}
	}

	private String getPageParams() {
		String ret = "";
		if (!TextUtils.isEmpty(mFrom)) {
			// For example, a from value of "home" gives {"ref":"home"}; an empty from gives an
			// empty string.
			JSONObject ext = JSONObject.parseObject("{}");
			ext.put("ref", mFrom);
			ret = ext.toJSONString();
		}
		return ret;
	}
	
	private String getMCConversationId(){		
		try {
			YWConversation conv = ConversationHelper.getInstance().getMCConversation();
			if (conv != null){
				//判断会话id是不是执业药师
				String cid = conv.getLatestMessageAuthorId();
				if (!TextUtils.isEmpty(cid)) {
					// Only the part before the first colon is compared with the fixed label, but
					// the full id is returned.
					String[] buf = cid.split(":");
					if (buf[0].equals("执业药师咨询")){
						return conv.getLatestMessageAuthorId();
					}
				}
			}
		} catch(Exception ex){
		}

		return "";
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what values 0 to 4 are treated as login results; only 1 opens the page. Every such
		// result removes the handler's listener so later login events do not trigger it again.
		if(msg.what >= 0 && msg.what < 5) {
			switch (msg.what) {
			case 1:
				toPage();
				break;
			default:
				break;
			}
			
			LoginAutoImpl.getInstance(mContext).deleteLoadedListener(mHandler);
		} 
		return false;
	}
}
