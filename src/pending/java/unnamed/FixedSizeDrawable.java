package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A {@link android.graphics.drawable.Drawable} wrapper that allows overriding the intrinsic width
 * and height of another {@link android.graphics.drawable.Drawable}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FixedSizeDrawable extends DrawableWrapper {
  private final int width;
  private final int height;

  /**
   * Only the reported intrinsic width and height change. Both are returned exactly as given, with
   * no range check.
   */
  public FixedSizeDrawable(@NonNull Drawable drawable, int width, int height) {
    super(drawable);
    this.width = width;
    this.height = height;
  }

  @Override public int getIntrinsicHeight() {
    return height;
  }

  @Override public int getIntrinsicWidth() {
    return width;
  }
}
