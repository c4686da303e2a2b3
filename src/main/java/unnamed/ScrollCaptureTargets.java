/*
 * Builds a ScrollCaptureTarget that pairs a view with its capture bounds, its position offset and
 * the callback that performs the scroll capture.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class ScrollCaptureTargets {
    public static ScrollCaptureTarget createTarget(View view, Rect bounds, Point offset, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, bounds, offset, callback);
    }
}
