// Stand-in for the crash SDK's native crash collector holder: its collector gathers what the .so
// recorded of native crashes; without the native side there is nothing to gather.
package unnamed;

import android.content.Context;

public final class CrashCollectorHolder {
    private static final CrashCollectorHolder INSTANCE = new CrashCollectorHolder();
    private final Collector collector = new Collector();

    public static CrashCollectorHolder getInstance(Context context) {
        return INSTANCE;
    }

    public Collector getCollector() {
        return collector;
    }

    public static final class Collector {
        public void startCollect() {
        }
    }
}
