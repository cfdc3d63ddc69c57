/*
 * Splits one incoming IM message, made of several MsgItem parts, into a list of MessageItem
 * objects. Each part addressed to this client gets its own consecutive local ID, plus the shared
 * real ID, sender, time and recipient. Client extension data is applied to every part and server
 * extension data only to subtype 0. A switch on the subtype then parses the content through the
 * matching packer or processor, and any part that fails a required parse is dropped. Security tips
 * from the server data become extra system messages, appended right after the message they came
 * with.
 */
package com.alibaba.mobileim.channel.service;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.ImNtfImmessage;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.dynamic.DynamicMsg;
import com.alibaba.mobileim.channel.message.dynamic.DynamicMsgPacker;
import com.alibaba.mobileim.channel.message.dynamic.IDynamicPackerMsg;
import com.alibaba.mobileim.channel.message.profilecard.IProfileCardPackerMessage;
import com.alibaba.mobileim.channel.message.profilecard.ProfileCardMessagePacker;
import com.alibaba.mobileim.channel.message.profilecard.ProfileMessageItem;
import com.alibaba.mobileim.channel.message.share.ISharePackerMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsgPacker;
import com.alibaba.mobileim.channel.message.template.ITemplatePackerMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsgPacker;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.config.ConfigUtils;
import com.alibaba.util.MessageShowTypeProtocolProcesser;
import com.alibaba.util.OriginalImageRelatedBasicProcesser;
import com.alibaba.util.ShortVideoProtocalProcesser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgConverter {

	private static final String TAG = "";

	public static List<MessageItem> getMessageFromMsgItemList(WXContextDefault ctx,  long msgId,
			long time, String sendId,String sendNick, List<MsgItem> lists,boolean isOfflineMsg, ImNtfImmessage imNtfImmessage) {
		String msgToId="";
		// The time is in seconds, so 5 becomes 5000 ms. When imNtfImmessage is present, its own
		// send time and recipient replace this value.
		long msgSendTimeMills=time*1000;
		if(imNtfImmessage!=null){
			msgToId = imNtfImmessage.getMsgToId();
		    msgSendTimeMills = imNtfImmessage.getSendTimeMillis();
		}
		List<MessageItem> msgList = new ArrayList<MessageItem>();
		if(lists==null){
			return msgList;
		}
		
		boolean trimContent = false;//存在非文本子项时，丢弃内容为空白的子项
		// If even one non-null part has a nonzero subtype, parts whose content is only spaces,
		// newlines, carriage returns or tabs are dropped. Parts made only of subtype 0 are all
		// kept, even when blank.
		for (MsgItem item : lists) {
			if (item != null && item.getSubType() != (byte) 0) {
				trimContent = true;
				break;
			}
		}
		// 所有拆分出的消息共用原始消息ID
		long originalMsgId = msgId;
		// Each message built consumes the next ID. For example, msgId 100 with three kept parts
		// gives IDs 100, 101 and 102, all with real ID 100. Parts skipped before construction
		// consume no ID.
		for (MsgItem item : lists) {
			if (item == null||item.getData()==null) {
				continue;
			}
			//过滤掉不是发给自己的子项
			if((item.getReceiverFlag()&1)!=1){
				continue;
			}
			// Decoded with the platform default charset. The raw bytes are also kept as the blob.
			String content = new String(item.getData());
			if (trimContent && isEmptyContent(content)) {
				WxLog.d("","content trim");
				continue;
			}
			MessageItem message = null;
			int type = item.getSubType();
			// Only subtypes 65, 52, 55 and 112 get specialised classes, and the switch below casts
			// to those. Subtype 112 becomes a DynamicMsg only while the per-account switch is on.
			if (type == 65) {
				message = new TemplateMsg(msgId++);
			} else if(type == 52){
				message = new ProfileMessageItem(msgId++);
			} else if (type == 55){
				message = new ShareMsg(msgId++);
			} else if (type == 112) { //IMMSCDynamic
				//动态分发消息，只有满足小流量一部分开关打开的情况下才使用IMMSCDynamic的辨色
				if(ConfigUtils.enableDynamicCardMessage(ctx.getId())){
					message = new DynamicMsg(msgId++);
				}else{
					message = new MessageItem(msgId++);
				}
			}
			else {
				message = new MessageItem(msgId++);
			}
			
			message.setRealMsgId(originalMsgId);
			
			message.setTime(time);
			message.setMsgSendTimeMillis(msgSendTimeMills);
			message.setAuthorId(sendId);
			message.setAuthorName(sendNick); 
			message.setMsgToId(msgToId);
			message.setMsgSendTimeMillis(msgSendTimeMills);
			message.setSubType(item.getSubType());
			message.setPreviewUrl(item.getUrl());
			message.setPlayTime(item.getPlayTime());
			message.setFileSize(item.getFileSize());
			message.setContent(content);
			message.setBlob(item.getData());
			// Runs before the subtype switch, so the image and show-type rework in the switch can
			// override what the client data set.
			unpackClientData(message, item.getCliExtData());
			if (item.getSubType() == 0)
				unpackServerData(message, item.getSrvExtData());
			switch (type) {
			default:
				break;
			case 1:
					message.setContent(content);
					OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, content, false);
					MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
				break;
			case 4:
				OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, content, false);
				MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
				break;
			case 6:
			{
				String url = item.getUrl();
				if(!TextUtils.isEmpty(url)&&url.startsWith("http")){
				    //do nothing
				}
				break;
			}
			case 7:
			{
				//旧格式的原图消息
				JSONObject json;
				String md5;
				String origFile;
				try {
					json = new JSONObject(content);
					md5 = json.getString("md5");
					origFile = WXUtil.checkHttpUrl(URLDecoder.decode(json.getString("origfile")));
				} catch (JSONException e1) {
					WxLog.w(TAG, "ww image json",e1);
					WxLog.e("WxException", e1.getMessage(), e1);
					// Drops this part entirely, but its ID has already been consumed, which leaves
					// a gap in the sequence.
					continue;
				}
				// Keeps the message with its raw JSON content when either value is null.
				if (md5 == null || origFile == null)
					break;
				message.setContent(origFile);
				OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, origFile, false);
				MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
				message.setMd5(md5);
				break;
			}
			case 8:
			{
				WXUtil.convertGeoMsg(content, message);
				break;
			}
			case 52:
			{
				IProfileCardPackerMessage iProfileCardMsg = (IProfileCardPackerMessage)message;
				ProfileCardMessagePacker packer = new ProfileCardMessagePacker(iProfileCardMsg);
				// When profile-card or share parsing fails, the message is still kept with its
				// blob, unlike the template and dynamic cases.
				int ret = packer.unpackData(content);
				if (ret == 0)
				{
					message.setBlob(null);
				}
				
				break;
			}
			case 55:
			{
				ISharePackerMsg shareMsg = (ISharePackerMsg)message;
				ShareMsgPacker packer = new ShareMsgPacker(shareMsg);
				int ret = packer.unpackData(content);
				if (ret == 0)
				{
					message.setBlob(null);
				}
				
				break;
			}
			case 65:
			{
				ITemplatePackerMsg tMsg = (ITemplatePackerMsg)message;
				TemplateMsgPacker packer = new TemplateMsgPacker(tMsg);
				// When a template fails to parse, the message is set to null and then skipped
				// below.
				int ret = packer.unpackData(content);
				if (ret == 0)
				{
					message.setBlob(null);
				}
				else
				{
					message = null;
				}
				break;
			}
			case 112://IMMSCDynamic 动态分发消息内容解析
				//如果开关打开就走动态分发
				if(ConfigUtils.enableDynamicCardMessage(ctx.getId())){
					IDynamicPackerMsg tMsg = (IDynamicPackerMsg)message;
					DynamicMsgPacker packer = new DynamicMsgPacker(tMsg);
					int ret = packer.unpackData(content);
					if (ret == 0)
					{
						message.setBlob(null);
					}
					else
					{
						message = null;
					}
				}
				break;
			case 3:
				// Gets the output list as well as the message and the part.
				ShortVideoProtocalProcesser.unpackP2PShortVideoMessage(msgList,message,item);
				break;
			}

			if (message == null) {
				continue; //跳过这种无法动态解析的消息
			}
			msgList.add(message);
			try {
				// Tips are generated only for subtype 0 parts from another user. Any exception
				// here is logged, and the message already added stays in the list.
				if (sendId.equals(ctx.getId()) || type != 0) {
					continue;
				}
				// 每条安全提示生成一条系统消息
				if (message.getSecurityTips() != null && message.getSecurityTips().size() > 0) {
					List<String> tips = message.getSecurityTips();
					for (int j = 0; j < tips.size(); j++) {
						// Tip messages take IDs after the current one. So with two tips on message
						// 100, they get 101 and 102, and the next part starts at 103. They get
						// subtype -3 and no real ID.
						MessageItem msg = new MessageItem(msgId++);
						msg.setTime(time);
						msg.setAuthorId(sendId);
						msg.setAuthorName(sendNick);
						
						msg.setMsgToId(msgToId);
						msg.setMsgSendTimeMillis(msgSendTimeMills);
						msg.setSubType(-3);
						msg.setContent(tips.get(j));
						msgList.add(msg);
					}
				}
			} catch (Exception e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return msgList;
	}
	
	/**
	 * 解析客户端扩展字段
	 * 
	 * @param msgItem
	 * @param clientData
	 */
	public static boolean unpackClientData(MessageItem msgItem, String clientData) {
		// Empty data or invalid JSON returns false and leaves the item unchanged. Otherwise the
		// result is what the show-type processor returns.
		if (!TextUtils.isEmpty(clientData)) {
			try {
				JSONObject cliExtDataJsonObject = new JSONObject(clientData);
				if (cliExtDataJsonObject != null) {
					// 消息来源字段
					if (cliExtDataJsonObject.has("from")) {
						msgItem.setFrom(cliExtDataJsonObject.optString("from"));
					}
				} 
				
				boolean isReworkedOriginalPic = false;
				// The original-picture result feeds into the show-type step, so these two calls
				// must stay in this order.
				isReworkedOriginalPic = OriginalImageRelatedBasicProcesser.isReworkedOriginalPicMessageByExtData(msgItem, isReworkedOriginalPic,cliExtDataJsonObject);
				boolean isReworkedShowType = false;
				isReworkedShowType = MessageShowTypeProtocolProcesser.isReworkedShowTypeMessageByExtData(msgItem, isReworkedOriginalPic,cliExtDataJsonObject);
				return isReworkedShowType;
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return false;
	}
	
	
	/**
	 * 解析服务端扩展字段
	 * 
	 * @param msgItem
	 * @param serverData
	 */
	private static void unpackServerData(MessageItem msgItem, String serverData) {
		// Once the JSON parses, the tips list is always set, and is empty when there are none. The
		// security level is set only when its key exists.
		if (!TextUtils.isEmpty(serverData)) {
			try {
				JSONObject srvExtDataJsonObject = new JSONObject(serverData);
				if (srvExtDataJsonObject != null) {
					if (srvExtDataJsonObject.has("security")) {
						msgItem.setSecurity(srvExtDataJsonObject.optInt("security"));
					}
					List<String> msgList = parseSecurityTips(srvExtDataJsonObject);
					msgItem.setSecurityTips(msgList);
				}
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
	}

	public static List<String> parseSecurityTips(JSONObject msgObject) {
		// Keeps the array order and skips entries that are not objects, have no "ntf_msg", or have
		// an empty one.
		List<String> msgList = new ArrayList<String>();
		if (msgObject.has("tips")) {
			JSONArray tips = msgObject.optJSONArray("tips");
			for (int i = 0; i < tips.length(); i++) {
				JSONObject tip = tips.optJSONObject(i);
				if (tip != null && tip.has("ntf_msg")) {
					String msgContent = tip.optString("ntf_msg");
					if (!WXUtil.isEmpty(msgContent)) {
						msgList.add(msgContent);
					}
				}
			}
		}
		return msgList;
	}
	
	private static boolean isEmptyContent(String content){
		// Only these four characters are removed, so other whitespace such as a non-breaking space
		// counts as content.
		return content==null||content.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", "").length()==0;
	}

}
