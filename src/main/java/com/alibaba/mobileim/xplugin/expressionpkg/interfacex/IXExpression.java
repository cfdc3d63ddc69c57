/*
 * Read-only view of one expression item: ids, remote URLs, local file paths, GIF dimensions and
 * type string; custom expressions use the fixed package id 1001.
 */
package com.alibaba.mobileim.xplugin.expressionpkg.interfacex;

public interface IXExpression {
    public static final long PACKAGE_ID_CUSTOM_EXPRESSION = 1001L;//自定义表情的packageId
    Integer getId();

    String getName();

    String getPreviewUrl();

    String getGifUrl();

    Long getPackageId();

    String getDescription();

    String getDynamicPath();

    String getPreviewPath();

    long getModifyTime();

    String getMineType();

    int getGifImgWidth();

    int getGifImgHeight();
}
