/*
 * Startup hook whose only effect is calling AppStateHolder.markStarted().
 */
package unnamed;

public class AppBootstrap {
    public static void initialize() {
        AppStateHolder.markStarted();
    }
}
