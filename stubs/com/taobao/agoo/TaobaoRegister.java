/*
 * Stand-in for the outside notification push SDK, all in this process: clicks and dismissals are
 * recorded (getReports()); receiveMessage hands a message to the app's receive service (started
 * with extras "id", "task_id" and "body").
 */
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TaobaoRegister {
    private static final List<String> sReports = new ArrayList<String>();
    private static String sReceiveService;

    public static void setAgooMsgReceiveService(String className) {
        sReceiveService = className;
    }

    public static void clickMessage(Context context, String messageId, String taskId) {
        synchronized (sReports) {
            sReports.add("click " + messageId + " " + taskId);
        }
    }

    public static void dismissMessage(Context context, String messageId, String taskId) {
        synchronized (sReports) {
            sReports.add("dismiss " + messageId + " " + taskId);
        }
    }

    public static List<String> getReports() {
        synchronized (sReports) {
            return new ArrayList<String>(sReports);
        }
    }

    public static void receiveMessage(Context context, String messageId, String taskId, String body) {
        if (sReceiveService != null) {
            context.startService(new Intent().setClassName(context, sReceiveService)
                    .putExtra("id", messageId).putExtra("task_id", taskId).putExtra("body", body));
        }
    }
}
