/*
 * Wraps existing WindowInsets in a new WindowInsets.Builder seeded from them.
 */
package unnamed;

public final class WindowInsetsHelper {
    public static android.view.WindowInsets.Builder builderFrom(android.view.WindowInsets insets) {
        return new android.view.WindowInsets.Builder(insets);
    }
}
