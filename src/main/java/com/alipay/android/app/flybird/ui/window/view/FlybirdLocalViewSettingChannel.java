/*
 * Shows a settings page where the user orders payment channels or turns on automatic channel
 * choice, built on FlybirdLocalViewPage. The constructor builds the list and back button, then
 * either sends a message to fetch settings or runs a local "/setting/channel" action.
 * updateViewData fills the list from the frame's "payments" array and the auto checkbox from
 * "switch_auto", and records defaults in the BlockEditModeUtil singleton, which also tracks the
 * user's edits. onBack saves when edits differ from those defaults, and onSaveChangeDataBack then
 * closes the page, shows a preview, or refreshes from the last frame, depending on the reply and
 * the entry mode.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.window.widget.SettingChannelListAdapter;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

/**
 * 支付方式排序view
 *
 */
public class FlybirdLocalViewSettingChannel extends FlybirdLocalViewPage{
	
	/**
	 * Action JSON that processSettingChannelEvent parses and passes to the parent when the request
	 * is not sent as a message.
	 */
	private String SETTING_CHANNEL_PARAMS = "{\"name\":\"/setting/channel\"}";
	private ListView mListView = null;
	private SettingChannelListAdapter mAdapter = null;
	/**
	 * Channel strings from the most recent "payments" array, handed to the adapter as its list.
	 */
	private String[] channels = null;
	/**
	 * Last "switch_auto" value read; a later frame without that key leaves it unchanged.
	 */
	private boolean isAutoChannel = false;
	/**
	 * Last frame accepted by updateViewData, reused when it is called with null, as after a failed
	 * save.
	 */
	private FlybirdWindowFrame mCurrentFrame = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param bizId
	 * @param operation
	 */
	public FlybirdLocalViewSettingChannel(Activity context, int bizId, 
			FlybirdLocalViewOperation operation) {
		// The view lookups below read mLocalView, so initView is called before them.
		initView(context, bizId, operation);
		mListView = (ListView)mLocalView.findViewById(ResUtils.getId("channel_list"));
		mAdapter = new SettingChannelListAdapter(context,
				ResUtils.getLayoutId("mini_list_item_handle_right"),
				ResUtils.getId("text"));
		mListView.setAdapter(mAdapter);
		View backView = mLocalView.findViewById(ResUtils
				.getId("title_back_layout"));
		backView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBack();
			}
			
		});
		// Loading starts only after the adapter and back handler are in place.
		processSettingChannelEvent();
	}

	@Override
	public int getViewLayoutId() {
		return ResUtils.getLayoutId("setting_activity_channel");
	}

	/**
	 * Broadcasts the order-change event first. When both the setting-channel mode and the
	 * setting-request checks hold for mBizId, it sends a message carrying the trade's external
	 * info and shows loading; otherwise it parses the local action and lets the parent process it.
	 */
	private void processSettingChannelEvent() {
		//同步数据
		sendChannelChangeBroadCast();
		if (ExternalinfoUtil.isSettingChannelMode(mBizId) && ExternalinfoUtil.isSettingRequest(mBizId)) {
			TradeManager tm = TradeManager.getInstance();
			Trade trade = tm.getTradeByBizId(mBizId);
			MspMessage message = new MspMessage(mBizId, 16,
					2000, trade.getExternalInfo());
			message.mType = 11;
			message.mWhat = 2001;
			MsgSubject.getInstance().distributeMessage(message);
			mOperation.showLocalViewLoading();
		} else {
			FlybirdActionType type = new FlybirdActionType();
			JSONObject actionJson = new JSONObject(SETTING_CHANNEL_PARAMS);
			type.parseAction(actionJson);
			super.processEvent(type);
		}
	}
	
	@Override
	public void onSaveChangeDataBack(String data) {
		super.onSaveChangeDataBack(data);
		// A reply containing "status=0101" counts as success; any other reply, including null,
		// redraws the page from mCurrentFrame on the UI thread.
		if (data != null && data.contains("status=0101")) {
			//同步数据
			sendChannelChangeBroadCast();
			//收银台发起入口, 不走preView
			if (ExternalinfoUtil.isSettingChannelMode(mBizId)) {
				if (mOperation != null) {
					mOperation.finish();
				}
			} else {
				//支付发起入口，显示preView
				int[] defaultChannel = BlockEditModeUtil.getInstance().getChannels();
				// Rank is the number of default channels, 0 when there are none, and is passed to
				// startEditMode.
				int rank = 0;
				if (defaultChannel != null) {
					rank = defaultChannel.length;
				}	
				// When the auto switch was changed and is now on, the channel list is flagged for
				// refresh.
				if (BlockEditModeUtil.getInstance().isAutoChannelChange() 
						&& BlockEditModeUtil.getInstance().getAutoChannel()) {
					BlockEditModeUtil.getInstance().setmNeedRefreshChannelList(true);
				}
				BlockEditModeUtil.getInstance().startEditMode(rank);
				// The saved auto value becomes the new default, so later change checks compare
				// against what was just saved.
				BlockEditModeUtil.getInstance().setIsAutoChannelDefault(BlockEditModeUtil.getInstance().getAutoChannel());
				mContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mOperation.preView("");
					}
				});	
			}
		} else {
			//刷新
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					updateViewData(mCurrentFrame);
				}
			});
		}	
	}
	
	@Override
	public void updateViewData(FlybirdWindowFrame currentFrame) {
		// A null frame falls back to the stored one; if neither exists or it has no window data,
		// nothing changes.
		if (currentFrame == null) {
			currentFrame = mCurrentFrame;
		}
		if (currentFrame == null || currentFrame.getmWindowData() == null) {
			return;
		}
		mCurrentFrame = currentFrame;
		super.updateViewData(currentFrame);
		JSONObject dataJson = currentFrame.getmWindowData()
				.optJSONObject("data");
		// Only a frame with "payments" rebuilds the list and restarts edit mode with its size,
		// e.g. three entries give startEditMode(3) and a channels array of length 3.
		if (dataJson.has("payments")) {
			JSONArray paymentsData = dataJson
					.optJSONArray("payments");
			int size = paymentsData.length();
			channels = new String[size];
			BlockEditModeUtil.getInstance().startEditMode(size);
			for (int i = 0; i < size; i++) {
				String channel = paymentsData.getString(i);
				channels[i] = channel;
			}
			mAdapter.setList(channels);
			mAdapter.notifyDataSetChanged();
		}
		if (dataJson.has("switch_auto")) {
			isAutoChannel = dataJson.optBoolean("switch_auto");
		}
		final View dragLabelView = mLocalView.findViewById(ResUtils
				.getId("drag_text_label"));
		final CheckBox autoChannel = (CheckBox)mLocalView.findViewById(ResUtils.getId("auto_channel_check"));
		final TextView channelText = (TextView)mLocalView.findViewById(ResUtils.getId("channel_label"));
		// Registered before setChecked below, so a state change made there also updates the live
		// auto flag; the listener never touches the default flag.
		autoChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mListView.setVisibility(View.GONE);
					dragLabelView.setVisibility(View.GONE);
					BlockEditModeUtil.getInstance().setIsAutoChannel(true);
					channelText.setText(ResUtils.getStringId("flybird_setting_channel_auto_label"));
				} else {
					mListView.setVisibility(View.VISIBLE);
					dragLabelView.setVisibility(View.VISIBLE);
					BlockEditModeUtil.getInstance().setIsAutoChannel(false);
					channelText.setText(ResUtils.getStringId("flybird_setting_channel_label"));
				}
			}
		});
		// Applies the fetched state to the views and stores it as the default that later edits are
		// compared with.
		if (isAutoChannel) {
			autoChannel.setChecked(true);
			mListView.setVisibility(View.GONE);
			dragLabelView.setVisibility(View.GONE);
			BlockEditModeUtil.getInstance().setIsAutoChannelDefault(true);
			channelText.setText(ResUtils.getStringId("flybird_setting_channel_auto_label"));
		} else {
			autoChannel.setChecked(false);
			mListView.setVisibility(View.VISIBLE);
			dragLabelView.setVisibility(View.VISIBLE);
			BlockEditModeUtil.getInstance().setIsAutoChannelDefault(false);
			channelText.setText(ResUtils.getStringId("flybird_setting_channel_label"));
		}
	}
	
	@Override
	public void reShowSettingDialog() {
		
	}
	
	private boolean isSettingChange() {
		return BlockEditModeUtil.getInstance().isSubmitValueChange() || BlockEditModeUtil.getInstance().isAutoChannelChange();
	}
	
	/**
	 * Sends a local broadcast with no extras, both when the page opens and after a successful
	 * save.
	 */
	private void sendChannelChangeBroadCast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		Intent changeIntent_lbbm = new Intent("MQPPayChannelOrderChanged");
		localBroadcastManager.sendBroadcast(changeIntent_lbbm);
		LogUtils.record(4, "msp", "sendChannelChangeBroadCast", "");
	}

	@Override
	public boolean onBack() {
		// Saves with code 4 when the auto switch changed, or when auto was off by default and the
		// order changed; order changes alone are not saved while auto is on by default. Otherwise
		// it leaves without saving, finishing in setting-channel mode and showing the preview in
		// other modes. It always returns true.
		if (BlockEditModeUtil.getInstance().isAutoChannelChange() || 
				(!BlockEditModeUtil.getInstance().getAutoChannelDefault() && BlockEditModeUtil.getInstance().isSubmitValueChange())) {
			saveChangeData(4);
		} else {
			//收银台发起入口, 不走preView
			if (ExternalinfoUtil.isSettingChannelMode(mBizId)) {
				mOperation.finish();
			} else {
				//支付发起入口，显示preView
				mOperation.preView("");
			}
		}
		return true;
	}

	/**
	 * Holds only the fields that changed: "channel" when the order changed and "switch_auto" when
	 * the auto switch changed, so with no change the object is empty.
	 */
	private JSONObject prepareSaveData() {
		JSONObject paramJson = new JSONObject();
		if (BlockEditModeUtil.getInstance().isSubmitValueChange()) {
			paramJson.put("channel", BlockEditModeUtil.getInstance().getSubmitValue());
		}
		if (BlockEditModeUtil.getInstance().isAutoChannelChange()) {
			paramJson.put("switch_auto", BlockEditModeUtil.getInstance().getAutoChannel());
		}
		return paramJson;
	}
	
	public static class ChannelItem{
		public boolean isEditMode;
		public String name;
	}
}
