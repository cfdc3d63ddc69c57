/*
 * Stand-in for the IM SDK's action runner. Actions are URIs: "wangx://h5/autologinopen?url=U"
 * and plain http(s) URLs open the page in the kit's web screen; "wangx://p2sconversation/..."
 * sends chat_msg from fromId to toId (long ids) through the IM server. Other actions are ignored.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.ui.web.CustomHybridActivity;

import java.util.List;

public class ActionUtils {
    public static void callActions(Context context, List<String> actions, EgoAccount account) {
        for (String action : actions) {
            callSingleAction(context, action, account);
        }
    }

    public static void callAction(Context context, List<String> actions, EgoAccount account) {
        callActions(context, actions, account);
    }

    public static void callSingleAction(Context context, String action, EgoAccount account) {
        if (action == null) {
            return;
        }
        Uri uri = Uri.parse(action);
        String url = null;
        if ("wangx".equals(uri.getScheme()) && "h5".equals(uri.getHost())) {
            url = uri.getQueryParameter("url");
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            url = action;
        } else if ("wangx".equals(uri.getScheme()) && "p2sconversation".equals(uri.getHost())) {
            ImServer.sendByLongIds(uri.getQueryParameter("fromId"), uri.getQueryParameter("toId"), uri.getQueryParameter("chat_msg"));
        }
        if (url != null) {
            context.startActivity(new Intent(context, CustomHybridActivity.class).putExtra(CustomHybridActivity.EXTRA_URL, url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
