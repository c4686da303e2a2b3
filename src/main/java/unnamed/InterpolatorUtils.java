package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RestrictTo;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InterpolatorUtils {

  /**
   * Shared instances used by all callers.
   */
  public static final TimeInterpolator linearInterpolator =
          new LinearInterpolator();
  public static final TimeInterpolator fastOutSlowInInterpolator =
          new FastOutSlowInInterpolator();
  public static final TimeInterpolator fastOutLinearInInterpolator =
          new FastOutLinearInInterpolator();
  public static final TimeInterpolator linearOutSlowInInterpolator =
          new LinearOutSlowInInterpolator();
  public static final TimeInterpolator decelerateInterpolator =
          new DecelerateInterpolator();

  /**
   * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    // The fraction is not clamped, so lerp(0, 10, 1.5) gives 15.
    return startValue + (fraction * (endValue - startValue));
  }

  /**
   * Maps value from the range previousStart..previousEnd onto start..end and clamps it outside
   * that range. mapRangeClamped(0, 100, 10, 20, 15) gives 50. When the bounds are equal, the
   * clamps return before any division.
   */
  public static float mapRangeClamped(float start, float end, float previousStart,
                                      float previousEnd, float value) {
    if (value <= previousStart) {
      return start;
    } else if (value >= previousEnd) {
      return end;
    }

    // Figure out how 'far' through previousStart and previousEnd our value is,
    // then return the respective proportion between start and end
    return lerp(start, end, (value - previousStart) / (previousEnd - previousStart));
  }

  /** Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}. */
  public static int lerpInt(int startValue, int endValue, float fraction) {
    // Only the offset is rounded, so lerpInt(0, 10, 0.25) gives 3.
    return startValue + Math.round(fraction * (endValue - startValue));
  }
}
