// Part of the stand-in for the Firebase Realtime Database; not a Firebase class. Converts between
// Java values and tree nodes the way Firebase's mapper does: beans are written through their
// public getters (getX/isX), and read back through a no-argument constructor and public setters,
// converting each value to the parameter's type; keys without a setter are ignored.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {
    private Mapper() {}

    /** The node for a value given to setValue; null, and a map with nothing in it, are absent. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return number(((Number) value).doubleValue());
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("map keys must be strings");
                children.put((String) e.getKey(), e.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) children.put(String.valueOf(i), list.get(i));
        } else if (value.getClass().isArray() || value.getClass().getName().startsWith("java.")) {
            throw new DatabaseException("cannot store a " + value.getClass().getName());
        } else {
            // Only public getter methods are read; Firebase's mapper also writes public fields.
            for (Method m : value.getClass().getMethods()) {
                String property = property(m);
                if (property != null) children.put(property, call(m, value));
            }
        }
        TreeMap<String, Object> node = new TreeMap<>(Tree.KEY_ORDER);
        for (Map.Entry<String, Object> e : children.entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) node.put(e.getKey(), child);
        }
        return node.isEmpty() ? null : node;
    }

    /** Whole numbers are kept as Long, so equal numbers have one form. */
    static Object number(double d) {
        return d == Math.rint(d) && Math.abs(d) < 9e18 ? (Object) (long) d : (Object) d;
    }

    /** The property a getter (getX, or isX returning boolean) reads, decapitalised; else null. */
    private static String property(Method m) {
        String name = m.getName();
        Class<?> type = m.getReturnType();
        int prefix = name.startsWith("get") ? 3
                : name.startsWith("is") && (type == boolean.class || type == Boolean.class) ? 2 : 0;
        // @Exclude and @PropertyName are not honoured here, unlike Firebase's mapper.
        if (prefix == 0 || name.length() == prefix || m.getParameterTypes().length != 0 || type == void.class
                || Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.getDeclaringClass() == Object.class) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    private static Object call(Method m, Object bean, Object... args) {
        try {
            m.setAccessible(true);
            return m.invoke(bean, args);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("cannot call " + m, e);
        }
    }

    /** getValue(): a Map (or a List when the keys are list indexes), or the leaf itself. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = children(node);
        int last = lastIndex(map);
        return last >= 0 && last < 2 * map.size() ? toList(node, Object.class) : toMap(node, Object.class);
    }

    /** getValue(Class) and bean properties: the node as the given type, null if absent. */
    static Object fromTree(Object node, Type type) {
        if (node == null) return null;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        Type raw = args != null ? ((ParameterizedType) type).getRawType() : type;
        Class<?> c = raw instanceof Class ? (Class<?>) raw : Object.class;
        if (c == Object.class) return toPlain(node);
        if (Map.class.isAssignableFrom(c)) return toMap(node, args != null ? args[1] : Object.class);
        if (Collection.class.isAssignableFrom(c)) return toList(node, args != null ? args[0] : Object.class);
        if (node instanceof Number) {
            Number n = (Number) node;
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if ((c == int.class || c == Integer.class) && n.longValue() == n.intValue()) return n.intValue();
        }
        if (c == String.class && node instanceof String) return node;
        if ((c == boolean.class || c == Boolean.class) && node instanceof Boolean) return node;
        // An enum ends here with an exception, since a stored string is not a map; Firebase's
        // mapper reads an enum from its name.
        if (!(node instanceof Map) || c.isPrimitive() || c.getName().startsWith("java.")) {
            throw new DatabaseException("cannot convert " + node + " to " + c.getName());
        }
        return toBean(children(node), c);
    }

    private static List<Object> toList(Object node, Type element) {
        Map<String, Object> map = children(node);
        int last = lastIndex(map);
        List<Object> list = new ArrayList<>();
        if (last < 0) {
            for (Object child : map.values()) list.add(fromTree(child, element));
        }
        for (int i = 0; i <= last; i++) list.add(fromTree(map.get(String.valueOf(i)), element));
        return list;
    }

    private static Map<String, Object> toMap(Object node, Type value) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children(node).entrySet()) map.put(e.getKey(), fromTree(e.getValue(), value));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        if (node instanceof Map) return (Map<String, Object>) node;
        throw new DatabaseException("cannot convert " + node + " to a list or map");
    }

    /** The largest key if every key is a list index, else -1. */
    private static int lastIndex(Map<String, Object> map) {
        int last = -1;
        for (String key : map.keySet()) {
            Integer index = Tree.intKey(key);
            if (index == null || index < 0) return -1;
            last = Math.max(last, index);
        }
        return last;
    }

    private static Object toBean(Map<String, Object> node, Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                Method setter = setter(c, e.getKey());
                if (setter != null) {
                    call(setter, bean, fromTree(e.getValue(), setter.getGenericParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("cannot make a " + c.getName() + " (it needs a no-argument constructor)", e);
        }
    }

    private static Method setter(Class<?> c, String key) {
        // Only setters are filled; Firebase's mapper also sets public fields.
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && sameName(m.getName().substring(3), key)) {
                return m;
            }
        }
        return null;
    }

    /** Equal names, the case of the first letter aside. */
    private static boolean sameName(String a, String b) {
        return a.length() == b.length() && !a.isEmpty() && a.regionMatches(true, 0, b, 0, 1)
                && a.regionMatches(1, b, 1, a.length() - 1);
    }
}
