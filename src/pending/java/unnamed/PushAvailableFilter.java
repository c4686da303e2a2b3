/*
 * A channel passes only if it is non-null, it reports push available for the stored context, and
 * PushClient holds a channel for that platform.
 */
package unnamed;

import android.content.Context;

public class PushAvailableFilter extends ChannelFilter {
    private Context context;

    public PushAvailableFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable(PushChannel channel, int platform) {
        return channel != null
                && channel.isPushAvailable(this.context, platform)
                && PushClient.getInstance().getChannel(platform) != null;
    }
}
