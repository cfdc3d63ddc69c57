/*
 * Rewrites URLs before they are loaded: the public decorateUrl asks TMClassifier for a type code,
 * and only code 1 is passed to decorateShop, which adds two display parameters; every other code
 * returns the URL unchanged. The helpers edit one shared StringBuilder in a fixed order: question
 * mark first, then each parameter with its joining character.
 */
package com.taobao.selvodor.utils;

import com.taobao.diandian.util.TaoLog;

public class TMUrlDecorator {
    public static final String TAG = "TMUrlDecorator";

    private TMUrlDecorator() {
    }

    private static final class SingletonHolder {
        public static final TMUrlDecorator INSTANCE = new TMUrlDecorator();
    }

    public static TMUrlDecorator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 对所有URL进行统一装饰
     * @param url 原始URL
     * @return 装饰后的URL
     */
    public String decorateUrl(String url) {
        int urlType = TMClassifier.getInstance().classify(url);

        return decorateUrl(urlType, url);
    }

    /**
     * 根据URL分类，选择对应策略装饰
     * @param urlType URL分类
     * @param url 原始URL
     * @return 装饰后的URL
     */
    private String decorateUrl(int urlType, String url) {
        String decoratedUrl = url;
        switch (urlType) {
            case 1: // 店铺页面
                decoratedUrl = decorateShop(url);
                break;
            default:
                break;
        }
        TaoLog.Logd(TAG, "decoratedUrl:" + decoratedUrl);
        return decoratedUrl;
    }

    /**
     * 店铺URL装饰
     * 1. 默认隐藏下导航到回首页菜单
     * 2. 隐藏头部
     * @param url
     * @return 装饰后的URL
     */
    private String decorateShop(String url) {
        // The fragment is split off and reattached last so the parameters land in the query.
        // Example: "a/shop?id=5#top" becomes "a/shop?id=5&hideBottomMenu=true&hideHead=1#top", and
        // "a/shop" becomes "a/shop?hideBottomMenu=true&hideHead=1".
        int hashIndex = url.indexOf('#');
        String fragment = hashIndex < 0 ? "" : url.substring(hashIndex);
        StringBuilder stringBuilder = new StringBuilder(hashIndex < 0 ? url : url.substring(0, hashIndex));

        appendQuestionMark(stringBuilder);
        appendParameter(stringBuilder, "hideBottomMenu=true");
        appendParameter(stringBuilder, "hideHead=1");
        stringBuilder.append(fragment);

        return stringBuilder.toString();
    }

    /**
     * url追加参数
     * @param url
     * @param parameter 参数
     */
    private void appendParameter(StringBuilder url, String parameter) {
        // Skipped when the parameter text already appears anywhere in the builder, so decorating
        // an already decorated URL adds nothing twice.
        if (url.indexOf(parameter) < 0) {
            appendConnectChar(url);
            url.append(parameter);
        }
    }

    /**
     * 检测url是否存在参数分隔符
     * @param url
     */
    private void appendQuestionMark(StringBuilder url) {
        if (url.indexOf("?") < 0) {
            url.append("?");
        }
    }

    /**
     * 检测是否需要添加连接字符
     * @param oldParameter  旧参数列表
     */
    private void appendConnectChar(StringBuilder oldParameter) {
        // No '&' goes right after a freshly added '?', so the first parameter follows it directly.
        if ('?' != oldParameter.charAt(oldParameter.length() - 1)) {
            oldParameter.append("&");
        }
    }
}
