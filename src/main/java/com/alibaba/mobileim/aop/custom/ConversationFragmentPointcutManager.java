/*
 * Routes conversation-list UI hooks from a fragment to whatever customization advice object is
 * registered for it. Every public method follows the same pattern: it fetches the advice through
 * the inherited getAdvices(), tests it against one specific advice interface with instanceof, and
 * on a match casts it and forwards the call with either the stored fragment or the caller's own
 * arguments. When the advice is missing or of another type, each method falls back to a fixed
 * value (null, 0, -1, false, true, an empty list or a color string) or does nothing. One advice
 * object can implement several of these interfaces, and each method checks its own interface
 * independently.
 */
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.internal.PointcutManager;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomAdvAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationAdvice2;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationFragmentAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationFragmentBgAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationFragmentLifeCycleAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationItemAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationItemClickAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomConversationTitleBarAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomEmptyViewInConversationUIAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomNotifyAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomQianniuConversationUIAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomTopConversationBgAdvice;
import com.alibaba.mobileim.aop.pointcuts.conversation.CustomViewConversationAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RoundedImageView;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.ui.IYWConversationFragment;

import java.util.Collections;
import java.util.List;

/**
 * 会话界面相关aop切点类
 */
public class ConversationFragmentPointcutManager extends PointcutManager<Fragment> {

	/**
	 * Hands the fragment to PointcutManager, which keeps it as the pointcut field; several methods
	 * below pass that field to the advice as the host fragment instead of a fragment argument.
	 */
	public ConversationFragmentPointcutManager(Fragment pointcut) {
		super(pointcut);
	}

	/**
	 * Returns null when no CustomConversationAdvice is present; otherwise the advice's own result,
	 * which may itself be null, is returned as is.
	 */
	public String getConversationHeadPath(YWConversation conversation) {
		// The advice is looked up again on every call rather than held in a field of this class,
		// so each method sees whatever getAdvices() yields at that moment.
		Advice advice = getAdvices();
		// instanceof is false for null, so a missing advice drops to the fallback below instead of
		// throwing a NullPointerException.
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			return customConversationHeadAdvice.getConversationHeadPath(
					pointcut, conversation);
		}
		return null;
	}

	/**
	 * Falls back to 0, which is never a valid Android resource id, so a caller can tell that no
	 * custom default head was supplied.
	 */
	public int getConversationDefaultHead(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			return customConversationHeadAdvice.getConversationDefaultHead(
					pointcut, conversation);
		}
		return 0;
	}

	/**
	 * Both name lookups return null without the advice; they differ only in which advice method
	 * they reach, getConversationName or getConversationNameV2.
	 */
	public String getCustomConversationName(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			return customConversationHeadAdvice.getConversationName(
					pointcut, conversation);
		}
		return null;
	}

	public String getConversationNameV2(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			return customConversationHeadAdvice.getConversationNameV2(
					pointcut, conversation);
		}
		return null;
	}
	
	/**
	 * A no-op when the advice is absent; the advice receives the stored pointcut, not a
	 * caller-supplied fragment.
	 */
	public void onCustomConversationItemClick(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			customConversationHeadAdvice.onConversationItemClick(
					pointcut, conversation);
		}
	}

	/**
	 * Lists the menu entries for a long-pressed conversation as plain strings.
	 */
	public List<String> getCustomConversationLongClickMenuList(
			YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			return customConversationHeadAdvice.getLongClickMenuList(
					pointcut, conversation);
		}

		// Collections.emptyList() is immutable, so a caller must not add entries to this fallback;
		// doing so throws UnsupportedOperationException.
		return Collections.emptyList();
	}

	/**
	 * The chosen menu item string from the long-click list is forwarded together with the stored
	 * pointcut; the fragment argument is not passed on.
	 */
	public void onCustomConversationItemLongClick(Fragment fragment,
			YWConversation conversation, String menuItem) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customConversationHeadAdvice = (CustomConversationAdvice) advice;
			customConversationHeadAdvice.onConversationItemLongClick(
					pointcut, conversation, menuItem);
		}

	}

	/**
	 * Unlike onCustomConversationItemClick, this hook forwards the caller's fragment and returns
	 * the advice's boolean, or false when no CustomConversationAdvice is present.
	 */
	public boolean onItemClick(Fragment fragment, YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customAdvice = (CustomConversationAdvice) advice;
			return customAdvice.onItemClick(fragment, conversation);
		} else
			return false;
	}

	/**
	 * Same shape as onItemClick, for long presses: the advice's boolean is returned, false
	 * otherwise.
	 */
	public boolean onConversationItemLongClick(Fragment fragment,
			YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice) {
			CustomConversationAdvice customAdvice = (CustomConversationAdvice) advice;
			return customAdvice.onConversationItemLongClick(fragment,
					conversation);
		} else
			return false;
	}

	/*******************************************************************************
	 * *会话列表顶部自定定义title相关
	 *******************************************************************************/
	public View getCustomConversationListTitle() {
		// The four title-bar hooks below share CustomConversationTitleBarAdvice; this one returns
		// null without it.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationTitleBarAdvice) {
			CustomConversationTitleBarAdvice customAdvice = (CustomConversationTitleBarAdvice) advice;
			// The fragment must be attached when this runs: getActivity() returns null for a
			// detached fragment and the getSystemService call would then throw a
			// NullPointerException.
			LayoutInflater mLayoutInflater = (LayoutInflater) pointcut
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			// The advice gets the host fragment, its activity and the inflater so it can build the
			// title view itself.
			return customAdvice
					.getCustomConversationListTitle(
							pointcut,
							pointcut.getActivity(), mLayoutInflater);

		}
		return null;
	}

	/**
	 * Does nothing without a title-bar advice; the visibility flag is forwarded untouched together
	 * with the given view.
	 */
	public void setCustomTitleProgressBar(View mCustomView, boolean isVisible) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationTitleBarAdvice) {
			CustomConversationTitleBarAdvice customAdvice = (CustomConversationTitleBarAdvice) advice;
			customAdvice.setCustomTitleProgressBar(pointcut,
					mCustomView, isVisible);
		}
	}

	/**
	 * Defaults to false, so without a title-bar advice the title view is not reported as hidden.
	 */
	public boolean needHideTitleView(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationTitleBarAdvice) {
			CustomConversationTitleBarAdvice customAdvice = (CustomConversationTitleBarAdvice) advice;
			return customAdvice.needHideTitleView(mFragment);
		} else
			return false;

	}

	/**
	 * Same fallback as needHideTitleView: false unless the title-bar advice decides otherwise.
	 */
	public boolean needHideNullNetWarn(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationTitleBarAdvice) {
			CustomConversationTitleBarAdvice customAdvice = (CustomConversationTitleBarAdvice) advice;
			return customAdvice.needHideNullNetWarn(mFragment);
		} else
			return false;

	}

	/**
	 * Keyed on CustomConversationItemClickAdvice rather than CustomConversationAdvice; returns
	 * null when that advice is absent.
	 */
	public Intent getConversationItemClickIntent(Fragment mFragment,
			YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationItemClickAdvice) {
			CustomConversationItemClickAdvice conversationItemClickAdvice = (CustomConversationItemClickAdvice) advice;
			return conversationItemClickAdvice.getConversationItemClickIntent(
					mFragment, conversation);
		} else
			return null;
	}

	/*******************************************************************************
	 * **会话列表中，进行广告的aop接口
	 *******************************************************************************/

	public void advInit(Activity activity, ListView lvConversations) {
		// The five ad hooks all test for CustomAdvAdvice and each is a no-op without it; this one
		// hands over the activity and the conversation ListView.
		Advice advice = getAdvices();
		if (advice instanceof CustomAdvAdvice) {
			CustomAdvAdvice customAdvAdvice = (CustomAdvAdvice) advice;
			customAdvAdvice.advInit(activity, lvConversations);
		}
	}

	/**
	 * Forwards to showAdv on the advice.
	 */
	public void advShow() {
		Advice advice = getAdvices();
		if (advice instanceof CustomAdvAdvice) {
			CustomAdvAdvice customAdvAdvice = (CustomAdvAdvice) advice;
			customAdvAdvice.showAdv();
		}
	}

	/**
	 * Forwards to hiddenAdv on the advice.
	 */
	public void advHidden() {
		Advice advice = getAdvices();
		if (advice instanceof CustomAdvAdvice) {
			CustomAdvAdvice customAdvAdvice = (CustomAdvAdvice) advice;
			customAdvAdvice.hiddenAdv();
		}
	}

	/**
	 * Forwards to advPlay on the advice.
	 */
	public void advPlay() {
		Advice advice = getAdvices();
		if (advice instanceof CustomAdvAdvice) {
			CustomAdvAdvice customAdvAdvice = (CustomAdvAdvice) advice;
			customAdvAdvice.advPlay();
		}
	}

	/**
	 * Forwards to destoryAdv on the advice, keeping its spelling.
	 */
	public void destoryAdv() {
		Advice advice = getAdvices();
		if (advice instanceof CustomAdvAdvice) {
			CustomAdvAdvice customAdvAdvice = (CustomAdvAdvice) advice;
			customAdvAdvice.destoryAdv();
		}
	}

	/**
	 * Uses CustomConversationAdvice2, which also drives pull-to-refresh and rounded heads below;
	 * returns 0 when it is absent.
	 */
	public int getTribeConversationHead(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice2) {
			CustomConversationAdvice2 conversationTribeHeadAdvice = (CustomConversationAdvice2) advice;
			return conversationTribeHeadAdvice.getTribeConversationHead(
					pointcut, conversation);
		}
		return 0;
	}

	/**
	 * Asks the advice for a color string for pinned conversations.
	 */
	public String getCustomTopConversationBgColor() {
		Advice advice = getAdvices();
		if (advice instanceof CustomTopConversationBgAdvice) {
			CustomTopConversationBgAdvice customTopConversationBgAdvice = (CustomTopConversationBgAdvice) advice;
			return customTopConversationBgAdvice.getCustomTopConversationColor();
		}
		// Fixed color string returned when no CustomTopConversationBgAdvice is present.
		return "#f4fbff";
	}

	/**
	 * The advice is given the stored pointcut, not mFragment; false when no
	 * CustomConversationFragmentAdvice is present.
	 */
	public boolean enableSearchConversations(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentAdvice) {
			CustomConversationFragmentAdvice customAdvice = (CustomConversationFragmentAdvice) advice;
			return customAdvice.enableSearchConversations(pointcut);
		} else
			return false;
	}

	/**
	 * Without the advice this falls back to enableSearchConversations, which does its own lookup;
	 * if getAdvices() yields the same non-matching object there, that also returns false.
	 */
	public boolean initSearchData(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentAdvice) {
			CustomConversationFragmentAdvice customAdvice = (CustomConversationFragmentAdvice) advice;
			return customAdvice.initSearchData(pointcut);
		} else
			return enableSearchConversations(mFragment);
	}

	/**
	 * Returns the advice's answer for starting a search, false without
	 * CustomConversationFragmentAdvice.
	 */
	public boolean onBeginSearch(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentAdvice) {
			CustomConversationFragmentAdvice customAdvice = (CustomConversationFragmentAdvice) advice;
			return customAdvice.onBeginSearch(pointcut);
		} else
			return false;
	}

	/**
	 * Unlike the other search hooks, this one forwards the caller's fragment and click listener;
	 * null when the advice is absent.
	 */
	public View getCustomSearchView(Fragment mFragment,
			View.OnClickListener itemClickListener) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentAdvice) {
			CustomConversationFragmentAdvice customAdvice = (CustomConversationFragmentAdvice) advice;
			return customAdvice.getCustomSearchView(mFragment,
					itemClickListener);
		} else
			return null;
	}

	/**
	 * The recycled convertView and parent are passed through so the advice can reuse the row; null
	 * when no CustomViewConversationAdvice is present.
	 */
	public View getCustomConversationView(Context mContext,
			YWConversation conversation, View convertView, ViewGroup parent) {
		Advice advice = getAdvices();
		if (advice instanceof CustomViewConversationAdvice) {
			CustomViewConversationAdvice customAdvice = (CustomViewConversationAdvice) advice;
			return customAdvice.getCustomView(mContext, conversation,
					convertView, parent);
		} else
			return null;
	}

	/*******************************************************************************
	 * **Fragment的生命周期
	 *******************************************************************************/
	public void onActivityCreated_(Bundle savedInstanceState, Fragment mFragment) {
		// The four lifecycle hooks share CustomConversationFragmentLifeCycleAdvice and do nothing
		// without it; this one forwards the saved state bundle, which may be null.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentLifeCycleAdvice) {
			CustomConversationFragmentLifeCycleAdvice customAdvice = (CustomConversationFragmentLifeCycleAdvice) advice;
			customAdvice.onActivityCreated(savedInstanceState, mFragment);
		}
	}

	/**
	 * Forwards the resume event with the caller's fragment.
	 */
	public void onResume_(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentLifeCycleAdvice) {
			CustomConversationFragmentLifeCycleAdvice customAdvice = (CustomConversationFragmentLifeCycleAdvice) advice;
			customAdvice.onResume(mFragment);
		}
	}

	/**
	 * Forwards the destroy event with the caller's fragment.
	 */
	public void onDestroy_(Fragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentLifeCycleAdvice) {
			CustomConversationFragmentLifeCycleAdvice customAdvice = (CustomConversationFragmentLifeCycleAdvice) advice;
			customAdvice.onDestroy(mFragment);
		}
	}

	/**
	 * Takes an IYWConversationFragment rather than a Fragment, and forwards it unchanged.
	 */
	public void onInitFinished(IYWConversationFragment mFragment) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentLifeCycleAdvice) {
			CustomConversationFragmentLifeCycleAdvice customAdvice = (CustomConversationFragmentLifeCycleAdvice) advice;
			customAdvice.onInitFinished(mFragment);
		}
	}

	/*******************************************************************************
	 * ** 会话列表--空会话时展示
	 *******************************************************************************/
	public View getCustomEmptyViewInConversationUI(Context mContext) {
		// Returns null when no CustomEmptyViewInConversationUIAdvice is present.
		Advice advice = getAdvices();
		if (advice instanceof CustomEmptyViewInConversationUIAdvice) {
			CustomEmptyViewInConversationUIAdvice conversationUIAdvice = (CustomEmptyViewInConversationUIAdvice) advice;
			return conversationUIAdvice
					.getCustomEmptyViewInConversationUI(mContext);
		} else
			return null;
	}

	/*******************************************************************************
	 * ***会话列表--自定义类型
	 *******************************************************************************/
	public int getCustomItemViewTypeCount() {
		// Together with getCustomItemViewType, this tells a list adapter how many extra row types
		// exist; 0 means none.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationItemAdvice) {
			CustomConversationItemAdvice customAdvice = (CustomConversationItemAdvice) advice;
			return customAdvice.getCustomItemViewTypeCount();
		} else
			return 0;
	}

	/**
	 * Falls back to -1, which lies outside the non-negative range of view type indexes an Android
	 * adapter uses.
	 */
	public int getCustomItemViewType(YWConversation conversation) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationItemAdvice) {
			CustomConversationItemAdvice customAdvice = (CustomConversationItemAdvice) advice;
			return customAdvice.getCustomItemViewType(conversation);
		} else
			return -1;
	}

	/**
	 * The viewType value is forwarded as given, so it should come from getCustomItemViewType; the
	 * head loader and parent pass through unchanged.
	 */
	public View getCustomItemView(Fragment mFragment,
			YWConversation conversation, View convertView, int viewType,
			YWContactHeadLoadHelper mHeadLoadHelper, ViewGroup parent) {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationItemAdvice) {
			CustomConversationItemAdvice customAdvice = (CustomConversationItemAdvice) advice;
			return customAdvice.getCustomItemView(mFragment, conversation,
					convertView, viewType, mHeadLoadHelper, parent);
		} else
			return null;
	}

	/*******************************************************************************
	 * **会话列表下用自定义title
	 *******************************************************************************/
	public View getCustomConversationTitleView(Fragment mFragment,
			YWConversation conversation, View convertView, TextView defaultView) {
		// Shares CustomConversationItemAdvice with the item hooks; the default TextView is handed
		// to the advice, and null is returned without it.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationItemAdvice) {
			CustomConversationItemAdvice customAdvice = (CustomConversationItemAdvice) advice;
			return customAdvice.getCustomConversationTitleView(mFragment,
					conversation, convertView, defaultView);
		} else
			return null;
	}

	/**
	 * Defaults to true, so pull-to-refresh stays on unless CustomConversationAdvice2 turns it off;
	 * this is the only boolean hook here whose fallback is true.
	 */
	public boolean getPullToRefreshEnabled() {
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice2) {
			CustomConversationAdvice2 customAdvice = (CustomConversationAdvice2) advice;
			return customAdvice.getPullToRefreshEnabled();
		} else
			return true;
	}

	/*******************************************************************************
	 * **设置自定义背景
	 *******************************************************************************/
	public int getCustomBackgroundResId() {
		// Falls back to 0, meaning no background resource id is supplied.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationFragmentBgAdvice) {
			CustomConversationFragmentBgAdvice customAdvice = (CustomConversationFragmentBgAdvice) advice;

			return customAdvice.getCustomBackgroundResId();
		} else
			return 0;
	}
	/*******************************************************************************
	* **判断是不否需要圆角矩形的头像
	******************************************************************************/
	public boolean isNeedRoundRectHead(){
		// False unless CustomConversationAdvice2 asks for rounded-rectangle heads.
		Advice advice = getAdvices();
		if (advice instanceof CustomConversationAdvice2) {
			CustomConversationAdvice2 customAdvice = (CustomConversationAdvice2) advice;
			return customAdvice.isNeedRoundRectHead();
		} else
			return false;
	}
	
	/**
	 * Radius falls back to 0 when CustomConversationAdvice2 is absent, matching
	 * isNeedRoundRectHead's false fallback.
	 */
	public int getRoundRectRadius(){
		Advice advice=getAdvices();
		if(advice instanceof CustomConversationAdvice2){
			CustomConversationAdvice2 customAdvice=(CustomConversationAdvice2)advice;
			return customAdvice.getRoundRectRadius();
		}else{
			return 0;
		}
	}
	/*******************************************************************************
	 * **自定义“我的电脑”会话头像
	 *******************************************************************************/
	public boolean handleMyComputerConversationUIHead(RoundedImageView head,
			YWMessage msg, String userId, YWConversation cvs,
			Fragment mFragment) {
		// Lets the advice draw this conversation's head into the given view; a false result, also
		// the fallback, means the advice did not handle it.
		Advice advice = getAdvices();
		if (advice instanceof CustomQianniuConversationUIAdvice) {
			CustomQianniuConversationUIAdvice customAdvice = (CustomQianniuConversationUIAdvice) advice;
			return customAdvice.handleMyComputerConversationUIHead(head,
					msg, userId, cvs, mFragment);
		} else
			return false;
	}

	/*******************************************************************************
	 * **自定义PC在线的通知界面
	 *******************************************************************************/
	public View getCustomPCOnlineNotifyView(Context context) {
		// Returns null when no CustomNotifyAdvice is present.
		Advice advice = getAdvices();
		if (advice instanceof CustomNotifyAdvice) {
			CustomNotifyAdvice customAdvice = (CustomNotifyAdvice) advice;
			return customAdvice.getPCOnlineNotifyView(context);
		} else
			return null;
	}

}
