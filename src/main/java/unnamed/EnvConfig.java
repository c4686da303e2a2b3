/*
 * Holds a process-wide, mutable environment choice that defaults to ONLINE; isSandbox tests it
 * against SANDBOX.
 */
package unnamed;

public class EnvConfig {
    public static Environment2 currentEnvironment = Environment2.ONLINE;
    public static boolean isSandbox() {
        return currentEnvironment == Environment2.SANDBOX;
    }


    public enum Environment2 {
        ONLINE,
        SANDBOX
    }
}
