/*
 * Keeps, for each config file name, a list of subscriber objects and delivers a ConfigEvent to
 * them by reflection. register adds a subscriber to the list for one file name and caches the
 * onConfigChange(ConfigEvent) method declared on its class, keyed by class name. post finds the
 * list for the event's file name and invokes the cached method on each subscriber. unregister
 * drops a whole file's list, or one subscriber from one list or from all lists. One lazily created
 * instance holds both maps.
 */
package com.alibaba.mobileim.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigCenter {
    private static final String TAG = "ConfigCenter";
    private static final String CONFIG_CHANGE_METHOD = "onConfigChange";

    /**
     * Maps a config file name to its subscribers. A copy-on-write list lets post iterate while
     * other threads register or unregister. Registering the same object twice adds it twice, so it
     * is then notified twice per post.
     */
    private Map<String, CopyOnWriteArrayList<Object>> configSubscriber = new ConcurrentHashMap<>();

    /**
     * Keyed by class name, so every instance of one class shares one cached Method.
     */
    private Map<String, Method> subscribeMethodCache = new ConcurrentHashMap<>();

    private static volatile ConfigCenter instance = null;

    private ConfigCenter() {
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ConfigCenter getInstance() {
        if (instance == null) {
            synchronized (ConfigCenter.class) {
                if (instance == null) {
                    instance = new ConfigCenter();
                }
            }
        }

        return instance;
    }

    /**
     * register an object for listen configEvent
     *
     * @param subscriber     object who want to listen the change of configFile
     * @param configFileName configFileName
     */
    public void register(Object subscriber, String configFileName) {
        if (TextUtils.isEmpty(configFileName)) {
            return;
        }

        Class<?> configHolder = subscriber.getClass();
        CopyOnWriteArrayList<Object> subscription = configSubscriber.get(configFileName);
        if (subscription == null) {
            subscription = new CopyOnWriteArrayList<>();
        }

        subscription.add(subscriber);
        configSubscriber.put(configFileName, subscription);

        //cache Method use to call configChangeMethod
        try {
            // getDeclaredMethod finds only a method declared on the exact runtime class, not an
            // inherited one. If it is absent, the exception is printed and the subscriber stays in
            // the list, but post skips it because nothing is cached.
            Method subscriberMethod = configHolder.getDeclaredMethod(CONFIG_CHANGE_METHOD, ConfigEvent.class);
            if (subscriberMethod == null) {
                throw new RuntimeException("必须增加一个名字为onConfigChange，参数为ConfigEvent的方法！");
            }

            // Allows a private onConfigChange to be invoked.
            subscriberMethod.setAccessible(true);
            subscribeMethodCache.put(configHolder.getName(), subscriberMethod);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void unregister(@NonNull String configFileName) {
        if (TextUtils.isEmpty(configFileName)) {
            return;
        }
        // Removes every subscriber of that file at once.
        configSubscriber.remove(configFileName);
    }

    public void unregister(@NonNull Object subscriber) {
        unregister(subscriber, null);
    }

    public void unregister(@NonNull Object subscriber, @Nullable String configFileName) {
        // A null or empty file name removes the subscriber from every file's list.
        if (TextUtils.isEmpty(configFileName)) {
            for (Map.Entry<String, CopyOnWriteArrayList<Object>> entry : configSubscriber.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().remove(subscriber);
                }
            }
        } else {
            CopyOnWriteArrayList<Object> objects = configSubscriber.get(configFileName);
            if (objects != null) {
                objects.remove(subscriber);
            }
        }
    }

    /**
     * post configEvent
     *
     * @param configEvent update configEvent
     */
    public void post(ConfigEvent configEvent) {
        String configFileName = configEvent.configFileName;
        if (TextUtils.isEmpty(configFileName)) {
            return;
        }

        //get the list of who is interested this configFile
        CopyOnWriteArrayList<Object> objectsList = configSubscriber.get(configFileName);
        if (objectsList == null) {
            return;
        }

        //call the method to notify change
        for (Object subObj : objectsList) {
            // Looks up by runtime class name, matching the key used in register.
            Method configChangeMethod = subscribeMethodCache.get(subObj.getClass().getName());
            if (configChangeMethod == null) {
                continue;
            }

            try {
                configChangeMethod.invoke(subObj, configEvent);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
