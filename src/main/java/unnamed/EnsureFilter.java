package unnamed;

/**
 * Decides which caught throwables the ensure reporting leaves out: errors of the crash reporter's
 * own upload path, which would otherwise report themselves in a loop.
 */
public final class EnsureFilter {
    public static boolean isFiltered(Throwable th) {
        for (Throwable t = th; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("unnamed.EventUploadQueue")) {
                    return true;
                }
            }
        }
        return false;
    }
}
