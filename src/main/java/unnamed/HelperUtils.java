/*
 * Holds no members, and its private constructor prevents instantiation.
 */
package unnamed;

public final class HelperUtils {
    private HelperUtils() {}
}
