/*
 * provide always returns null; OptionalConfig is an empty marker interface.
 */
package unnamed;

public class OptionalHolder {
  public static OptionalConfig provide() {
    return null;
  }

  public interface OptionalConfig {
  }
}
