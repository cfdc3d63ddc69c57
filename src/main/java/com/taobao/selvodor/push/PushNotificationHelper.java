/*
 * Handles incoming push data. Every registered listener is called first, then a notification is
 * shown through the configured parser class, created reflectively, or through CommenPushParser
 * when no class is set. The listener set and the parser class are static and shared across the
 * process.
 */
package com.taobao.selvodor.push;

import android.content.Context;

import com.taobao.selvodor.push.agoo.AgooPushListener;

import java.lang.reflect.Constructor;
import java.util.HashSet;

public class PushNotificationHelper {
    /**
     * The class needs a (Context, PushApiOutData) constructor; a non-public one also works because
     * it is made accessible.
     */
    private static Class<? extends BasePushParser> sDefaultPushParserClass;

    public static void popUpNotification(BasePushParser parser) {
        parser.parser();
    }

    /**
     * A HashSet, so registering the same listener twice stores it once.
     */
    private static HashSet<AgooPushListener> sAgooPushListeners = new HashSet<AgooPushListener>();

    public static void addAgooPushListener(AgooPushListener agooPushListener){
        sAgooPushListeners.add(agooPushListener);
    }
    public static void removeAgooPushListener(AgooPushListener agooPushListener){
        sAgooPushListeners.remove(agooPushListener);
    }
    public static void popUpNotification(Context context, PushApiOutData pushApiOutData) {
        for (AgooPushListener pushListener : sAgooPushListeners){
            if (pushListener != null){
                pushListener.onPushMessage(pushApiOutData);
            }
        }
        if (sDefaultPushParserClass != null){
            try {
                Constructor<? extends BasePushParser> declaredConstructor = sDefaultPushParserClass.getDeclaredConstructor(Context.class, PushApiOutData.class);
                declaredConstructor.setAccessible(true);
                BasePushParser parser = declaredConstructor.newInstance(context, pushApiOutData);
                parser.parser();

            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            new CommenPushParser(context, pushApiOutData).parser();
        }

    }

    /**
     * Passing null restores the default CommenPushParser.
     */
    public static void setDefaultPushParser(Class<? extends BasePushParser> clazz){
        sDefaultPushParserClass = clazz;
    }


}
