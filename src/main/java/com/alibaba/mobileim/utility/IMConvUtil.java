/*
 * Static checks that treat a conversation as a tribe chat when its type value equals that of Tribe
 * or HJTribe.
 */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

public class IMConvUtil {
	public static boolean isTribeConversation(YWConversation mConversation){
		return mConversation != null &&
				(mConversation.getConversationType().getValue() == YWConversationType.Tribe.getValue() 
				|| mConversation.getConversationType().getValue() == YWConversationType.HJTribe.getValue());
	}
	
	/**
	 * True only for a tribe conversation with a non-null x; a null conversation gives false.
	 */
	public static boolean isTribeConvAndXIntergreted(YWConversation mConversation, Object x){
		return isTribeConversation(mConversation) && x != null;
	}
	
}
