/*
 * Ties each plugin key to the fully qualified class name of its factory implementation, which
 * `getClsName` returns. Code refers to a plugin by the constant and gets the class name as text.
 * The comments group the constants by kind of plugin: SDK, SDK kit, kit application, video chat,
 * expressions and push managers.
 */
package com.alibaba.wxlib.di;

public enum PluginNameEnum {
	
	/**
	 * WXSDK 插件
	 */
	TribePluginWxSdkFactory("com.alibaba.mobileim.xplugin.tribe.TribePluginWxSdkFactory"),
	SupportPluginWxSdkFactory("com.alibaba.mobileim.xplugin.support.SupportPluginWxSdkFactory"),

	/**
	 *WXSDK Kit插件
	 */
	TribePluginCoreFactory("com.alibaba.mobile.xplugin.tribe.TribePluginCoreFactoryImpl"),
	SupportPluginCoreFactory("com.alibaba.mobileim.xplugin.support.SupportPluginCoreFactoryImpl"),
	
	/**
	 * wwkit应用插件
	 */
	TribePluginKitFactory("com.alibaba.mobileim.xplugin.tribe.XTribePluginKitFactoryImpl"),
	SupportPluginKitFactory("com.alibaba.mobileim.xplugin.support.XSupportPluginKitFactoryImpl"),
	
	/**
	 * 视频聊天插件
	 */
	VideoChatPluginKitFactory("com.aliaba.mobileim.xplugin.videochat.XVideoChatPluginKitFactoryImpl"),
	/**
	 * 表情包插件
	 */
	ExpressionPkgPluginFactory("com.alibaba.mobileim.xplugin.expressionpkg.XExpressionPkgPluginFactoryImpl"),
	
	
	/**
	 * MiPush推送管理插件
	 */
	MiPushPluginFactory("com.alibaba.mipush.MiPushManagerPluginFactoryImpl"),
	
	/**
	 * HwPush推送管理插件
	 */
	HWPushPluginFactory("com.alibaba.hwpush.HWPushManagerPluginFactoryImpl");
	
	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String clsName;
	
	private PluginNameEnum(String clsName){
		this.clsName = clsName;
	}
	
	public String getClsName(){
		return clsName;
	}
}
