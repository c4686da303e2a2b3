/*
 * Logging helper where only error output reaches Android's log, under the tag "Notes"; verbose and
 * debug drop their input. Errors are formatted with String.format after String[] arguments become
 * bracketed lists, then prefixed with the calling thread's id and name.
 */
package unnamed;

import android.util.Log;

public class NotesErrorLog {

  public static void verbose(final String message, final Object... args) {
    // do nothing
  }

  public static void error(final String message, final Object... args) {
    Log.e("Notes", formatMessage(message, args));
  }

  public static void debug(final String message, final Object... args) {
    // do nothing
  }

  private static String formatMessage(final String message, final Object... args) {
    for (int i = 0; i < args.length; i++) {
      Object object = args[i];
      if (object instanceof String[]) {
        // Overwrites the caller's varargs array in place so the contents print, e.g. {"a","b"}
        // becomes "[a, b]".
        args[i] = arrayToString((String[]) object);
      }
    }
    String formattedMessage = message;
    // If formatting throws, the raw unformatted message is kept and the exception is logged
    // separately.
    try {
      formattedMessage = String.format(message, args);
    } catch (Exception e) {
      Log.e("Notes", "Log exception", e);
    }
    // Print the thread on which the Log is called.
    return "[" + Thread.currentThread().getId() + "," + Thread.currentThread().getName() + "] "
      + formattedMessage;
  }

  private static String arrayToString(final String[] array) {
    if (array.length == 0) {
      return "[]";
    }
    StringBuilder stringBuilder = new StringBuilder("[");
    final int lastElementIndex = array.length - 1;
    for (int i = 0; i < lastElementIndex; i++) {
      stringBuilder.append(array[i]).append(", ");
    }
    stringBuilder.append(array[lastElementIndex]).append("]");
    return stringBuilder.toString();
  }
}
