/*
 * Offers a static init method whose body is empty.
 */
package unnamed;

public final class Utils {
    public static void init() {}
}
