/*
 * Returns a new default-constructed PlaybackParams on every call, never a shared instance.
 */
package unnamed;

import android.media.PlaybackParams;

public final class PlaybackParamsFactory {
    public static PlaybackParams create() {
        return new PlaybackParams();
    }
}
