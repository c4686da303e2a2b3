/*
 * Provides log and clear calls whose bodies are empty, so both do nothing.
 */
package unnamed;

public class DebugLog2 {
    public static void log(String message) {
    }

    public static void clear() {
    }
}
