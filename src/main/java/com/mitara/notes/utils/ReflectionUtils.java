/*
 * Static helpers around Java reflection for looking up classes, fields and methods and for
 * invoking methods. The lookup helpers report failure in different ways. getAccessibleField,
 * getAccessibleMethod, getDeclaredMethod2 and forName throw. findField returns null and hasMethod
 * returns false. findMethod prints the stack trace and returns null. invoke passes each call
 * through a HeliosHookDispatcher pre-invoke step before any real Method.invoke runs.
 */
package com.mitara.notes.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;

public class ReflectionUtils {

    /**
     * Public entry point. The varargs arrive as an array and are passed unchanged to
     * invokeChecked.
     */
    public static Object invoke(Method method, Object receiver, Object... args) throws InvocationTargetException, IllegalAccessException {
        return invokeChecked(method, receiver, args);
    }

    private static Object invokeChecked(Method method, Object receiver, Object[] args) throws InvocationTargetException, IllegalAccessException {
        // The dispatcher may supply a result in place of the real reflective call.
        FlaggedValue result = (new HeliosHookDispatcher()).dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        // When isFlag() is true, the dispatcher's value is returned and method.invoke never runs.
        // Otherwise the real call proceeds with the same receiver and arguments, and its
        // exceptions propagate to the caller.
        if(result.isFlag()) {
            return result.getValue();
        } else {
            return method.invoke(receiver, args);
        }
    }

    public static Field getAccessibleField(Class<?> clazz, String fieldName)
            throws NoSuchFieldException {
        Field accessibleField = clazz.getDeclaredField(fieldName);
        // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
        // setAccessible lets private fields be read and written.
        accessibleField.setAccessible(true);
        return accessibleField;
    }

    public static Method getAccessibleMethod(Class<?> clazz, String methodName,
                                             Class<?>... parameterTypes) throws NoSuchMethodException {
        Method accessibleMethod = getDeclaredMethod2(clazz, methodName, parameterTypes);
        accessibleMethod.setAccessible(true);
        return accessibleMethod;
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * getDeclaredMethod finds non-public methods but not inherited ones. hasMethod works the other
     * way, because it uses getMethod.
     */
    public static Method getDeclaredMethod2(Class<?> clazz, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        return clazz.getDeclaredMethod(methodName, parameterTypes);
    }

    /**
     * Every lookup failure caught here, including a missing class, becomes a null result.
     */
    public static Field findField(String className, String name) {
        try {
            Class<?> cls = Class.forName(className);
            return cls.getDeclaredField(name);
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * On any caught failure the stack trace is printed and the initial null is returned.
     */
    public static Method findMethod(String className, String name, Class[] parameterTypes) {
        Method method = null;
        try {
            Class cls = Class.forName(className);
            method = cls.getDeclaredMethod(name, parameterTypes);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * getMethod sees only public methods, including inherited ones. A null parameterTypes is
     * treated as a no-argument signature.
     */
    public static boolean hasMethod(String className, String name, Class[] parameterTypes) {
        try {
            Class cls = Class.forName(className);
            if (parameterTypes != null) {
                cls.getMethod(name, parameterTypes);
            } else {
                cls.getMethod(name, new Class[0]);
            }
            return true;
        } catch (SecurityException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
