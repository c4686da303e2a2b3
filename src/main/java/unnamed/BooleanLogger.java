/*
 * Reads the shared GlobalFlags.globalEnabled value each time logFlag is called.
 */
package unnamed;

public class BooleanLogger {
    public static void logFlag(boolean flag) {
        boolean enabled = GlobalFlags.globalEnabled;
    }
}
