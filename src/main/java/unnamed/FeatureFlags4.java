/*
 * A single global mutable switch, false until code sets it.
 */
package unnamed;

public class FeatureFlags4 {

    public static boolean enabled;
}
