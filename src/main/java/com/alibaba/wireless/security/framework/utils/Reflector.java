/*
 * Wraps an object so its methods and fields can be reached by name through reflection, including
 * non-public members declared anywhere up the superclass chain. `invokeMethod` takes the argument
 * types from the runtime classes of the arguments and first tries an exact signature lookup. If
 * that fails, it falls back to a compatible match in which primitives compare as their wrappers
 * and a null argument fits any parameter. Results come back wrapped in a new instance, so calls
 * can be chained. Lookup and invocation failures are rethrown as `ReflectException`.
 */
package com.alibaba.wireless.security.framework.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * A Class for some common reflection operations
 */
public class Reflector {
	
	private final Object target;
	private final boolean isClass;
	
	private Reflector(Object target) {
		this.target = target;
		this.isClass = false;
	}

	public static Reflector wrap(Object object) {
		return new Reflector(object);
	}

	private static Reflector invoke(Method method, Object receiver,
			Object... args) throws ReflectException {
		try {

			makeAccessible(method);

			// For a void method the receiver itself is wrapped, so a chain of calls keeps acting
			// on the same object.
			if (method.getReturnType() == void.class) {
				method.invoke(receiver, args);
				return wrap(receiver);
			} else {
				return wrap(method.invoke(receiver, args));
			}

		} catch (Exception e) {

			throw new ReflectException(e);
		}
	}
	
	/**
	 * Matching needs this because runtime argument classes are always boxed: with it, `int.class`
	 * becomes `Integer.class` and can be compared with an `Integer` argument.
	 */
	public static Class<?> toWrapperClass(final Class<?> type) {

		// A null type stays null
		if (type == null) {
			return null;
		}

		// Only primitive types need conversion
		if (!type.isPrimitive()) {
			return type;
		}

		if (boolean.class == type) {
			return Boolean.class;
		} else if (int.class == type) {
			return Integer.class;
		} else if (long.class == type) {
			return Long.class;
		} else if (short.class == type) {
			return Short.class;
		} else if (byte.class == type) {
			return Byte.class;
		} else if (double.class == type) {
			return Double.class;
		} else if (float.class == type) {
			return Float.class;
		} else if (char.class == type) {
			return Character.class;
		} else if (void.class == type) {
			return Void.class;
		}

		return type;
	}
	
	/**
	 * Public members of public classes are returned untouched; every other member gets
	 * `setAccessible(true)` so private or protected members can be invoked or read.
	 */
	public static <T extends AccessibleObject> T makeAccessible(T accessible) {

		if (accessible == null) {
			return null;
		}

		if (accessible instanceof Member) {
			Member member = (Member) accessible;

			if (Modifier.isPublic(member.getModifiers())
					&& Modifier.isPublic(member.getDeclaringClass()
							.getModifiers())) {

				return accessible;
			}
		}

		if (!accessible.isAccessible()) {
			accessible.setAccessible(true);
		}

		return accessible;
	}
	
    /**
     * `getMethod` finds public methods, inherited ones included, but only with exactly these
     * parameter types. The fallback walks `getDeclaredMethods` from the runtime class up to
     * `Object`, so non-public methods are found too.
     */
    private Method findMethod(String name, Class<?>[] parameters) throws NoSuchMethodException {
    	Class<?> originalType = getType();
        Class<?> type = originalType;

        try {
            return type.getMethod(name, parameters);
        }
        catch (NoSuchMethodException e) {

            do {
                try {
                    return type.getDeclaredMethod(name, parameters);
                }
                catch (NoSuchMethodException ignore) {}

                type = type.getSuperclass();
            }
            while (type != null);

            throw new NoSuchMethodException();
        }
    }
    
    private boolean matchesMethod(Method method, String name, Class<?>[] parameters) {
        return method.getName().equals(name)
            && parametersMatch(method.getParameterTypes(), parameters);
    }
    
    /**
     * Matches only when both arrays have the same length and each argument type is either the null
     * marker or assignable to the boxed parameter type. For example, a parameter of `Number`
     * accepts an `Integer` argument, and a parameter of `int` also accepts it after both are
     * boxed.
     */
    private boolean parametersMatch(Class<?>[] left, Class<?>[] right) {
		boolean ret = false;

		if (left.length == right.length) {
			ret = true;
			for (int i = 0; i < right.length; i++) {
				if (right[i] != NullMarker.class
						&& !toWrapperClass(left[i]).isAssignableFrom(
								toWrapperClass(right[i]))) {
					ret = false;
					break;
				}
			}
		}
		return ret;
    }
    
    /**
     * Stands in as the type of a null argument, which `parametersMatch` accepts for any parameter.
     */
    private static class NullMarker {}
    
    /**
     * A null varargs array yields no types, so it is looked up like a call with no arguments.
     */
    private static Class<?>[] typesOf(Object... values) {
        Class<?>[] result;

        if(values == null) {
            result = new Class[0];
        } else {
            result = new Class[values.length];

            for(int i = 0; i < values.length; i++) {
                Object value = values[i];
                result[i] = value == null ? NullMarker.class : value.getClass();
            }
        }

        return result;
    }
    
    private static Object unwrap(Object object) {
        return object instanceof Reflector ? ((Reflector) object).get() : object;
    }
    
    /**
     * The first method that matches is returned: public methods from the whole hierarchy are
     * searched first, then declared methods class by class up the superclass chain.
     */
    private Method findCompatibleMethod(String name, Class<?>[] parameters) throws NoSuchMethodException {
        Class<?> type = getType();

        // first priority: find a public method with a "similar" signature in class hierarchy
        // similar interpreted in when primitive argument types are converted to their wrappers
        for (Method method : type.getMethods()) {
            if (matchesMethod(method, name, parameters)) {
                return method;
            }
        }

        do {
            for (Method method : type.getDeclaredMethods()) {
                if (matchesMethod(method, name, parameters)) {
                    return method;
                }
            }

            type = type.getSuperclass();
        }
        while (type != null);

        throw new NoSuchMethodException(
            "No similar method " + name + " with params " + Arrays.toString(parameters) + " could be found on type " + getType() + ".");
    }
    
    /**
     * Public fields, inherited ones included, come from `getField`. Otherwise each class up the
     * chain is searched for a declared field, which is made accessible before it is returned.
     */
    private Field findField(String name) throws ReflectException {
    	Class<?> originalType = getType();
        Class<?> type = originalType;

        try {
            return type.getField(name);
        }
        catch (NoSuchFieldException e) {

            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                }
                catch (NoSuchFieldException ignore) {}

                type = type.getSuperclass();
            }
            while (type != null);

            // When no class declares the field, the exception from the first public lookup is the
            // one wrapped.
            throw new ReflectException(e);
        }
    }
    
    public Reflector setField(String name, Object value) throws ReflectException {
        try {
            Field field = findField(name);
            // `unwrap` lets a wrapped instance be passed as the value, storing its target instead
            // of the wrapper.
            field.set(target, unwrap(value));

            return this;
        }
        catch (Exception e) {
            throw new ReflectException(e);
        }
    }
    
    public Reflector invokeMethod(String name, Object... args) throws ReflectException {
        // With `invokeMethod("setX", 5)` the types are `{Integer.class}`, so a `setX(int)` method
        // fails the exact lookup and is then found by the compatible search.
        Class<?>[] types = typesOf(args);

        try {
            Method method = findMethod(name, types);
            return invoke(method, target, args);
        }

        // If there is no such method, we try to find a matching one.
        catch (NoSuchMethodException e) {
            try {
                Method method = findCompatibleMethod(name, types);
                return invoke(method, target, args);
            }

            // If there is no matching one, the exception of that search is thrown
            catch (NoSuchMethodException e2) {
                throw new ReflectException(e2);
            }
        }
    }
    
    @SuppressWarnings("unchecked")
	public <T> T get() {
		return (T) target;
	}
    
    @SuppressWarnings("unchecked")
	public <T> T getField(String name) throws ReflectException {
        return (T) wrapField(name).get();
    }
    
    public Reflector wrapField(String name) throws ReflectException {
        try {
            Field field = findField(name);
            // The field's current value is wrapped, so further reflective calls can chain on it.
            return wrap(field.get(target));
        }
        catch (Exception e) {
            throw new ReflectException(e);
        }
    }
    
    public Class<?> getType() {
        return (isClass) ? (Class<?>) target : target.getClass();
    }
    
    public Reflector invokeNoArgs(String name) throws ReflectException {
        return invokeMethod(name);
    }
    
    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their targets are equal; comparing with anything that is not
        // a wrapper gives false.
        return obj instanceof Reflector ? target.equals(((Reflector)obj).get()) : false;
    }
    
    @Override
    public int hashCode() {
    	return target.hashCode();
    }
    
    @Override
    public String toString() {
    	return target.toString();
    }
}
