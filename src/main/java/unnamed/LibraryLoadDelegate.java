package unnamed;

import android.util.Log;

/** Delegate which provides library loading functionality, and allows customization. */
public class LibraryLoadDelegate {
  /**
   * Load the native library.
   *
   * @param name The name of the resource to load.
   */
  protected void loadLibrary(String name) {
    // Takes a bare name, which the runtime maps to a platform file name and searches for on the
    // app's library paths.
    System.loadLibrary(name);
  }

  /**
   * Load the native library at the desired path.
   *
   * @param path The path where the library can be found.
   */
  protected void loadLibraryFromPath(String path) {
    // Needs an absolute file path. No name mapping or search is done.
    System.load(path);
  }

  /**
   * Log a warning.
   *
   * @param message The message to be logged.
   */
  protected void logWarning(String message) {
    // Every message uses the "librarian" tag, so they can be filtered together.
    Log.w("librarian", message);
  }

  /**
   * Log a warning with an associated Throwable.
   *
   * @param message The message to be logged.
   * @param cause The cause of the warning.
   */
  protected void logWarningWithCause(String message, Throwable cause) {
    Log.w("librarian", message, cause);
  }

  /**
   * Log a debug message.
   *
   * @param message The message to be logged.
   */
  protected void logDebug(String message) {
    Log.d("librarian", message);
  }
}
