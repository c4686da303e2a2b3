/*
 * Static factories that return PathInterpolator instances as plain Interpolators. The public
 * methods route through the nested class, which keeps the API 21 constructor calls in one place
 * and marks them @DoNotInline.
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class InterpolatorHelper {
  /**
   * The curve runs from (0,0) to (1,1), with (x1, y1) and (x2, y2) as its two control points.
   */
  @NonNull
  public static Interpolator createCubicInterpolator(float x1, float y1, float x2, float y2) {
    return Api21Impl.createCubicInterpolator(x1, y1, x2, y2);
  }

  /**
   * The path must start at (0,0), end at (1,1) and give one y for each x, or PathInterpolator
   * rejects it.
   */
  @NonNull
  public static Interpolator createPathInterpolator(@NonNull Path path) {
    return Api21Impl.createPathInterpolator(path);
  }

  @RequiresApi(21)
  static class Api21Impl {
    @DoNotInline
    static Interpolator createQuadInterpolator(float controlX, float controlY) {
      return new PathInterpolator(controlX, controlY);
    }

    @DoNotInline
    static Interpolator createCubicInterpolator(float x1, float y1, float x2, float y2) {
      return new PathInterpolator(x1, y1, x2, y2);
    }

    @DoNotInline
    static Interpolator createPathInterpolator(Path path) {
      return new PathInterpolator(path);
    }
  }
}
