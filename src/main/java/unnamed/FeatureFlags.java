/*
 * Exposes one static flag; nothing in the class assigns it, so it reads Java's default false.
 */
package unnamed;

@Deprecated
public class FeatureFlags {

  private static boolean enabled;

  public static boolean getEnabled() {
    return enabled;
  }
}
