/* Stand-in for the payment server's template store, in process: the templates it has published, by id. */
package com.alipay.android.app.ctemplate.transport;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.plugin.ITemplateTransport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateServer {
    private static final Map<String, Template> sPublished = new HashMap<String, Template>();

    public static synchronized void publish(Template template) {
        sPublished.put(template.tplId, template);
    }

    static synchronized Template get(String tplId) {
        return sPublished.get(tplId);
    }

    /** The transport through which the cashier asks the server for the templates to sync. */
    public static ITemplateTransport transport() {
        return new ITemplateTransport() {
            @Override
            public List<String> querySyncTpls(String birdParams) {
                return all();
            }
        };
    }

    static synchronized List<String> all() {
        List<String> list = new ArrayList<String>();
        for (Template t : sPublished.values()) {
            list.add(JSON.toJSONString(t));
        }
        return list;
    }
}
