/*
 * Stand-in for the outside remote-log SDK's command handler: a command pushed by its server is kept
 * (read with getCommands()); there are no log files to send back.
 */
package com.taobao.tao.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TLogCommandPareser {
    private static final List<String> sCommands = new ArrayList<String>();

    public static synchronized void parseCommond(Context context, String command, String userId, String serviceId) {
        sCommands.add(command);
    }

    public static synchronized List<String> getCommands() {
        return new ArrayList<String>(sCommands);
    }
}
