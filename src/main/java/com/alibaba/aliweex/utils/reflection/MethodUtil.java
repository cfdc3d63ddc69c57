/*
 * Calls a method by name through reflection, either on an instance's runtime class or statically
 * on a given class. Each argument is turned into its runtime class, the declared method with
 * exactly those parameter types is looked up and made accessible, and then it is invoked. A
 * missing method, an access failure or an exception thrown by the target is printed and gives
 * null, so a null result cannot be told apart from a method that returned null.
 */
package com.alibaba.aliweex.utils.reflection;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodUtil {
    private static final Class<?>[] EMPTY_CLASS_ARRAY = new Class[0];

    /**
     * Maps each argument to its runtime class, so a boxed Integer argument looks for an Integer
     * parameter, not an int one. A null argument leaves a null slot, and a null array gives null.
     */
    private static Class<?>[] toClass(Object... args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return EMPTY_CLASS_ARRAY;
        }
        Class<?>[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = args[i] == null ? null : args[i].getClass();
        }
        return classes;
    }

    /**
     * Only methods declared directly on clazz are found, not inherited ones. Returns null for a
     * null class, an empty name or no match.
     */
    private static Method getMethod(Class<?> clazz, String methodName, Class<?>[] argTypes) {
        Method method = null;
        if (!(clazz == null || TextUtils.isEmpty(methodName))) {
            try {
                method = clazz.getDeclaredMethod(methodName, argTypes);
                method.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    private static Object invokeMethod(Object instance, Method method, Object... args) {
        Object result = null;
        try {
            result = method.invoke(instance, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object invokeMethod(Object instance, String methodName, Object... args) {
        Class<?>[] argTypes = toClass(args);
        // instance must be non-null, and its runtime class is the one searched.
        Method method = getMethod(instance.getClass(), methodName, argTypes);
        return method == null ? null : invokeMethod(instance, method, args);
    }

    public static Object invokeStaticMethod(Class clazz, String methodName, Object... args) {
        Class<?>[] argTypes = toClass(args);
        Method method = getMethod(clazz, methodName, argTypes);
        // A null target makes the reflective call static.
        return method != null ? invokeMethod(null, method, args) : null;
    }
}
