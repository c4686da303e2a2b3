/*
 * Offers a static method whose empty body does nothing at all.
 */
package unnamed;

public final class NoOpHelper {
  public static void doNothing() {}
}
