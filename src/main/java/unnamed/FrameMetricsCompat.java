/*
 * Copies a FrameMetrics through the platform's copy constructor.
 */
package unnamed;

import android.view.FrameMetrics;

public final class FrameMetricsCompat {
    public static FrameMetrics copy(FrameMetrics original){
        return new FrameMetrics(original);
    }
}
