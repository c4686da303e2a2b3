/*
 * Looks up classes, methods and fields through reflective handles to Class.forName,
 * getDeclaredMethod and getDeclaredField, and routes each call through a hook dispatcher that may
 * supply the answer instead. A lazily built singleton captures those handles once in its
 * constructor. Each lookup method invokes its handle through a helper and falls back to the
 * superclass implementation when the handle is missing, the call fails or the result is null.
 * Exceptions raised inside the helpers are rethrown unchecked and then swallowed by the lookup
 * methods, so every failure ends in the superclass path.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectiveAccessor extends ReflectorImpl {
    private Method getDeclaredConstructorRef;
    private Method getDeclaredMethodRef;
    private Method getDeclaredFieldRef;
    private Method forNameRef;

    /**
     * The holder class defers building the singleton until getInstance first reads it, and class
     * initialisation makes that creation happen once.
     */
    private static class ReflectorHolder {
        private static final ReflectLookup instance = new ReflectiveAccessor();
    }

    public static ReflectLookup getInstance() {
        return ReflectorHolder.instance;
    }

    // Gives the hook dispatcher a chance to supply the result before invoking the method directly.
    private static Object invokeGetDeclaredField(Method method, Object obj, Object[] args) throws NoSuchFieldException {
        try {
            FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(110000,
                    "java/lang/reflect/Method",
                    "invoke",
                    method, new Object[]{obj, args}, "java.lang.Object",
                    new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            // A set flag means the dispatcher produced the result, so the real Method.invoke is
            // skipped; otherwise the target runs with the original receiver and arguments.
            return flaggedValue.isFlag() ? flaggedValue.getValue() : method.invoke(obj, args);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as invokeGetDeclaredField; the three helpers differ only in the checked exception
     * they declare.
     */
    private static Object invokeForName(Method method, Object obj, Object[] args) throws ClassNotFoundException {
        try {
            FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(110000,
                    "java/lang/reflect/Method",
                    "invoke",
                    method, new Object[]{obj, args}, "java.lang.Object",
                    new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            return flaggedValue.isFlag() ? flaggedValue.getValue() : method.invoke(obj, args);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Object invokeGetDeclaredMethod(Method method, Object obj, Object[] args) throws NoSuchMethodException {
        try {
            FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(110000,
                    "java/lang/reflect/Method",
                    "invoke",
                    method, new Object[]{obj, args}, "java.lang.Object",
                    new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            return flaggedValue.isFlag() ? flaggedValue.getValue() : method.invoke(obj, args);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = this.getDeclaredMethodRef;
        Method found;
        if (method != null) {
            try {
                found = (Method) invokeGetDeclaredMethod(method, cls, new Object[]{name, parameterTypes});
            } catch (Exception unused) {
                found = null;
            }
        } else {
            found = null;
        }
        // A null result, whether from a missing handle or from any exception, defers to the
        // superclass lookup, which may then throw NoSuchMethodException itself.
        return found == null ? super.findMethod(cls, name, parameterTypes) : found;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        Method method = this.forNameRef;
        Class<?> cls = null;
        if (method != null) {
            try {
                // forName is static, so the receiver is null and only the name is passed.
                cls = (Class<?>) invokeForName(method, null, new Object[]{name});
            } catch (Exception unused) {
            }
        }
        return cls == null ? super.findClass(name) : cls;
    }

    @Override
    public Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        Method method = this.getDeclaredFieldRef;
        Field field;
        if (method != null) {
            try {
                field = (Field) invokeGetDeclaredField(method, cls, new Object[]{name});
            } catch (Exception unused) {
                field = null;
            }
        } else {
            field = null;
        }
        return field == null ? super.findField(cls, name) : field;
    }

    private ReflectiveAccessor() {
        try {
            // Any lookup failure leaves this handle and the ones after it null, so the matching
            // find methods go straight to the superclass.
            this.getDeclaredConstructorRef = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            this.getDeclaredMethodRef = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            this.getDeclaredFieldRef = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            this.forNameRef = Class.class.getDeclaredMethod("forName", String.class);
        } catch (Exception unused) {
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so the cast is never checked and the
        // original throwable propagates as is; the RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
