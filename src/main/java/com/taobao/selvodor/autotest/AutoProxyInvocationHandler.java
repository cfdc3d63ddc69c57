/*
 * Base InvocationHandler plus a factory for JDK dynamic proxies; the default invoke returns null
 * for every method, so subclasses override it and delegate here for the return value.
 */
package com.taobao.selvodor.autotest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AutoProxyInvocationHandler implements InvocationHandler {

	public static Object newInstance(Class[] inInterfaces,
									 AutoProxyInvocationHandler invocationHandler) {
		return Proxy.newProxyInstance(AutoProxyInvocationHandler.class
				.getClassLoader(), inInterfaces, invocationHandler);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		return null;
	}

}
