/*
 * Sends tagged warn, info and error lines to android.util.Log through a replaceable printer, plus
 * a direct error call that attaches a Throwable under the fixed tag "AppLog".
 */
package unnamed;

public class AppLog {
  public interface LogPrinter {
    void warn(final String tag, final String message, final Object... args);

    void info(final String tag, final String message, final Object... args);

    void error(final String tag, final String message, final Object... args);
  }
  /**
   * Public and not final, so any caller can swap in another printer; the default passes the
   * message through unchanged when args is null or empty, and otherwise uses String.format, so
   * ("%d items", 3) logs "3 items".
   */
  public static LogPrinter printer =
      new LogPrinter() {
        @Override
        public void warn(String tag, String message, Object... args) {
          android.util.Log.w(tag,  args == null || args.length == 0 ? message : String.format(message, args));
        }

        @Override
        public void info(String tag, String message, Object... args) {
          android.util.Log.i(tag, args == null || args.length == 0 ? message : String.format(message, args));
        }

        @Override
        public void error(String tag, String message, Object... args) {
          android.util.Log.e(tag, args == null || args.length == 0 ? message : String.format(message, args));
        }
      };

  /**
   * Logs an error message with its exception.
   */
  public static void error(String message, Throwable throwable) {
    android.util.Log.e("AppLog", message, throwable);
  }
}
