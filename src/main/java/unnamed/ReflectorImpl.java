/*
 * Thin reflection lookup backed by a single lazily created instance. findClass, findMethod and
 * findField pass straight through to Class.forName, getDeclaredMethod and getDeclaredField, so
 * lookups see only members declared on the given class itself, not inherited ones, and failures
 * surface as the checked reflection exceptions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectorImpl implements ReflectLookup {
    public static ReflectLookup getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Method findMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        return cls.getDeclaredMethod(name, types);
    }

    @Override
    public Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    @Override
    public Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        return cls.getDeclaredField(name);
    }

    /**
     * Holder is loaded on the first getInstance call, and JVM class initialization then runs
     * INSTANCE's creation a single time even under concurrent calls.
     */
    private static class Holder {
        private static final ReflectLookup INSTANCE = new ReflectorImpl();
    }
}
