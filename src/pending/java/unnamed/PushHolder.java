/*
 * Holds a single ReportBridge, a PushImpl created when the class initializes, and hands the same
 * instance to every caller.
 */
package unnamed;

import com.bytedance.push.PushImpl;

public class PushHolder {

    private static final ReportBridge pushService = new PushImpl();

    public static ReportBridge getPushService() {
        return pushService;
    }

}
