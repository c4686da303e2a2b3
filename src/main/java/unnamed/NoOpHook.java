/*
 * Offers a static reset() whose empty body makes every call do nothing.
 */
package unnamed;

public final class NoOpHook {
   public static void reset() {
   }
}
