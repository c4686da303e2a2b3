/*
 * Global mutable on/off flag, true by default, shared by all callers.
 */
package unnamed;

public class SwitchConfig {
   public static boolean enabled = true;
}
