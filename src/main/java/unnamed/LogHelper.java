/*
 * Offers a static init hook whose body does nothing when called.
 */
package unnamed;

public final class LogHelper {
    public static void init() {
    }
}
