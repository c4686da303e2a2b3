/*
 * Reports a push type as available only when a PushManager is supplied and that manager confirms
 * availability for the context captured at construction; a null manager yields false without any
 * call.
 */
package unnamed;

import android.content.Context;

public class PushAvailabilityChecker extends SupportChecker {

    private Context context;

    public PushAvailabilityChecker(Context ctx) {
        this.context = ctx;
    }

    @Override
    public boolean isAvailable(PushManager manager, int pushType) {
        return manager != null && manager.isPushAvailable(context, pushType);
    }
}
