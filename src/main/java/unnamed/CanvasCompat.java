/*
 * Wraps Canvas.saveLayerAlpha so callers get one signature across API levels, and declares
 * OnDrawListener for code that draws onto a supplied Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Helper for accessing features in {@link Canvas} in a backwards compatible fashion.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    public interface OnDrawListener {
        void onDraw(@NonNull Canvas canvas);
    }

    public static int saveLayerAlphaCompat(@NonNull Canvas canvas, float left, float top, float right,
                                           float bottom, int alpha) {
        // Above API 21 the flagless overload is used; on API 21 and below the deprecated overload
        // is called with ALL_SAVE_FLAG instead. Either way the returned save count can be passed
        // to restoreToCount.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            //noinspection deprecation
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
