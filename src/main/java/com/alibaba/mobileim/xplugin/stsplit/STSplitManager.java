/*
 * Lazily builds the single YWSTSplitCustomizer used by callers. It tries to create the class named
 * by CustomizerClassPath by reflection and falls back to the base customizer, whose hook returns
 * null, when that fails.
 */
package com.alibaba.mobileim.xplugin.stsplit;

import java.lang.reflect.Constructor;

public class STSplitManager {
	private static STSplitManager sInstance;

	public static STSplitManager getInstance() {
		if (sInstance == null) {
			sInstance = new STSplitManager();
		}
		return sInstance;
	}


	private YWSTSplitCustomizer mXTSplitCustomizer;

	/**
	 * 调用自定义回调函数的时候请添加混淆
	 */
	public YWSTSplitCustomizer getXTSplitCustomizer() {
		if (mXTSplitCustomizer == null) {
			synchronized (STSplitManager.class) {
				if (mXTSplitCustomizer == null) {
					mXTSplitCustomizer = newXTSplitCustomizer();
				}
			}
		}
		return mXTSplitCustomizer;
	}

	public String CustomizerClassPath = "com.alibaba.mobileim.xplugin.stsplit.StSplitCustomizerImpl";

	private YWSTSplitCustomizer newXTSplitCustomizer() {
		// A missing class, a missing no-arg constructor or a throwing constructor each yields null
		// here, so the base customizer is used instead.
		YWSTSplitCustomizer xtSplitCustomizer = (YWSTSplitCustomizer) getInstance(CustomizerClassPath);
		if (xtSplitCustomizer == null) {
			xtSplitCustomizer = new YWSTSplitCustomizer();
		}
		return xtSplitCustomizer;
	}

	private static Object getInstance(String clsFullName) {
		Object instance = null;
		try {
			// If the class is not found, getclass returns null and the next line throws; the catch
			// below turns that into a null result.
			Class cls = getclass(clsFullName);
			Constructor cst = cls.getDeclaredConstructor();
			cst.setAccessible(true);
			instance = cst.newInstance();
		} catch (Exception e) {
		}
		return instance;
	}

	private static Class getclass(String clsName) {
		Class ipluginClass = null;
		try {
			ipluginClass = Class.forName(clsName);
		} catch (ClassNotFoundException e) {
		}
		return ipluginClass;
	}
}
