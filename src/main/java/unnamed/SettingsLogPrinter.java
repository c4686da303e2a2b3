/*
 * Logging callback with debug and error methods, each with an optional tag.
 */
package unnamed;

public interface SettingsLogPrinter {

    void d(String message);

    void e(String message);

    void d(String tag, String message);

    void e(String tag, String message);
}
