package unnamed;

/**
 * Sorts crashes: a throwable that is, or is caused by, an Error (out of memory, stack overflow,
 * linkage) is fatal to the process state; other exceptions are not.
 */
public final class ThrowableUtils {
    public static boolean isFatal(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof Error) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }
}
