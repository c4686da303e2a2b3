// Stand-in for the crash SDK's environment probe (CrashEnvironment), created once at background
// init; it holds nothing the app reads.
package unnamed;

public final class CrashEnvironment {
    private static final CrashEnvironment INSTANCE = new CrashEnvironment();

    public static CrashEnvironment getInstance() {
        return INSTANCE;
    }
}
