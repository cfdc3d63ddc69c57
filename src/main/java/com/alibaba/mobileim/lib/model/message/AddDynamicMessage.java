/*
 * A message whose content string is a JSON object holding an add_expand block: update time,
 * status, template JSON and business account. The Cursor constructors load the row, then
 * decodeAddExpand reads the block and inflates mTemplate. createAddExpand writes the current
 * fields back into content, and updateTemplate saves that content to the messages provider.
 * inflate builds a Template in createTemplate, which maps the header to a Business and copies the
 * template fields, then applies the per-app degrade rule, then builds a FlexGridTemplateMsg view
 * tree from body, layout and style.
 */
package com.alibaba.mobileim.lib.model.message;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.model.message.dynamic.Business;
import com.alibaba.mobileim.gingko.model.message.dynamic.Template;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.Constract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDynamicMessage extends DynamicMessage {
	public static final String TAG = "AddDynamicMessage";
	/**
	 * Fallback template. It is the initial templateContent and is used again when decoding finds
	 * an empty template_content. It is static and not final, so reassigning it changes the
	 * fallback for every later decode.
	 */
	public static String defaultTemplate = "{\"header\":{\"groupType\":0,\"title\":\"小旺\",\"summary\":\"SUMMARY\",\"degrade\":{\"alternative\":\"消息类型不支持\",\"strategy\":{\"default\":0}},\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"f\":[0,0,12,\"FIT\"],\"sv\":[{\"cs\":\"img\",\"f\":[0,0,12,0.16],\"url\":\"https://img.example/tfs/header-855-12.png\"},{\"f\":[0,0,12,1.6],\"sv\":[{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#f2f3f7\",\"f\":[0.463,0.463,3.6,0.674]},{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#f2f3f7\",\"f\":[0,0.2,12,0.06]}],\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"ds\":\"flex\"},{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#f2f3f7\",\"f\":[0.463,0.463,8.45,0.674]},{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#f2f3f7\",\"f\":[0.463,0.463,4.9,0.674]},{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#f2f3f7\",\"f\":[0.463,0.463,5.95,0.674]},{\"cs\":\"box\",\"ds\":\"fix\",\"bc\":\"#ffffff\",\"f\":[0.463,0.463,12,0.463]}],\"fd\":\"column\",\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"ds\":\"flex\",\"rds\":0.13,\"ac\":[\"ACTION\"]},\"layout\":\"side\"},\"id\":20014}}";
	public static final String STATUS = "status";
	public static final String RECENT_UPDATE_TIME = "recent_update_time";
	public static final String TEMPLATE_CONTENT = "template_content";
	public static final String ADD_EXPAND = "add_expand";
	public static final String BIZ_ACCOUNT = "biz_account";
	
	/**
	 * Values stored under add_expand.status. A missing status decodes as 0 because optInt defaults
	 * to 0, so it reads as STATUS_INIT.
	 */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_NEED_UPDATE = 1;
	public static final int STATUS_UPDATING = 2;
	public static final int STATUS_UPDATED = 3;
	public static final int STATUS_FIRST_UPDATING = 4;

	// 更新时间
	public long recentUpdateTime = 0l;
	//此消息状态
	public int status = STATUS_INIT;
	//模板内容
	public String templateContent = defaultTemplate;
	
	//不需要存库的变量
	public boolean needUpdateUI = true;
	
	public boolean loadTemplateFromNetSuccess = true;
	
	/**
	 * Fields keep their initializers here. mTemplate stays null because only decodeAddExpand
	 * assigns it.
	 */
	public AddDynamicMessage(){
		
	}
	
	/**
	 * decodeAddExpand must run after super has loaded the row, because it reads getContent().
	 */
	public AddDynamicMessage(Cursor cur) {
		super(cur);
		decodeAddExpand();
	}
	
	public AddDynamicMessage(Cursor cur,EgoAccount ego) {
		super(cur,ego);
		decodeAddExpand();
	}
	
	/**
	 * Parses the current content as a JSON object, then adds or replaces its add_expand key with
	 * the current field values; other keys stay as they were. Empty content is left alone. Content
	 * that is not a JSON object is logged and left unchanged, so the new fields are not stored.
	 */
	public void createAddExpand(){
		if(!TextUtils.isEmpty(getContent())){
			try {
				JSONObject addExpandCreateObject = new JSONObject(getContent());
				JSONObject object = new JSONObject();
				object.put(RECENT_UPDATE_TIME, recentUpdateTime);
				object.put(STATUS, status);
				object.put(TEMPLATE_CONTENT, templateContent);
				object.put(BIZ_ACCOUNT, bizAccount);
 				addExpandCreateObject.put(ADD_EXPAND, object);
 				this.setContent(addExpandCreateObject.toString());
			} catch (JSONException e) {
				WxLog.i(TAG, "创建失败 expand="+getContent()+",e="+e.toString());
				e.printStackTrace();
			}
		}	
	}

	/**
	 * With empty content, the fields are reset and templateContent becomes "" rather than the
	 * default, and mTemplate is not set. When content has no add_expand key, an empty object is
	 * used instead: time and status become 0, bizAccount becomes "", and the template falls back
	 * to defaultTemplate. A parse error leaves the fields at their initial values.
	 */
	private void decodeAddExpand(){
		if(TextUtils.isEmpty(getContent())){
			status = STATUS_INIT;
			recentUpdateTime = 0l;
			templateContent = "";
			bizAccount = "";
			return;
		}
		try {
			JSONObject addExpandObject = new JSONObject(getContent());
			JSONObject object = addExpandObject.optJSONObject(ADD_EXPAND);
			if (object == null)
				object = new JSONObject();
			recentUpdateTime = object.optLong(RECENT_UPDATE_TIME); 
			status = object.optInt(STATUS);
			templateContent = object.optString(TEMPLATE_CONTENT);
			if(TextUtils.isEmpty(templateContent))
				templateContent = defaultTemplate;
			bizAccount = object.optString(BIZ_ACCOUNT);
			// This can be null if the template JSON is rejected or the degrade rule drops it.
			// Callers of mTemplate must allow for that.
			mTemplate = inflate(templateContent, this);
			WxLog.i("debug", "读取 id="+getMsgId()+",status="+getStatus());
		} catch (JSONException e) {
			WxLog.i(TAG, "解析失败 expand="+getContent()+",e="+e.toString());
			e.printStackTrace();
		}
	}
	
	/*decodeAddExpand里使用*/
	public Template mTemplate;
	
	/**
	 * When bizAccount is empty, the author comes from the message itself. Otherwise AccountUtils
	 * splits bizAccount into a short id, used as both author ids, and a prefix, used as the
	 * appkey. The message id, time, conversation and full content are then copied onto the
	 * template.
	 */
	public Template inflate(String data, AddDynamicMessage message) {
        Template template = inflate( data);
        if(template!=null){
        	if(TextUtils.isEmpty(message.getBizAccount())){
        		template.setmAuthorId(message.getAuthorId());
            	template.setAuthorUserId(message.getAuthorUserId());
                template.setAuthorAppkey(message.getAuthorAppkey());	
        	}else{
        		String id = AccountUtils.getShortUserID(message.getBizAccount());
        		String appkey = AccountUtils.getPrefixFromUserId(message.getBizAccount());
        		template.setmAuthorId(id);
            	template.setAuthorUserId(id);
                template.setAuthorAppkey(appkey);	
        	}
    		template.setmMsgId(message.getMsgId());
    		template.setmTime(message.getTime());
    		template.setmCvsId(message.getConversationId());
    		template.setContent(message.getContent());
        }
        return template;
    }

    /**
     * 解析消息和模板构建Template 对象
     *
     * @param data 模板JSON数据
     */
	public Template inflate(String data) {
		  // createTemplate returns null in several cases, and then null is returned. The view tree
		  // is built only when getTmp() is set, which needs template.data to be a JSON object.
		  Template template = createTemplate(data);
	        if (template != null && template.getTmp() != null) {
	            FlexGridTemplateMsg templateMsg;
	            try {
	                templateMsg = new FlexGridTemplateMsg();
	                JSONObject tmpObject = new JSONObject(template.getTmp());
	                JSONObject body = null;
	                JSONObject layout = null;
	                JSONObject style = null;
	                if (tmpObject.has("body")) {
	                    body = tmpObject.optJSONObject("body");
	                }

	                if (tmpObject.has("layout")) {
	                    layout = tmpObject.optJSONObject("layout");
	                }

	                if (tmpObject.has("style")) {
	                    style = tmpObject.optJSONObject("style");
	                }

	                // Any section missing from the data is passed as null.
	                Box box = templateMsg.getViewFromTmp(style, layout, body, true);
	                if (tmpObject.has("from")) {
	                    templateMsg.setFrom(tmpObject.getString("from"));
	                }

	                templateMsg.setView(box);
	                template.setmTemplateMsg(templateMsg);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }

	        return template;
	}
	
	/**
	 * Returns null when the string is empty, has no template or no template id, is not valid JSON,
	 * or when the degrade rule drops it. The header is optional. For the default template, id
	 * 20014 gives tmpid 20014, the data object becomes tmp, and layout is "side".
	 */
	private Template createTemplate(String msgString) {
        Business biz = null;
        Template template = new Template();
        if (TextUtils.isEmpty(msgString)) {
            template = null;
        } else {
            try {
                JSONObject msgObject = new JSONObject(msgString);
                String tmp = null;
                if (msgObject.has("header")) {
                    JSONObject headerObj = msgObject.getJSONObject("header");
                    if (headerObj == null) {
                        return null;
                    }

                    // unpackBiz returns null for a malformed header. The template is then kept,
                    // but the header fields and the degrade check are skipped.
                    biz = this.unpackBiz(headerObj);
                }

                if (msgObject.has("template")) {
                    JSONObject tmpObj = msgObject.getJSONObject("template");
                    JSONObject data;
                    if (tmpObj.has("id")) {
                        int tmpId = tmpObj.getInt("id");
                        String userData = null;
                        String bgLeft = null;
                        String layout = null;
                        String bgCenter = null;
                        String bgRight = null;
                        double wd = 0.0D;
                        if (tmpObj.has("data")) {
                            Object dataValue = tmpObj.get("data");
                            if (dataValue instanceof JSONObject) {
                                data = (JSONObject)dataValue;
                                if (data.has("layout")) {
                                    layout = data.getString("layout");
                                }

                                if (data.has("bgl")) {
                                    bgLeft = data.getString("bgl");
                                }

                                if (data.has("bgr")) {
                                    bgRight = data.getString("bgr");
                                }

                                if (data.has("bgc")) {
                                    bgCenter = data.getString("bgc");
                                }

                                if (data.has("wd")) {
                                    wd = data.optDouble("wd");
                                }

                                tmp = data.toString();
                            }
                        }

                        if (tmpObj.has("userData")) {
                            userData = tmpObj.getString("userData");
                        }

                        // tmp stays null when data is missing or is not an object. inflate then
                        // skips building the view.
                        template.setTmpid(tmpId);
                        template.setTmp(tmp);
                        template.setData(userData);
                        template.setLayout(layout);
                        template.setBgCenter(bgCenter);
                        template.setBgLeft(bgLeft);
                        template.setBgRight(bgRight);
                        template.setWd(wd);
                        if (biz != null) {
                            template.setTitle(biz.mTitle);
                            template.setIcon(biz.mIcon);
                            template.setSummary(biz.mSummary);
                            template.setGroupid(biz.mGroupid);
                            template.setGroupType(biz.mGroupType);
                            template.setDegreeText(biz.mDegreeText);
                            template.setExpiretime(biz.mExpTime);
                            template.setAction(biz.mActionJson);
                            String type = biz.mDegreeType;
                            int defaultType = biz.mDegradeDefaultType;
                            template = this.handleDegradeType(template, type, defaultType);
                        }
                    } else {
                        template = null;
                    }
                } else {
                    template = null;
                }
            } catch (JSONException e) {
                template = null;
                WxLog.e("WxException", e.getMessage(), e);
            }

        }
        return template;
    }
	
	  /**
     * 解析VIew 头部
     */
    private Business unpackBiz(JSONObject jsonHeader) {
        Business biz = new Business();

        try {
            if (jsonHeader.has("title")) {
                biz.mTitle = jsonHeader.getString("title");
            }

            if (jsonHeader.has("summary")) {
                biz.mSummary = jsonHeader.getString("summary");
            }

            if (jsonHeader.has("icon")) {
                biz.mIcon = jsonHeader.getString("icon");
            }

            if (jsonHeader.has("groupid")) {
                biz.mGroupid = jsonHeader.getString("groupid");
            }

            if (jsonHeader.has("groupType")) {
                biz.mGroupType = jsonHeader.getInt("groupType");
            }

            if (jsonHeader.has("degrade")) {
                JSONObject degrade = jsonHeader.getJSONObject("degrade");
                if (degrade.has("alternative")) {
                    biz.mDegreeText = degrade.getString("alternative");
                }

                if (degrade.has("strategy")) {
                    // The strategy is read twice: as JSON text for the per-app lookup in
                    // handleDegradeType, and as an object for its default value.
                    biz.mDegreeType = degrade.getString("strategy");
                    JSONObject strategy = degrade.getJSONObject("strategy");
                    if (strategy.has("default")) {
                        biz.mDegradeDefaultType = strategy.getInt("default");
                    }
                }
            }

            if (jsonHeader.has("expiretime")) {
                biz.mExpTime = jsonHeader.getInt("expiretime");
            }

            if (jsonHeader.has("action")) {
                try {
                    JSONArray actionArray = jsonHeader.getJSONArray("action");
                    // Wraps the array so it is stored as an object, for example [a] becomes
                    // {"action":[a]}.
                    biz.mActionJson = "{\"action\":" + actionArray.toString() + "}";
                } catch (JSONException e) {
                    biz.mActionJson = null;
                    WxLog.e("WxException", e.getMessage(), e);
                }
            }
        } catch (JSONException e) {
            WxLog.e("WxException", e.getMessage(), e);
            biz = null;
        }

        return biz;
    }
    
    /**
     * Looks up the current app id as a key in the strategy JSON. A value of 2 drops the template
     * (null); any other value is stored as the degrade type string. Without that key, or with no
     * strategy at all, defaultType is used by the same rule. For example, {"default":0} has no
     * app-id key, so with defaultType 0 the degree type becomes "0". Strategy text that is not
     * valid JSON drops the template.
     */
    private Template handleDegradeType(Template template, String type, int defaultType) {
        try {
            if (type != null) {
                JSONObject degradeType = new JSONObject(type);
                String appIdStr = String.valueOf(IMChannel.getAppId());
                if (degradeType != null && degradeType.has(appIdStr)) {
                    int value = degradeType.getInt(appIdStr);
                    if (value == 2) {
                        template = null;
                    } else {
                        template.setDegreeType(String.valueOf(value));
                    }
                } else if (degradeType != null && !degradeType.has(appIdStr) || degradeType == null) {
                    if (defaultType == 2) {
                        template = null;
                    } else {
                        template.setDegreeType(String.valueOf(defaultType));
                    }
                }
            } else if (defaultType == 2) {
                template = null;
            } else {
                template.setDegreeType(String.valueOf(defaultType));
            }
        } catch (JSONException e) {
            template = null;
        }

        return template;
	}
	
	public int getStatus(){
		return status;
	}
	
	/**
	 * Only changes the field; nothing is stored until updateTemplate.
	 */
	public boolean setStatus(int status){
		this.status = status;
		return true;
	}

	/**
	 * createAddExpand must run first, so that content carries the new status, time and template
	 * before the row is written. The row is matched by message id, author id as sendId, and
	 * conversation id; mUserId is passed through to DataBaseUtils.
	 */
	public void updateTemplate(final Context context,final String mUserId){
		setNeedUpdateUI(true);
		createAddExpand();
		WxLog.i(TAG, "更新 id="+getMsgId()+",status="+getStatus());
		final String where = new String("messageId=? and sendId=? and conversationId=?");
		final String[] selectionArgs = { String.valueOf(getMsgId()),getAuthorId(),getConversationId()};
		DataBaseUtils.updateValue(context,Constract.Messages.CONTENT_URI,mUserId,where,selectionArgs,this);
	}
	
	public void setNeedUpdateUI (boolean value){
		this.needUpdateUI = value;
	}
	
	public void setTemplateContent(String templateContent){
		this.templateContent = templateContent;
	}
	
	public void setRecentUpdateTime(long recentUpdateTime){
		this.recentUpdateTime = recentUpdateTime;
	}
	
	public long getRecentUpdateTime() {
		return recentUpdateTime;
	}
	
	public String getTemplateContent(){
		return templateContent;
	}
}
