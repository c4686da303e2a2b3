/*
 * Extends BaseLayoutCallback with a hook that places one child at given edges, with layout flags
 * and an info array.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface LayoutCallback extends BaseLayoutCallback {
  void layoutChild(
      @NonNull View child, int left, int top, int right, int bottom, int layoutFlags, @NonNull int[] layoutInfo);
}
