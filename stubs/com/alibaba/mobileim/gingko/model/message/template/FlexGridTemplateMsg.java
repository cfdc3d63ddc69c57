/* Stand-in for the IM SDK's grid-template message: parses the template body ("cs", "f", "bc", "url", "tx", "tc", "ts", "rds", "ac", "sv") into Boxes. */
package com.alibaba.mobileim.gingko.model.message.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlexGridTemplateMsg extends BaseTemplateMsg {
    private Box view;

    public Box getViewFromTmp(JSONObject style, JSONObject layout, JSONObject body, boolean root) throws JSONException {
        return body == null ? null : parse(body);
    }

    private static Box parse(JSONObject node) throws JSONException {
        Box box = new Box();
        box.cs = node.optString("cs", "box");
        JSONArray f = node.optJSONArray("f");
        if (f != null && f.length() >= 4) {
            box.x = (float) f.optDouble(0);
            box.y = (float) f.optDouble(1);
            box.w = (float) f.optDouble(2);
            box.fitHeight = "FIT".equals(f.optString(3));
            box.h = box.fitHeight ? 0 : (float) f.optDouble(3);
        }
        box.bgColor = node.optString("bc", null);
        box.url = node.optString("url", null);
        box.text = node.optString("tx", null);
        box.textColor = node.optString("tc", null);
        box.textSize = (float) node.optDouble("ts", 0);
        box.radius = (float) node.optDouble("rds", 0);
        JSONArray ac = node.optJSONArray("ac");
        for (int i = 0; ac != null && i < ac.length(); i++) {
            box.actions.add(ac.getString(i));
        }
        JSONArray sv = node.optJSONArray("sv");
        for (int i = 0; sv != null && i < sv.length(); i++) {
            box.children.add(parse(sv.getJSONObject(i)));
        }
        return box;
    }

    public Box getView() {
        return view;
    }

    public void setView(Box view) {
        this.view = view;
    }
}
