/* Stand-in for the template engine's handler of element events. */
package com.alipay.android.app.template.event;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.template.ITemplateClickCallback;

public interface TElementEventHandler {
    enum EventType {
        onclick, onload, onasync
    }

    boolean onEvent(EventType eventType, String eventId, JSONObject jsonParam, Object sender);

    boolean onAsyncEvent(EventType type, String jsonParam, ITemplateClickCallback callback);

    String onGetCustomAttr(Object view, String value);
}
