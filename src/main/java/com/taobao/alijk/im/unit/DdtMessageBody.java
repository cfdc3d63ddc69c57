package com.taobao.alijk.im.unit;

import org.json.JSONObject;

/**
 * 官方账号消息体：消息内容为 JSON（title、content、buttonUrl）时解析为 Body，否则 getBody() 为 null。
 */
public class DdtMessageBody {
    private Body body;

    /**
     * summary 为消息摘要，解析只看 content。
     */
    public DdtMessageBody(String content, String summary) {
        try {
            JSONObject json = new JSONObject(content);
            body = new Body(json.optString("title", null), json.optString("content", null), json.optString("buttonUrl", null));
        } catch (Exception e) {
            // 普通文本消息，没有结构化内容
            body = null;
        }
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String title;
        private String content;
        private String buttonUrl;

        public Body(String title, String content, String buttonUrl) {
            this.title = title;
            this.content = content;
            this.buttonUrl = buttonUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }
    }
}
