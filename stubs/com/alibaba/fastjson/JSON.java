/*
 * Stand-in for the outside JSON library the app calls: parses text into JSONObject / JSONArray trees
 * (on Gson's lenient reader), binds trees to beans (public fields and setters, keys matched as
 * written, then ignoring case, '_' and '-') and writes beans, maps, collections and arrays as JSON
 * (public getters and fields, keys sorted, null values left out).
 */
package com.alibaba.fastjson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public abstract class JSON {

    // ---- parsing ----

    /** A JSONObject, JSONArray, String, Number, Boolean or null. Empty text gives null. */
    public static Object parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return read(reader);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("bad json: " + e.getMessage(), e);
        }
    }

    private static Object read(JsonReader r) throws java.io.IOException {
        JsonToken t = r.peek();
        switch (t) {
            case BEGIN_OBJECT:
                JSONObject o = new JSONObject();
                r.beginObject();
                while (r.hasNext()) {
                    String name = r.nextName();
                    o.put(name, read(r));
                }
                r.endObject();
                return o;
            case BEGIN_ARRAY:
                JSONArray a = new JSONArray();
                r.beginArray();
                while (r.hasNext()) {
                    a.add(read(r));
                }
                r.endArray();
                return a;
            case NUMBER:
                return number(r.nextString());
            case BOOLEAN:
                return r.nextBoolean();
            case NULL:
                r.nextNull();
                return null;
            default:
                return r.nextString();
        }
    }

    private static Number number(String s) {
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
            return new BigDecimal(s);
        }
        BigInteger big = new BigInteger(s);
        if (big.bitLength() < 32) {
            return big.intValue();
        }
        return big.bitLength() < 64 ? (Number) big.longValue() : big;
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        if (o != null && !(o instanceof JSONObject)) {
            throw new IllegalArgumentException("bad json: not an object: " + text);
        }
        return (JSONObject) o;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return parseObject(text, type.getType());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parseObject(String text, Type type) {
        Object o = parse(text);
        return o == null ? null : (T) cast(o, type);
    }

    public static JSONArray parseArray(String text) {
        Object o = parse(text);
        if (o != null && !(o instanceof JSONArray)) {
            throw new IllegalArgumentException("bad json: not an array: " + text);
        }
        return (JSONArray) o;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray a = parseArray(text);
        if (a == null) {
            return null;
        }
        List<T> list = new ArrayList<T>(a.size());
        for (Object item : a) {
            list.add((T) cast(item, clazz));
        }
        return list;
    }

    // ---- binding a tree to a type ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object cast(Object v, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (v != null && Collection.class.isAssignableFrom(raw)) {
                Collection c = newCollection(raw);
                for (Object item : JSONArray.from(v)) {
                    c.add(cast(item, args[0]));
                }
                return c;
            }
            if (v != null && Map.class.isAssignableFrom(raw)) {
                Map m = newMap(raw);
                for (Map.Entry<String, Object> e : JSONObject.from(v).entrySet()) {
                    m.put(cast(e.getKey(), args[0]), cast(e.getValue(), args[1]));
                }
                return m;
            }
            return cast(v, raw);
        }
        if (type instanceof GenericArrayType) {
            Type comp = ((GenericArrayType) type).getGenericComponentType();
            Class<?> raw = comp instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) comp).getRawType() : Object.class;
            return toArray(v, raw, comp);
        }
        if (!(type instanceof Class)) {
            return v; // type variables and wildcards
        }
        Class<?> c = (Class<?>) type;
        if (c.isPrimitive()) {
            Object boxed = cast(v, box(c));
            return boxed != null ? boxed : Array.get(Array.newInstance(c, 1), 0);
        }
        if (v == null || c.isInstance(v)) {
            return v;
        }
        if (c == String.class) {
            return v instanceof JSON ? ((JSON) v).toJSONString() : v.toString();
        }
        if (c == Boolean.class) {
            if (v instanceof Number) {
                return ((Number) v).intValue() != 0;
            }
            String s = v.toString();
            return s.length() == 0 || "null".equals(s) ? null : "true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s);
        }
        if (Number.class.isAssignableFrom(c)) {
            Number n;
            if (v instanceof Number) {
                n = (Number) v;
            } else if (v instanceof Boolean) {
                n = (Boolean) v ? 1 : 0;
            } else {
                String s = v.toString().trim();
                if (s.length() == 0 || "null".equals(s)) {
                    return null;
                }
                n = new BigDecimal(s);
            }
            if (c == Integer.class) return n.intValue();
            if (c == Long.class) return n.longValue();
            if (c == Double.class) return n.doubleValue();
            if (c == Float.class) return n.floatValue();
            if (c == Short.class) return n.shortValue();
            if (c == Byte.class) return n.byteValue();
            if (c == BigInteger.class) return new BigDecimal(n.toString()).toBigInteger();
            return new BigDecimal(n.toString());
        }
        if (c == Character.class) {
            String s = v.toString();
            return s.length() == 0 ? null : s.charAt(0);
        }
        if (c.isEnum()) {
            if (v instanceof Number) {
                return c.getEnumConstants()[((Number) v).intValue()];
            }
            return Enum.valueOf((Class<Enum>) c, v.toString());
        }
        if (c == Date.class) {
            return new Date(v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString()));
        }
        if (c.isArray()) {
            return toArray(v, c.getComponentType(), c.getComponentType());
        }
        if (Collection.class.isAssignableFrom(c)) {
            Collection coll = newCollection(c);
            coll.addAll(JSONArray.from(v));
            return coll;
        }
        if (Map.class.isAssignableFrom(c)) {
            if (c.isAssignableFrom(JSONObject.class)) {
                return JSONObject.from(v);
            }
            Map m = newMap(c);
            m.putAll(JSONObject.from(v));
            return m;
        }
        if (v instanceof String && c != Object.class) {
            String s = (String) v;
            return s.length() == 0 ? null : cast(parse(s), c);
        }
        return toBean(JSONObject.from(v), c);
    }

    private static Class<?> box(Class<?> c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private static Object toArray(Object v, Class<?> raw, Type comp) {
        JSONArray a = JSONArray.from(v);
        Object arr = Array.newInstance(raw, a.size());
        for (int i = 0; i < a.size(); i++) {
            Object item = cast(a.get(i), comp);
            if (item != null || !raw.isPrimitive()) {
                Array.set(arr, i, item);
            }
        }
        return arr;
    }

    @SuppressWarnings("rawtypes")
    private static Collection newCollection(Class<?> c) {
        if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
            return (Collection) newInstance(c);
        }
        if (SortedSet.class.isAssignableFrom(c)) {
            return new TreeSet();
        }
        return Set.class.isAssignableFrom(c) ? new HashSet() : new ArrayList();
    }

    @SuppressWarnings("rawtypes")
    private static Map newMap(Class<?> c) {
        if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
            return (Map) newInstance(c);
        }
        return java.util.SortedMap.class.isAssignableFrom(c) ? new TreeMap() : new HashMap();
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("can not create " + c.getName(), e);
        }
    }

    /** Writable properties of a class: setters, then public fields, by property name. */
    private static final Map<Class<?>, Map<String, Object>> SETTERS = new ConcurrentHashMap<Class<?>, Map<String, Object>>();

    private static Map<String, Object> setters(Class<?> c) {
        Map<String, Object> props = SETTERS.get(c);
        if (props != null) {
            return props;
        }
        props = new LinkedHashMap<String, Object>();
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                props.put(f.getName(), f);
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.length() > 3 && n.startsWith("set") && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                props.put(decapitalize(n.substring(3)), m);
            }
        }
        SETTERS.put(c, props);
        return props;
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String loose(String s) {
        return s.replace("_", "").replace("-", "").toLowerCase();
    }

    static <T> T toBean(Map<String, Object> map, Class<T> c) {
        T bean = c.cast(newInstance(c));
        Map<String, Object> props = setters(c);
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object prop = props.get(e.getKey());
            if (prop == null) {
                String key = loose(e.getKey());
                for (Map.Entry<String, Object> p : props.entrySet()) {
                    if (loose(p.getKey()).equals(key)) {
                        prop = p.getValue();
                        break;
                    }
                }
            }
            try {
                if (prop instanceof Method) {
                    Method m = (Method) prop;
                    m.invoke(bean, cast(e.getValue(), m.getGenericParameterTypes()[0]));
                } else if (prop instanceof Field) {
                    Field f = (Field) prop;
                    f.set(bean, cast(e.getValue(), f.getGenericType()));
                }
            } catch (Exception ex) {
                throw new IllegalArgumentException("can not set " + e.getKey() + " of " + c.getName(), ex);
            }
        }
        return bean;
    }

    // ---- writing ----

    public static String toJSONString(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o, new IdentityHashMap<Object, Boolean>());
        return sb.toString();
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    private static void write(StringBuilder sb, Object o, IdentityHashMap<Object, Boolean> seen) {
        if (o == null || (o instanceof Double && (((Double) o).isNaN() || ((Double) o).isInfinite()))
                || (o instanceof Float && (((Float) o).isNaN() || ((Float) o).isInfinite()))) {
            sb.append("null");
        } else if (o instanceof CharSequence || o instanceof Character || o instanceof Enum) {
            quote(sb, o instanceof Enum ? ((Enum<?>) o).name() : o.toString());
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Date) {
            sb.append(((Date) o).getTime());
        } else if (seen.containsKey(o)) {
            sb.append("null"); // a cycle
        } else {
            seen.put(o, Boolean.TRUE);
            if (o instanceof Map) {
                writeMap(sb, (Map<?, ?>) o, seen);
            } else if (o instanceof Collection || o.getClass().isArray()) {
                sb.append('[');
                int n = o instanceof Collection ? ((Collection<?>) o).size() : Array.getLength(o);
                java.util.Iterator<?> it = o instanceof Collection ? ((Collection<?>) o).iterator() : null;
                for (int i = 0; i < n; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    write(sb, it != null ? it.next() : Array.get(o, i), seen);
                }
                sb.append(']');
            } else {
                writeMap(sb, getters(o), seen);
            }
            seen.remove(o);
        }
    }

    private static void writeMap(StringBuilder sb, Map<?, ?> m, IdentityHashMap<Object, Boolean> seen) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<?, ?> e : m.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            first = false;
            quote(sb, String.valueOf(e.getKey()));
            sb.append(':');
            write(sb, e.getValue(), seen);
        }
        sb.append('}');
    }

    /** Readable properties of a bean: public getters and public fields, sorted by name. */
    private static Map<String, Object> getters(Object bean) {
        Map<String, Object> props = new TreeMap<String, Object>();
        try {
            for (Field f : bean.getClass().getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    props.put(f.getName(), f.get(bean));
                }
            }
            for (Method m : bean.getClass().getMethods()) {
                String n = m.getName();
                int cut = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                if (cut == 0 || n.length() <= cut || m.getParameterTypes().length != 0 || m.getReturnType() == void.class
                        || Modifier.isStatic(m.getModifiers()) || "getClass".equals(n) || !Character.isUpperCase(n.charAt(cut))) {
                    continue;
                }
                props.put(decapitalize(n.substring(cut)), m.invoke(bean));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("can not write " + bean.getClass().getName(), e);
        }
        return props;
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        sb.append('"');
    }
}
