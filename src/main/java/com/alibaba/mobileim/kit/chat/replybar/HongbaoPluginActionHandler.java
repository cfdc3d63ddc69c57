/*
 * Handles a tap on the red-packet item of the chat reply bar. It logs the click under a page name
 * taken from the fragment's arguments or derived from its activity. On the first tap, it also sets
 * a one-time flag and rebuilds the expandable grid. Whether sending is allowed comes from per-user
 * values in the HongbaoPrefs preferences. When allowed, the conversation type decides between a
 * type-choice dialog and the send activity.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.widget.GridViewAdapter;
import com.alibaba.mobileim.kit.chat.widget.GridViewFragment;
import com.alibaba.mobileim.ui.hongbao.SendHongbaoActivity;
import com.alibaba.mobileim.ui.hongbao.carehongbao.ChooseHongBaoTypeDialogFragment;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.ut.UTWrapper;

public class HongbaoPluginActionHandler implements YWReplyBarPluginItemHandler {

    private NormalChattingDetailPresenter presenter;
    private final ChattingFragment fragment;
    private final UserContext userContext;
    private final ReplyBarItem replyBarItem;
    private final GridViewAdapter gridViewAdapter;
    /**
     * Recomputed on every execute from the fragment's current arguments and activity.
     */
    private String extraUtPageName;
    private GridViewFragment gridViewFragment;

    public HongbaoPluginActionHandler(ReplyBarItem replyBarItem, ChattingFragment fragment, UserContext userContext, GridViewAdapter gridViewAdapter, NormalChattingDetailPresenter presenter, GridViewFragment gridViewFragment){
        this.replyBarItem = replyBarItem;
        this.fragment = fragment;
        this.userContext = userContext;
        this.gridViewAdapter = gridViewAdapter;
        this.presenter = presenter;
        this.gridViewFragment = gridViewFragment;
    }

    @Override
    public void execute() {
    	// Falls back first to the activity's page name, and to Chat only when the fragment has no
    	// activity.
    	extraUtPageName = fragment.getArguments().getString("extraUtPageName");
    	if(extraUtPageName == null && fragment.getActivity() != null){
    		extraUtPageName = IMUtil.getActivityPageName(fragment.getActivity());
    	}else if(extraUtPageName==null && fragment.getActivity() == null){
    	    extraUtPageName = "Chat";
    	}
    	UTWrapper.controlClick(extraUtPageName, "Plugin_Hongbao");
    	// HONGBAO_ITEM_NEW2 starts false. The first tap sets it and calls initExpandGridView,
    	// presumably to refresh the item's look; later taps skip both steps.
    	boolean bnew = IMPrefsTools.getBooleanPrefs(fragment.getActivity(), "HONGBAO_ITEM_NEW2", false);
        if(!bnew){
            IMPrefsTools.setBooleanPrefs(fragment.getActivity(), "HONGBAO_ITEM_NEW2", true);
            if(gridViewFragment!=null){
                gridViewFragment.initExpandGridView();
            }
        }
        
        SharedPreferences shp = IMPrefsTools.getPreferences(IMChannel.getApplication(),"HongbaoPrefs");
        // Keys are the short user id followed by a fixed suffix, so each account has its own
        // state. A missing value reads as 0.
        int enableState = shp.getInt(userContext.getShortUserId() + "HongbaoServerCreateEnableState" ,0);
        // Only state 1 enables sending. Otherwise the saved per-user message is shown, or a
        // built-in default when that message is empty.
        if(enableState!=1){
                        String tipMsg = shp.getString(userContext.getShortUserId() + "HongbaoServerCreateMsgState", "");
                        if(!TextUtils.isEmpty(tipMsg)){
                            Toast.makeText(fragment.getActivity(), tipMsg, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(fragment.getActivity(),"红包功能内测中，敬请期待" , Toast.LENGTH_SHORT).show();
                        }
        }else{
            // Conversations other than tribes get a dialog for picking the red-packet type. It is
            // given the conversation type and id plus the fragment's arguments.
            if(presenter.getConversation().getConversationType() != YWConversationType.Tribe){//单聊等
				ChooseHongBaoTypeDialogFragment chooseHongBaoTypeDialogFragment = new ChooseHongBaoTypeDialogFragment();
				chooseHongBaoTypeDialogFragment.init(userContext,presenter.getConversation().getConversationType(), presenter.getConversation().getConversationId(), fragment.getArguments());
				chooseHongBaoTypeDialogFragment.showDialogFragment(fragment.getActivity().getSupportFragmentManager(), "ChooseHongBaoTypeDialogFragment");
			}else{//群聊
                Intent intent = new Intent(fragment.getActivity(), SendHongbaoActivity.class);
                intent.putExtra("user_context", userContext);
                YWConversationType conversationType = presenter.getConversation().getConversationType();
                if (conversationType == YWConversationType.P2P) {
                    intent.putExtra("HONGBAO_TYPE", 1);
                    intent.putExtra("HONGBAO_RECEIVER_ID", presenter.getConversation().getConversationId());
                }else if(conversationType == YWConversationType.SHOP){
					intent.putExtra("HONGBAO_TYPE", 1);
					intent.putExtra("HONGBAO_RECEIVER_ID", presenter.getConversation().getConversationId());
				} else if (conversationType == YWConversationType.Tribe) {
                    // Tribe red packets use type 2 and take the receiver from the extraTribeId
                    // argument. Bundle.getLong returns 0 when that key is absent, and with null
                    // arguments no receiver is set at all.
                    intent.putExtra("HONGBAO_TYPE", 2);
                    Bundle bundle = fragment.getArguments();
                    if (bundle != null) {
                        long extraTribeId = bundle.getLong("extraTribeId");
                        intent.putExtra("HONGBAO_RECEIVER_ID", extraTribeId);
                    }
                }
                fragment.getActivity().startActivity(intent);
            }
        }
    }

}
