/*
 * Static helpers that pass gravity placement and the conversion of relative gravity to absolute
 * gravity straight through to Android's Gravity class, along with the layout direction.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

import androidx.annotation.NonNull;

public final class GravityUtils {

  public static void applyGravity(
      int gravity, int w, int h,
      @NonNull Rect container, @NonNull Rect outRect, int layoutDirection) {
    Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
  }

  public static int getAbsoluteGravity(int gravity, int layoutDirection) {
    return Gravity.getAbsoluteGravity(gravity, layoutDirection);
  }
}
