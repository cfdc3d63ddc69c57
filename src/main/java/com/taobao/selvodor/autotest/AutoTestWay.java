/*
 * Bridges to an auto-test library purely by reflection. It looks up the AutoInstance singleton
 * through its static getInstance and wraps an ATTAdapterCallback in a dynamic proxy implementing
 * IAutoCallback. It then passes that proxy, with the api name, class and arguments, to statATT.
 * The proxy routes onCallBack, onStart and onFinish calls to the adapter by method name. destroy
 * reaches the same singleton the same way, and every failure in either method is printed and
 * otherwise ignored.
 */
package com.taobao.selvodor.autotest;

import java.lang.reflect.Method;

/**
 * 监控埋点工具 <br>代码段中出现ATT 为 Auto Test Tool<br>
 */
public class AutoTestWay {
    private static final String TAG = "AutoTestWay";
    private static String autoInterfaceName = "com.taobao.selvodor.att.IAutoCallback";
    private static String CALL_BACK_METHOD_NAME = "onCallBack";
    private static String CALL_BACK_START_METHOD_NAME = "onStart";
    private static String CALL_BACK_FINISH_METHOD_NAME = "onFinish";
    private static String START_ATT = "statATT";
    private static String instanceName = "com.taobao.selvodor.att.AutoInstance";
    private static String getInstanceMethodName = "getInstance";

	public static void startATT(final String apiName, final Class outClass, final Object[] objs, final ATTAdapterCallback autoAdapterCallback) {
		try {
			AutoProxyInvocationHandler handler = new AutoProxyInvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					String methodName = method.getName();
					if (methodName.equals(CALL_BACK_METHOD_NAME)) {
						// onCallBack is forwarded only with at least three arguments, in the order
						// name, result, result list.
						if (args != null && args.length > 0 && autoAdapterCallback != null) {
							if (args != null && args.length > 2) {
								String apiname = (String) args[0];
								Object result = args[1];
								Object[] result_list = (Object[]) args[2];
								autoAdapterCallback.onCallBack(apiname, result, result_list);
							}
						}
					} else if (methodName.equals(CALL_BACK_FINISH_METHOD_NAME)) {
						// With fewer than two arguments onFinish still fires, with page id 0 and a
						// null URL; otherwise args[0] must be a Long.
						long pageId = 0;
						String url = null;
						if (args != null && args.length > 1) {
							pageId = (Long) args[0];
							url = (String) args[1];
						}
						if (autoAdapterCallback != null) {
							autoAdapterCallback.onFinish(pageId, url);
						}
					} else if (methodName.equals(CALL_BACK_START_METHOD_NAME)) {
						String apiname = null;
						if (args != null && args.length > 0) {
							apiname = (String) args[0];
						}
						if (autoAdapterCallback != null) {
							autoAdapterCallback.onStart(apiname);
						}
					}

					// Every call, matched or not, returns the base handler's null.
					return super.invoke(proxy, method, args);
				}
			};

			Class<?> autoInstanceClass = Class.forName(instanceName);
			Method method = autoInstanceClass.getMethod(getInstanceMethodName);
			Object autoInstance = method.invoke(null);
			Class handlerCallbackInterFace = Class.forName(autoInterfaceName);
			Object proxyInstance = AutoProxyInvocationHandler.newInstance(new Class[]{handlerCallbackInterFace}, handler);
			Method statAutoTestMethod;
			// Looked up by exact parameter types, so the library must declare statATT(String,
			// Class, Object[], IAutoCallback) on AutoInstance itself.
			statAutoTestMethod = autoInstanceClass.getDeclaredMethod(START_ATT, new Class[]{String.class, Class.class, Object[].class, handlerCallbackInterFace});
			statAutoTestMethod.invoke(autoInstance, new Object[]{apiName, outClass, objs, proxyInstance});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves the singleton again rather than caching it, then calls its declared no-argument
	 * destroy.
	 */
	public static void destroy() {
		try {
			Class<?> autoInstanceClass = Class.forName(instanceName);
			Method method = autoInstanceClass.getMethod(getInstanceMethodName);
			Object autoInstance = method.invoke(null);
			Method destroyMethod = autoInstanceClass.getDeclaredMethod("destroy");
			destroyMethod.invoke(autoInstance);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
