/*
 * Static logging facade whose methods with bodies forward messages to NoteLog at a fixed level.
 * The exception is logError, which writes straight to Android's Log under a fixed tag.
 */
package unnamed;

import android.util.Log;

public class NotesLog {
  public static void logTransition(String tag, String message) {
      // Joined as "tag --> message" and logged at info level.
      NoteLog.logInfo(tag + " --> " + message);
  }

  public static void logVerbose(String message) {
  }

  public static void logDebug(String tag, String message) {
  }

  public static void logWarning(String tag, Throwable e) {
  }

  public static void logMessage(String message) {
    // This goes through printMessage, so plain messages are logged at error level, not info.
    printMessage(message);
  }

  public static void printMessage(String message) {
    NoteLog.logError(message);
  }

  public static void logError(String tag, String note) {
    // This bypasses NoteLog and ignores any tag-based routing there.
    Log.e("NotesDebug", tag + " --> " + note);
  }

  public static void logException(String tag, Throwable e) {
    NoteLog.logThrowable(e);
  }

  public static void logInfo(String string) {
    NoteLog.logInfo(string);
  }

  public static void logTrace(String string) {
  }

  public static void logFailure(String tag, Exception e) {
  }

  public static void logNote(String string, String str) {
  }

  public static void info(String message) {
    NoteLog.logInfo(message);
  }

  public static void debug(String message) {
    NoteLog.logDebug(message);
  }

  public static void log(String message) {
    NoteLog.logDebug(message);
  }

  public static void error(String message) {
    NoteLog.logError(message);
  }

  public static void e(String message) {
    NoteLog.logError(message);
  }
}
