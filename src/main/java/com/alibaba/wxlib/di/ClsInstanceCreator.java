/*
 * Uses the class's public no-argument constructor; any Throwable, from a missing class to a
 * failing constructor, yields null instead of propagating.
 */
package com.alibaba.wxlib.di;

/**
 * 按类名反射创建插件实例，类不存在或创建失败时返回null。
 */
public class ClsInstanceCreator {

    public Object createInstance(String clsName) {
        try {
            return Class.forName(clsName).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 插件不存在时的提示。
     */
    public String getPluginNotFoundHint() {
        return "";
    }
}
