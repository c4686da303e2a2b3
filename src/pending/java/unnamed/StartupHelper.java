/*
 * Runs startup work by handing init straight to StartupTasks.run.
 */
package unnamed;

public class StartupHelper {
    public static void init() {
        StartupTasks.run();
    }
}
