/*
 * Builds a platform WindowInsetsAnimation from an insets type mask, an interpolator and a duration
 * in milliseconds; the class needs API level 30.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation create(int typeMask, Interpolator interpolator, long durationMillis){
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
