/* Stand-in for the template engine's context builder. */
package com.alipay.android.app.template;

import android.content.Context;

import com.alipay.android.app.birdnest.service.FlybirdTemplateKeyboardService;
import com.alipay.android.app.template.event.TElementEventHandler;

public class Builder {
    final Context mContext;
    String mTemplateId;
    String mDataContent;
    String mTemplateJson;
    TElementEventHandler mEventHandler;

    public Builder(Context context) {
        mContext = context;
    }

    public Builder setPluginFactory(FBPluginFactory factory) {
        return this;
    }

    public Builder setTemplateId(String tplId) {
        mTemplateId = tplId;
        return this;
    }

    public Builder setDataContent(String js) {
        mDataContent = js;
        return this;
    }

    public Builder setTElementEventHandler(TElementEventHandler handler) {
        mEventHandler = handler;
        return this;
    }

    public Builder setmKeyboardService(FlybirdTemplateKeyboardService service) {
        return this;
    }

    public Builder setmPasswordService(TemplatePasswordService service) {
        return this;
    }

    public Builder setTemplateJson(String json) {
        mTemplateJson = json;
        return this;
    }

    public Builder setUseQuickPayTemplateManager(boolean use) {
        return this;
    }

    /** Null when there is no template to render. */
    public FBContext create() {
        if (mTemplateJson == null || mTemplateJson.length() == 0) {
            return null;
        }
        return new FBContext(this);
    }
}
