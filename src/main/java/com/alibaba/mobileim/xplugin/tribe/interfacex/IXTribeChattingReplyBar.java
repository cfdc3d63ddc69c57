/*
 * Declares the tribe reply bar plugin: building tribe text messages, inserting and deleting
 * @-mention spans in the input text, and collecting mention targets. prepareAtTarget turns content
 * into an AtTarget, whose lists the caller then reads back through its getters.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.util.IKeepClassForProguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IXTribeChattingReplyBar extends IKeepClassForProguard {
	
	/**
	 * AT_ALL_KEY and AT_ALL_VALUE hold the same literal, so code comparing a value against either
	 * one matches the other.
	 */
	public static final String AT_ALL_KEY = "all";

	public static final String AT_ALL_VALUE = "all";
	
	public static final String AT_MEMBER_MAP = "atMemberMap";

	public YWMessage createTribeTextMessage(final String text);
	
	public void handleTribeAtSpan(final SpannableStringBuilder span, final int start,  final int len,  final int flag);
	
	public AtTarget prepareAtTarget(String content);
	
	public void setContentText();
	
	public void init(ChattingReplayBar chattingReplayBar, String mTribeShowName, final Activity activity);
	
	public void handleTribeDeleteCaseAtText(final Editable editable,  final int position, final String str, final boolean isClickDel);
	
	public void listScrollToBottom();
	
	public void showKeyboard();
	
	public void clearTribeAtDatas();
	
	public boolean checkSelectPeople(String name, boolean hasAt);
	
	/**
	 * Plain holder with public fields. Both lists start empty rather than null, and the getters
	 * return those same list objects, so adding to a returned list changes this target.
	 */
	public class AtTarget {
		public boolean atAll;
		public List<HashMap<String, String>> members=new ArrayList<HashMap<String,String>>();
		public List<String> atMembers=new ArrayList<String>();

		public List<HashMap<String,String>> getAtMembersWithNick() {
			return members;
		}

		public List<String> getAtMembers() {
			return atMembers;
		}

		/**
		 * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into
		 * the primitive field.
		 */
		public void setAtAll(Boolean atAll) {
			this.atAll = atAll;
		}

	}

	public void handleAtMembers(Map<String, String> tribeAtOthers, boolean atAll);

	public EditText getCurrentEditText();
	
	public void handleMemberSelectRequestCode(Intent data);
	
	public void handleAtMsg(String atMsg, HashMap<String, String> stringStringHashMap);
	
	public void hideRecordWindow();
}
