/*
 * Forwards drawable attach and detach callbacks to a view's ViewOverlay, so attached drawables are
 * drawn over that view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * View.getOverlay and ViewOverlay exist only from API level 18.
 */
@RequiresApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
class ViewOverlayWrapper implements DrawableCallbacks {

    private final ViewOverlay overlay;

    ViewOverlayWrapper(@NonNull View view) {
        // The overlay is fetched once here and kept for later add and remove calls.
        overlay = view.getOverlay();
    }

    @Override
    public void onDrawableAttached(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void onDrawableDetached(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }
}
