/*
 * Returns MonitorManager.getInstance for the context as a CpuUsageSampler, or null when the
 * context is null.
 */
package unnamed;

import android.content.Context;

public class ReportServiceProvider {

    public static CpuUsageSampler getReportService(Context context) {
        if (context == null) return null;
        return MonitorManager.getInstance(context);
    }
}
