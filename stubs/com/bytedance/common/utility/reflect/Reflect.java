// Stand-in for the SDK vendor's reflection helper (Reflect): wraps a class or object; call() invokes a method
// by name (static on a class), create() builds an instance, get() returns the wrapped value.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public class Reflect {
    private final Object object;
    private final boolean isClass;

    private Reflect(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static Reflect on(String className) throws ClassNotFoundException {
        return new Reflect(Class.forName(className), true);
    }

    public static Reflect on(Object object) {
        return new Reflect(object, false);
    }

    public Reflect create() throws ReflectiveOperationException {
        return new Reflect(type().getDeclaredConstructor().newInstance(), false);
    }

    public Reflect call(String name) throws ReflectiveOperationException {
        return call(name, new Class<?>[0]);
    }

    public Reflect call(String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        Method method = findMethod(type(), name, types);
        method.setAccessible(true);
        return new Reflect(method.invoke(isClass ? null : object, args), false);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Class<?> type() {
        return isClass ? (Class<?>) object : object.getClass();
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
