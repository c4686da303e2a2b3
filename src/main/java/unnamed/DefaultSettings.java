/*
 * Holds one shared, mutable static int, defaultValue, starting at 30.
 */
package unnamed;

public class DefaultSettings {
    public static int defaultValue = 30;
}
