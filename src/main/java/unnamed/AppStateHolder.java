/*
 * Holds a process-wide started flag that markStarted sets to true and nothing here resets;
 * getPendingEvents always returns null and setListener does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONArray;

public class AppStateHolder {
  private static boolean started;

  @Nullable
  public static JSONArray getPendingEvents() {
    return null;
  }

  public static boolean isStarted() {
    return started;
  }

  public static void setListener(Token listener) {

  }

  public static class Token {
  }

  public static void markStarted() {
    started = true;
  }
}
