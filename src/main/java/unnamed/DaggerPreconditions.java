/*
 * Null-check helpers that either throw or return the checked value unchanged.
 */
package unnamed;

public final class DaggerPreconditions {
    /**
     * Throws IllegalStateException naming the class, such as "java.lang.String must be set";
     * otherwise it does nothing.
     */
    public static <T> void checkSet(T obj, Class<T> cls) {
        if (obj == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static <T> T requireNonNullReturn(T t) {
        // Calling getClass on null throws NullPointerException, which gives a null check with no
        // message.
        t.getClass();
        return t;
    }

    public static <T> T requireNonNullMessage(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public static <T> T requireNonNullProvision(T t) {
        if (t == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return t;
    }
}
