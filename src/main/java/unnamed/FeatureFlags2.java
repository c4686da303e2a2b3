/*
 * Three process-wide mutable switches held as static fields, each false until set.
 */
package unnamed;

public class FeatureFlags2 {
    public static boolean netEnabled;
    public static boolean anrEnabled;
    public static boolean debugEnabled;
}
