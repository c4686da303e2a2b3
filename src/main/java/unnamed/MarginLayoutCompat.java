/*
 * Deprecated static helpers that forward each start- or end-margin get and set directly to the
 * same method on ViewGroup.MarginLayoutParams, adding no logic of their own.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

@Deprecated
public final class MarginLayoutCompat {
  @Deprecated
  public static int getMarginEnd(@NonNull ViewGroup.MarginLayoutParams params) {
    return params.getMarginEnd();
  }
  
  @Deprecated
  public static int getMarginStart(@NonNull ViewGroup.MarginLayoutParams params) {
    return params.getMarginStart();
  }
  
  @Deprecated
  public static void setMarginEnd(@NonNull ViewGroup.MarginLayoutParams params, int margin) {
    params.setMarginEnd(margin);
  }
  
  @Deprecated
  public static void setMarginStart(@NonNull ViewGroup.MarginLayoutParams params, int margin) {
    params.setMarginStart(margin);
  }
}
