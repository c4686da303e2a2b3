/*
 * Wraps a TimeInterpolator and mirrors its output as 1 - f(t). A linear delegate gives 0.75 at
 * 0.25. wrap returns the delegate itself when useOriginal is true.
 */
package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InvertedInterpolator implements TimeInterpolator {
    private final TimeInterpolator delegate;

    public InvertedInterpolator(@NonNull TimeInterpolator delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public static TimeInterpolator wrap(boolean useOriginal, @NonNull TimeInterpolator interpolator) {
        return useOriginal ? interpolator : new InvertedInterpolator(interpolator);
    }

    @Override
    public float getInterpolation(float input) {
        return 1.0f - this.delegate.getInterpolation(input);
    }
}
