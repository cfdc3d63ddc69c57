/*
 * Stand-in for the template engine's rendered page. A template here is JSON:
 * {"title":"..","fullscreen":false,"body":[{"text":".."},{"button":"..","action":{..}}]}; "{{key}}"
 * in a text takes the key's value from flybird.rpcData; a button hands its action to the event
 * handler. No script runs.
 */
package com.alipay.android.app.template;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.template.event.TElementEventHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FBContext {
    private static final Pattern RPC_DATA = Pattern.compile("flybird\\.rpcData\\s*=\\s*(\\{.*?\\})\\s*;", Pattern.DOTALL);
    private final LinearLayout mBody;
    private TextView mTitle;
    private boolean mFullscreen;

    FBContext(Builder b) {
        Context context = b.mContext;
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        try {
            JSONObject tpl = new JSONObject(b.mTemplateJson);
            JSONObject data = rpcData(b.mDataContent);
            mFullscreen = tpl.optBoolean("fullscreen");
            mTitle = new TextView(context);
            mTitle.setText(fill(tpl.optString("title"), data));
            mBody.addView(mTitle);
            JSONArray body = tpl.optJSONArray("body");
            for (int i = 0; body != null && i < body.length(); i++) {
                JSONObject item = body.getJSONObject(i);
                if (item.has("button")) {
                    Button button = new Button(context);
                    button.setText(fill(item.optString("button"), data));
                    final JSONObject action = item.optJSONObject("action");
                    final TElementEventHandler handler = b.mEventHandler;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (handler != null && action != null) {
                                handler.onEvent(TElementEventHandler.EventType.onclick, "", JSON.parseObject(action.toString()), v);
                            }
                        }
                    });
                    mBody.addView(button);
                } else {
                    TextView text = new TextView(context);
                    text.setText(fill(item.optString("text"), data));
                    mBody.addView(text);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad template " + b.mTemplateId, e);
        }
    }

    private static JSONObject rpcData(String js) {
        try {
            Matcher m = js == null ? null : RPC_DATA.matcher(js);
            return m != null && m.find() ? new JSONObject(m.group(1)) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String fill(String text, JSONObject data) {
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String k = it.next();
            text = text.replace("{{" + k + "}}", data.optString(k));
        }
        return text;
    }

    public View getContentView() {
        return mBody;
    }

    public View getBodyView() {
        return mBody;
    }

    /** "#navTxtM" is the title element. */
    public View queryView(String selector) {
        return "#navTxtM".equals(selector) ? mTitle : null;
    }

    public FBFocusable getAutoFocusable() {
        return null;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public double getBodyOpacity() {
        return 1.0;
    }

    public void reloadData(String data) {
    }

    public void destroy(HashMap<String, Object> options) {
        mBody.removeAllViews();
    }
}
