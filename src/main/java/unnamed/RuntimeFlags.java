/*
 * Exposes a private static flag through isEnabled; it holds false until assigned.
 */
package unnamed;

public class RuntimeFlags {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

}
