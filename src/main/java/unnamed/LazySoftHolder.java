/*
 * Supplies a lazily computed value that is cached through a SoftReference and computed again
 * whenever the garbage collector has cleared the cache. Both factories check the initializer and
 * construct LazySoftVal. Its invoke reads the cache and falls back to the initializer. LazyBase
 * swaps a null result for a marker so that a cached null can be told apart from a cleared
 * reference.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.lang.ref.SoftReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LazySoftHolder {
    @NotNull
    public static <T> LazySoftVal<T> lazySoft(@NotNull Function0<T> initializer) {
        // An explicit check, so a null initializer fails with IllegalArgumentException here rather
        // than later in invoke.
        if (initializer == null) {
            throwNullInitializer(1);
        }
        return lazySoftWith(null, initializer);
    }

    @NotNull
    public static <T> LazySoftVal<T> lazySoftWith(@Nullable T init, @NotNull Function0<T> initializer) {
        if (initializer == null) {
            throwNullInitializer(0);
        }
        return new LazySoftVal<>(init, initializer);
    }

    public static class LazySoftVal<T> extends LazyBase<T> implements Function0<T> {
        private final Function0<T> initializer;
        /**
         * Volatile, so a reference written by one thread is seen by the others; a null field means
         * nothing has been cached yet.
         */
        private volatile SoftReference<Object> softRef = null;

        public LazySoftVal(@Nullable T init, @NotNull Function0<T> initializer) {
            if (initializer == null) {
                throwNullConstructorArgument(0);
            }
            this.initializer = initializer;
            // A non-null init is cached up front, so the first invoke can skip the initializer
            // unless the memory has been reclaimed.
            if (init != null) {
                this.softRef = new SoftReference<>(wrapNull(init));
            }
        }

        private static void throwNullConstructorArgument(int i) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "initializer", "kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal", "<init>"));
        }

        @Override
        public T invoke() {
            // The field is read once into a local, so the null check and the get() act on the same
            // reference even if another thread replaces it.
            SoftReference<Object> soft = this.softRef;
            if (soft != null) {
                Object answer = soft.get();
                if (answer != null) {
                    return unwrapNull(answer);
                }
            }
            // There is no locking, so threads racing past a cleared cache may each run the
            // initializer, and the last one to write wins.
            T result = this.initializer.invoke();
            this.softRef = new SoftReference<>(wrapNull(result));
            return result;
        }
    }

    public static abstract class LazyBase<T> {
        /**
         * A private identity object stands for a stored null, because a SoftReference's get() also
         * returns null once it has been cleared.
         */
        private static final Object NULL_MARKER = new Object() {
        };

        protected Object wrapNull(T t) {
            return t == null ? NULL_MARKER : t;
        }

        /**
         * Both arguments are ignored; the call just forwards to invoke.
         */
        public final T invokeWith(Object obj, Object obj2) {
            return invoke();
        }

        protected T unwrapNull(Object obj) {
            return obj == NULL_MARKER ? null : (T) obj;
        }

        public abstract T invoke();
    }

    private static void throwNullInitializer(int i) {
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "initializer", "kotlin/reflect/jvm/internal/ReflectProperties", "lazySoft"));
    }
}
