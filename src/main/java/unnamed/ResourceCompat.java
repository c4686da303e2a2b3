/*
 * Thin static wrappers that resolve color state lists through ContextCompat and drawables through
 * appcompat's ResourceManagerInternal, giving callers one lookup path for both.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ResourceCompat {
  public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
    return ContextCompat.getColorStateList(context, resId);
  }

  /**
   * Marked nullable, so callers must handle a missing drawable.
   */
  @Nullable
  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
    return ResourceManagerInternal.get().getDrawable(context, resId);
  }
}
