/*
 * Shows up to three suggested questions under the chat input, with the server's analysis terms
 * highlighted, sends a tapped suggestion as a text message, and reports show, click and send
 * events. The constructor registers this object as the AssociatingInputManager request callback
 * and as the reply bar's send listener, then may start a request; onDestroy clears the callback.
 * Responses arrive in onAssociatingInputRequestRsp, which may first pop the guide dialog and then
 * rebuilds the suggestion rows. The hasInputNotifyShow flag links display and sending: it is set
 * when a list is shown and cleared by the first non-empty send or by a cancel.
 */
package com.alibaba.mobileim.kit.associatinginput;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.presenter.associatinginput.AssociatingInputDataCache;
import com.alibaba.mobileim.gingko.presenter.associatinginput.AssociatingInputManager;
import com.alibaba.mobileim.gingko.presenter.associatinginput.AssociatingInputRequestCallback;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar.OnMessageSendListener;
import com.alibaba.mobileim.kit.selfhelpmenu.TBSMenuEvent;
import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputBean;
import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputBean.Question;
import com.alibaba.mobileim.ui.AssociatingInputGuideFragment;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssociatingInputDisplayView implements AssociatingInputRequestCallback, OnMessageSendListener{
	private ChattingReplayBar chattingReplayBar;
	private LinearLayout associatingInputContainer;//根布局，直接放置关联语容器
	private final String mainAccountToChat;
	private ChattingFragment chattingFragment;
	/**
	 * True from the moment a suggestion list is displayed until onMessageSend reports one HasTips
	 * event or sending is cancelled.
	 */
	private boolean hasInputNotifyShow;
	private String pageName;//打点的页面名
	/**
	 * When false, showAssociatingInputGuide still hides the reply bar and reinitialises it, but
	 * does not show the dialog.
	 */
	private boolean showGuide = true;//如果是进入后才显示结果，判断这个属性
	private final UserContext userContext;
	/**
	 * One listener is shared by every suggestion row; it reads the row's shown index and the full
	 * response from the view tags.
	 */
	TextOnClickListener textOnClickListener = new TextOnClickListener();
	
	public AssociatingInputDisplayView(ChattingFragment chattingFragment, View rootView, UserContext userContext, String conversationId){
		this.chattingFragment = chattingFragment;
		this.chattingReplayBar = (ChattingReplayBar)chattingFragment.getChattingReplyBar();
		this.userContext = userContext;
		// This main account id is the request key and must equal a response's seller nick for that
		// response to be displayed.
		mainAccountToChat = AccountUtils.getMainAccouintId(conversationId);
		associatingInputContainer = (LinearLayout) rootView.findViewById(R.id.associating_input_container);
		// Registered before the request below so its response can reach this view.
		AssociatingInputManager.getInstance().setRequestCallback(AssociatingInputDisplayView.this);
		//请求是否显示可领取的智能提示
		requestForShowAssociatingInputGuide();
		
		
		chattingReplayBar.initAssociatingInput(conversationId, this);
		chattingReplayBar.setOnMessageSendListener(this);
	}

	/**
	 * 请求是否需要显示可领取的智能提示
	 */
	private void requestForShowAssociatingInputGuide() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(chattingFragment.getContext());
		// The preference key is per logged-in user, and the guide counts as seen once it holds
		// true.
		String keyBase = userContext.getLongUserId() + "_AssociatingInputGuide";
		//如果本地存储没记录，请求显示引导界面
		if((AccountUtils.isCnhHupanUserId(mainAccountToChat) || AccountUtils.isCnTaobaoUserId(mainAccountToChat))
				&& (!sharedPreferences.getBoolean(keyBase, false)
						|| AssociatingInputDataCache.getInstance().getItem(mainAccountToChat) == null)){//没记录，或者缓存没数据，从服务端请求
			AssociatingInputManager.getInstance().asyncRequest(mainAccountToChat, "");
		}
	}
	
	
	@Override
	public void onAssociatingInputRequestRsp(AssociatingInputBean associatingInput) {
		// A null response hides any previously shown suggestions.
		if(associatingInput == null){
			associatingInputContainer.setVisibility(View.GONE);
		}else{
			// The guide check runs for every non-null response, before the stale-response check
			// below.
			showAssociatingInputGuide();
			String inputText = chattingReplayBar.getInputEditTextView().getText().toString();
			//关键字有变化，或切换了会话，不显示请求出的智能提示
			if( !TextUtils.equals(associatingInput.getKeyword(), inputText)
					|| !TextUtils.equals(associatingInput.getSellerNick(), mainAccountToChat)){
				return;
			}
			
			if(associatingInput.getAssociatingInputList() != null && associatingInput.getAssociatingInputList().size() != 0){
				// Converts 10 dp and 15 dp to pixels for the current screen density.
				int padding = DensityUtil.dip2px(chattingFragment.getContext(), 10);
				int verticalPadding = DensityUtil.dip2px(chattingFragment.getContext(), 15);
				int index = 0;
				associatingInputContainer.setVisibility(View.VISIBLE);
				// Old rows are cleared so each response replaces, not appends to, the shown list.
				associatingInputContainer.removeAllViews();
				associatingInputContainer.setBackgroundColor(Color.parseColor("#f4ffffff"));
				hasInputNotifyShow = true;
				for(Question question : associatingInput.getAssociatingInputList()){//显示请求到的数据
					// Questions with empty content get no row and do not advance index, so index
					// counts shown rows only; onClick maps it back to the list position.
					if(!TextUtils.isEmpty(question.getContent())){
						TextView contentTextView = new TextView(chattingFragment.getContext());
						contentTextView.setSingleLine(true);
						contentTextView.setEllipsize(TextUtils.TruncateAt.END);;
						contentTextView.setTextColor(Color.parseColor("#666666"));
						contentTextView.setText(generateHilightText(associatingInput, question.getContent()));
						contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						contentTextView.setPadding(padding, verticalPadding, padding, verticalPadding);
						contentTextView.setOnClickListener(textOnClickListener);
						// The shown index and the whole response travel with the row so the click
						// handler can recover the selected question and all message ids.
						contentTextView.setTag(305419896, index);
						contentTextView.setTag(305419897, associatingInput);
						associatingInputContainer.addView(contentTextView);
						
						// Stops after the third shown row, or when index reaches the list size;
						// otherwise a divider follows. With five non-empty questions, rows 0, 1
						// and 2 appear with dividers after rows 0 and 1 only; with two, no divider
						// follows the second row.
						if(++index == 3 || index == associatingInput.getAssociatingInputList().size()){//最多显示3条
							break;
						}
						View dividerView = new View(chattingFragment.getContext());
						dividerView.setBackgroundColor(Color.parseColor("#19000000"));
						// The divider is 1 pixel high, full width, and indented on the left by the
						// row padding.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
						params.leftMargin = padding;
						associatingInputContainer.addView(dividerView, params);
					}
				}
				
				// One Show event is logged per displayed list, not per row.
				TBSMenuEvent.doCustomClickEvent(pageName, "Page_Message_Button-Smartinput-Show", AccountUtils.getShortUserID(mainAccountToChat));
			}else{
				associatingInputContainer.setVisibility(View.GONE);
			}
		}
	}
	
	public void setShowGuide(boolean bShow) {
		showGuide = bShow;
	}
	
	/**
	 * 显示可领取的智能提示引导界面
	 */
	private void showAssociatingInputGuide() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SysUtil.sApp);
		String keyBase = userContext.getLongUserId() + "_AssociatingInputGuide";
		//如果本地存储没记录，且数据请求到了，显示引导界面
		if(!sharedPreferences.getBoolean(keyBase, false) && chattingFragment != null
				&& !chattingFragment.getActivity().isFinishing() && chattingFragment.isAdded()){//本地没记录，显示引导界面
			  // An existing guide fragment is looked up by tag and reused, and dismissed if
			  // already added, so at most one copy is shown.
			  AssociatingInputGuideFragment associatingInputGuideFragment = (AssociatingInputGuideFragment) chattingFragment.getActivity().getSupportFragmentManager().findFragmentByTag(
					"AssociatingInputGuideFragment");
	          if(associatingInputGuideFragment == null){
	        	  associatingInputGuideFragment = AssociatingInputGuideFragment.newInstance(userContext);
	          }
	          associatingInputGuideFragment.setPageName(pageName);
	          if(associatingInputGuideFragment.isAdded()){
	        	  associatingInputGuideFragment.dismiss();
	          }
	          // The reply bar and keyboard are hidden whenever the guide flag is unset, whether or
	          // not the dialog is then shown.
	          chattingReplayBar.hideReplyBar();
	          chattingReplayBar.hideKeyBoard();
	          associatingInputGuideFragment.setSellerNick(AccountUtils.getShortUserID(mainAccountToChat));
	          associatingInputGuideFragment.setPageName(chattingFragment.getExtraUtPageName());
	          if(showGuide){//如果手动重进，不弹页面
	        	   associatingInputGuideFragment.show(chattingFragment.getActivity().getSupportFragmentManager(), "AssociatingInputGuideFragment");
	          }
	         
	          //重新初始化关联语功能
	          chattingReplayBar.initAssociatingInput(mainAccountToChat, this);
		}
	}
	
	/**
	 * Safe to call at any time; it only hides the container.
	 */
	public void hideAssociatingInputContainer(){
		if(associatingInputContainer != null){
			associatingInputContainer.setVisibility(View.GONE);
		}
	}
	
	public void onDestroy() {
		AssociatingInputManager.getInstance().setRequestCallback(null);//防止退出回调了，容器已经不存在了
	}

	
	/**
	 * 高亮文本的相关内容
	 */
	private SpannableString generateHilightText(AssociatingInputBean associatingInputBean, String content){
		// Joins every analysis term, each literal-quoted, into one alternation pattern and spans
		// every match. For terms "退货" and "多久" the pattern is \Q退货\E|\Q多久\E, so in "退货多久到账"
		// characters 0–2 and 2–4 get the blue style.
		final  SpannableString predictSS = new SpannableString(content);
		String match = "";
		for(int i = 0; i < associatingInputBean.getAnalysis().size(); ++i){
			if(i < associatingInputBean.getAnalysis().size() - 1){
				// String.valueOf accepts non-String terms, and quoting keeps regex characters in a
				// term literal; the "|" separator goes only between terms.
				match += Pattern.quote(String.valueOf(associatingInputBean.getAnalysis().get(i))) + "|";
			}else{
				match += Pattern.quote(String.valueOf(associatingInputBean.getAnalysis().get(i)));
			}
		}
		
		Pattern p = Pattern.compile(match); 
        Matcher m = p.matcher(content); 
        while (m.find()) {
        	predictSS.setSpan(new TextAppearanceSpan(chattingFragment.getContext(), R.style.blue_text_style_large), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
		return predictSS;
	}
	
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	
	class TextOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v instanceof TextView){
				// The typed text is read before the input is cleared, because it is reported in
				// both events below.
				String inputText = chattingFragment.getInputEditTextView().getText().toString();
				associatingInputContainer.setVisibility(View.GONE);
				// The row's text itself becomes the sent message, and the input box is emptied.
				YWMessage message = YWMessageChannel.createTextMessage(((TextView)v).getText().toString());
				chattingReplayBar.getEditText().setText("");
				chattingFragment.sendMessage(message);
				
				// The shown position is mapped to its index in the full returned list.
				int itemPosition = (Integer)v.getTag(305419896);
				AssociatingInputBean associatingInputBean = (AssociatingInputBean) v.getTag(305419897);
				int shownCount = -1;
				// Walks the full list counting only non-empty questions, as the display loop did.
				// For [A, "", B, C] and shown index 1: A gives count 0, the empty entry is skipped
				// without counting, B gives count 1, so itemPosition becomes 2.
				for(int i = 0; i < associatingInputBean.getAssociatingInputList().size(); ++i){
					if(!TextUtils.isEmpty(associatingInputBean.getAssociatingInputList().get(i).getContent()) && ++shownCount == itemPosition){
						itemPosition = i;
						break;
					}
				}
				Properties properties = new Properties();
				properties.put("nick", AccountUtils.getShortUserID(mainAccountToChat));
				properties.put("inputText", inputText);
				// msgIDs lists every returned question, shown or not, as "[id1;id2;id3]", with ";"
				// only between entries.
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("[");
				
				for(int i = 0; i < associatingInputBean.getAssociatingInputList().size(); ++i){
					Question questionItem = associatingInputBean.getAssociatingInputList().get(i);
					if(i< associatingInputBean.getAssociatingInputList().size() - 1){
						stringBuilder.append(questionItem.getMsgId() + ";");
					}else{
						stringBuilder.append(questionItem.getMsgId());
					}
				}
				stringBuilder.append("]");
				properties.put("msgIDs", stringBuilder.toString());
				// selID uses the mapped list position, so it names the tapped question even when
				// empty entries were skipped.
				properties.put("selID", associatingInputBean.getAssociatingInputList().get(itemPosition).getMsgId() + "");
				TBSMenuEvent.doCustomClickEvent(pageName, "Page_Message_Button-Smartinput-Click", properties);
				
				// A HasTips event is also sent on every click, without reading or changing
				// hasInputNotifyShow.
				Properties properties1 = new Properties();
				properties1.put("sellerNick", AccountUtils.getShortUserID(mainAccountToChat));
				properties1.put("userId", userContext.getShortUserId());
				properties1.put("msgContent", inputText);
				TBSMenuEvent.doCustomClickEvent(pageName, "Page_Message_Button-Smartinput-HasTips", properties1);
			}
		}
	}

	@Override
	public void onMessageSend(String msgContent) {
		// Only the first non-empty send after a list was shown is reported; empty content leaves
		// the flag set.
		if(hasInputNotifyShow && !TextUtils.isEmpty(msgContent)){
			hasInputNotifyShow = false;//只统计一次
			Properties properties = new Properties();
			properties.put("sellerNick", AccountUtils.getShortUserID(mainAccountToChat));
			properties.put("userId", userContext.getShortUserId());
			properties.put("msgContent", msgContent);
			TBSMenuEvent.doCustomClickEvent(pageName, "Page_Message_Button-Smartinput-HasTips", properties);
		}
	}

	@Override
	public void onMessageSendingCancel() {
		// A cancelled send clears the flag, so a later send after that is not reported.
		hasInputNotifyShow = false;
	}
}
