package unnamed;

/**
 * Helper class to clear Java system properties.
 */
public final class SystemPropertyUtil2 {

  public static String clearProperty(String key) {
    // Any failure, such as a null or empty key or a denied permission, is swallowed.
    try {
      System.clearProperty(key);
    } catch (Throwable ignore) {
      // Silently ignore
    }
    return "";
  }
}
