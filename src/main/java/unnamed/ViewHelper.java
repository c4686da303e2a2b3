/*
 * View operations for setting padding and a nullable background drawable, plus a check for pending
 * state.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ViewHelper {
   void setPadding(int left, int top, int right, int bottom);

   void setBackgroundDrawable(@Nullable Drawable bg);

   boolean hasPendingState();
}
