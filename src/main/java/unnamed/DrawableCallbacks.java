/*
 * Declares two callbacks, each taking a non-null Drawable: one for attaching it and one for
 * detaching it. Use is restricted to the library group.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface DrawableCallbacks {
    void onDrawableAttached(@NonNull Drawable drawable);

    void onDrawableDetached(@NonNull Drawable drawable);
}
