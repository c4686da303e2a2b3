/*
 * Accepts a push channel only if it is non-null and reports the given push type as available for
 * the stored context.
 */
package unnamed;

import android.content.Context;

public class PushAvailabilityFilter extends ChannelFilter {
    private Context context;

    public PushAvailabilityFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean accept(PushChannel pushChannel, int pushType) {
        return pushChannel != null && pushChannel.isPushAvailable(context,pushType);
    }
}
