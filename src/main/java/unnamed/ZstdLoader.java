/*
 * Loads the native bdzstd library once; a load that throws leaves the flag false, so it is
 * retried.
 */
package unnamed;

public class ZstdLoader {
    private static boolean library_load_succeeded;

    public static synchronized void loadLibrary() {
        if (library_load_succeeded) {
            return;
        }
        System.loadLibrary("bdzstd");
        library_load_succeeded = true;
    }
}
