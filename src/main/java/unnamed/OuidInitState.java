/*
 * Two global boolean switches that stay false until assigned.
 */
package unnamed;

public class OuidInitState {

    public static boolean verbose;

    public static boolean enabled;
}
