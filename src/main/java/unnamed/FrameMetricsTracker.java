/*
 * Defines callbacks for a named frame-timing trace, with no-op defaults for tick, sample and
 * frame-metrics events. onStart and onStop set and clear the active flag that isActive reads, so
 * subclasses that override them must call super, as @CallSuper marks.
 */
package unnamed;

import android.view.FrameMetrics;

import androidx.annotation.CallSuper;

public abstract class FrameMetricsTracker {
    private boolean active = false;

    @CallSuper
    public void onStart(String traceName) {
        this.active = true;
    }

    public void onTick(String traceName, long durationNs, long tickCount) {
    }

    public void onSample(String traceName, long durationNs, int sampleCount) {
    }

    public void onFrameMetrics(String traceName, FrameMetrics metrics, int totalFrames) {
    }

    @CallSuper
    public void onStop(long durationNs, long sampleCount, long janky99FrameCount, long slower, boolean reportedPrematureEnd) {
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }
}
