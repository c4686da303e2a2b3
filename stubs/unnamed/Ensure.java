// Stands for the APM SDK's "ensure" reporter (soft errors sent to its server). The stand-in
// sends nothing.
package unnamed;

public class Ensure {
    public static void reportMessage(String message) {
    }

    public static void reportException(Throwable t, String message) {
    }
}
