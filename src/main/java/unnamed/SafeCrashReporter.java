/*
 * Forwards errors to CrashReporter, and after one failed attempt stops trying. The flag is null
 * until the first attempt, then true or false depending on the result.
 */
package unnamed;

public class SafeCrashReporter {

    private static Boolean shouldReport = null;

    public static void report(Throwable throwable, String message) {
        // once reporting itself has failed, later reports are skipped
        if (shouldReport == null || shouldReport) {
            try {
                CrashReporter.reportError(throwable, message);
                shouldReport = true;
            } catch (Throwable e) {
                shouldReport = false;
            }
        }
    }
}
