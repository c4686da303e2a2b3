package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.VelocityTrackerCompat;

/**
 * Uses {@link VelocityTracker} to track the velocity of MotionEvents and passes
 * clamped velocities above the minimum fling velocity to {@link ScrollSettings}.
 */
public class MotionVelocityTracker {

    @NonNull
    private final Context context;
    @NonNull
    private final ScrollSettings settings;
    @NonNull
    private final ViewConfigReader configReader;
    @NonNull
    private final VelocityProvider velocityProvider;

    @Nullable
    private VelocityTracker velocityTracker;

    private float lastVelocity;
    /**
     * All three start at -1 so the first event never matches and always reads the fling limits.
     */
    private int lastPointerIndex = -1;
    private int lastSource = -1;
    private int lastDeviceId = -1;

    /**
     * Values are stored in the order [flingMin, flingMax]
     */
    private final int[] scrollLimits = new int[]{
            Integer.MAX_VALUE, 0
    };

    public MotionVelocityTracker(@NonNull final Context context,
                                 @NonNull final ScrollSettings settings) {
        // Production wiring reads real ViewConfiguration limits and a real tracker.
        this(context, settings, MotionVelocityTracker::fillScrollLimits, MotionVelocityTracker::computeVelocity);
    }

    /**
     * Reads the minimum/maximum fling velocity for the current event.
     *
     * @param limits int with at least 2 indexes [minFling, maxFling]
     */
    private static void fillScrollLimits(@NonNull final Context context,
                                         @NonNull final int[] limits,
                                         @NonNull final MotionEvent event,
                                         final int pointerIndex) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        final int minVal =
                ViewConfigCompat.getMinFlingVelocity(context, vc, event.getDeviceId(), pointerIndex, event.getSource());
        final int maxVal =
                ViewConfigCompat.getMaxFlingVelocity(context, vc, event.getDeviceId(), pointerIndex, event.getSource());
        limits[0] = minVal;
        limits[1] = maxVal;
    }

    /**
     * Re-reads the fling limits when the event comes from a new source, device
     * or pointer.
     *
     * @return returns true if the event came from a new source, false otherwise
     */
    private boolean recordEvent(final MotionEvent event, final int pointerIndex) {
        final int source = event.getSource();
        final int id = event.getDeviceId();

        //Do nothing if the event comes from an already processed source
        if (lastSource == source && lastDeviceId == id && lastPointerIndex == pointerIndex) {
            return false;
        }

        //Value changed, update tracked variables
        configReader.readScrollLimits(context, scrollLimits, event, pointerIndex);
        lastSource = source;
        lastDeviceId = id;
        lastPointerIndex = pointerIndex;
        return true;
    }

    /**
     * Compute instantaneous velocity of the given pointer per second
     */
    private static float computeVelocity(@NonNull final VelocityTracker velocityTracker,
                                         @NonNull final MotionEvent event,
                                         final int pointerIndex) {
        VelocityTrackerCompat.addMovement(velocityTracker, event);
        // 1000 gives velocity in units per second.
        VelocityTrackerCompat.computeCurrentVelocity(velocityTracker, 1000);

        return VelocityTrackerCompat.OooO0Oo(velocityTracker, pointerIndex);
    }

    private float trackVelocity(@NonNull final MotionEvent event, final int pointerIndex) {
        if (velocityTracker == null) {
            // Created lazily and kept across events so movement history accumulates.
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityProvider.getVelocity(velocityTracker, event, pointerIndex);
    }

    /**
     * Records the source first, then drops the tracker if flinging is unsupported, then scales,
     * checks the minimum and clamps. With max 8000, a scaled velocity of 12000 keeps 8000 and
     * -12000 keeps -8000.
     */
    public void onMotionEvent(@NonNull final MotionEvent event, final int pointerIndex) {
        //Happens first because it's checking source changes
        final boolean newSource = recordEvent(event, pointerIndex);

        //Release the velocityTracker when flinging isn't supported
        if (scrollLimits[0] == Integer.MAX_VALUE) {
            // A minimum of Integer.MAX_VALUE means no fling for this source; recycling drops the
            // history so a later source starts empty.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return;
        }

        // Scaling comes first, so the minimum check and clamp apply to the scaled value.
        final float velocity = trackVelocity(event, pointerIndex) * settings.getScaleFactor();
        final float unit = Math.signum(velocity);

        //Reset velocity on direction changes or new sources
        final float lastUnit = Math.signum(lastVelocity);
        // && binds tighter than ||. A zero velocity never counts as a direction change, while
        // lastVelocity of 0 makes any nonzero velocity reset.
        if (newSource || unit != lastUnit && unit != 0) {
            settings.resetVelocity();
        }

        //Ignore velocities below the minimum fling velocity
        if (Math.abs(velocity) < scrollLimits[0]) {
            // Below-minimum events leave lastVelocity unchanged.
            return;
        }
        //Clamp the minimum and maximum allowed velocities
        final float clampedVelocity =
                Math.max(-scrollLimits[1], Math.min(velocity, scrollLimits[1]));

        //Keep the velocity only if the settings accept it
        lastVelocity = settings.accepts(clampedVelocity) ? clampedVelocity : 0;
    }

    //Testing inject
    @VisibleForTesting
    MotionVelocityTracker(@NonNull final Context context,
                          @NonNull final ScrollSettings settings,
                          @NonNull final ViewConfigReader configReader,
                          @NonNull final VelocityProvider velocityProvider) {
        // No tracker is obtained here; the first tracked event creates it.
        this.context = context;
        this.settings = settings;
        this.configReader = configReader;
        this.velocityProvider = velocityProvider;
    }

    /**
     * Must write the minimum fling to limits[0] and the maximum to limits[1].
     */
    @VisibleForTesting interface ViewConfigReader {
        void readScrollLimits(@NonNull final Context context,
                              @NonNull final int[] limits,
                              @NonNull final MotionEvent event,
                              final int pointerIndex);
    }

    /**
     * Returns the per-second velocity for the given pointer.
     */
    @VisibleForTesting interface VelocityProvider {
        float getVelocity(@NonNull final VelocityTracker velocityTracker,
                          @NonNull final MotionEvent event,
                          final int pointerIndex);
    }
}
