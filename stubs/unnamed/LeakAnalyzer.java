// Stand-in for the crash SDK's native thread-leak analysis (it reads the thread lists its .so
// writes for a crash group). Without the native side no list exists, so a result counts no thread
// and adds nothing to a report.
package unnamed;

import org.json.JSONObject;

public final class LeakAnalyzer {
    public static LeakResult analyze(String groupName, String nativeCrashPath) {
        return new LeakResult();
    }

    public static final class LeakResult {
        public int threadCount;

        public void appendTo(JSONObject json) {
        }
    }
}
