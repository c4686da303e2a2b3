/*
 * Keeps an Activity's content view sized to the window's visible frame while a large part of the
 * screen is covered. assistWindow builds an instance whose constructor registers a global layout
 * listener on the view. On each layout pass the listener measures the visible frame. When the top
 * bit of the window's flags is set and the visible height has changed, it writes either that
 * height or MATCH_PARENT into the view's FrameLayout params and requests layout.
 * getStatusBarHeight is a standalone helper that reads the platform status bar dimension.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    private View contentView;
    private FrameLayout.LayoutParams frameLayoutParams;
    private final int statusBarHeight;
    /**
     * Visible height applied on the last resize; it starts at 0, so the first layout pass with a
     * non-zero visible height always resizes.
     */
    private int usableHeightPrevious;
    private Window window;

    public static void assistWindow(View contentView, Window window) {
        // The instance is not returned; the listener registered in the constructor holds the only
        // reference shown here, through the view's tree observer.
        new AndroidBug5497Workaround(contentView, window);
    }

    private AndroidBug5497Workaround(View contentView, Window window) {
        // The context must be an Activity; otherwise this cast throws ClassCastException before
        // any listener is registered.
        this.statusBarHeight = getStatusBarHeight((Activity) contentView.getContext());
        this.contentView = contentView;
        this.window = window;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The view's parent must give it FrameLayout params; this same params object is edited on
        // every resize, and the edits take effect through requestLayout.
        this.frameLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private boolean isFlagSet(int flags, int flag) {
        // With flag set to Integer.MIN_VALUE this is true exactly when the top bit of flags is
        // set, whatever the other bits are.
        return (flags & flag) == Integer.MIN_VALUE;
    }

    // Limits the content height to the visible frame while more than a quarter of the screen is covered.
    private void possiblyResizeChildOfContent() {
        if (contentView.getContext() instanceof Activity) {
            // A null window skips resizing, but the listener stays registered and still runs on
            // every layout pass.
            if (window == null) {
                return;
            }
            if (isFlagSet(window.getAttributes().flags, Integer.MIN_VALUE)) {
                int usableHeightNow = computeUsableHeight();
                // Returning on an unchanged height ends the cycle in which requestLayout triggers
                // another global layout, which would call this method again.
                if (usableHeightNow == this.usableHeightPrevious) {
                    return;
                }
                int height = contentView.getRootView().getHeight();
                getStatusBarHeight(this.contentView.getContext());
                int heightDifference = height - usableHeightNow;
                // Example: root 2000 and visible 1200 give a difference of 800, which exceeds 500,
                // so the height becomes 1200. Otherwise MATCH_PARENT restores full height.
                int i = height / 4;
                // The comparison is strict, so with a 2000 root a difference of exactly 500 still
                // restores MATCH_PARENT.
                if (heightDifference > i) {
                    this.frameLayoutParams.height = usableHeightNow;
                } else {
                    this.frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                this.contentView.requestLayout();
                // Recorded after requestLayout so the next pass, seeing the same height, returns
                // early.
                this.usableHeightPrevious = usableHeightNow;
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window not covered by system windows; a frame with top 80 and
        // bottom 1280 gives 1200.
        return r.bottom - r.top;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            Resources resources = Resources.getSystem();
            // The identifier is looked up in the system resources because the dimension is a
            // framework one; getIdentifier returns 0 when it is missing, which leads to the 0
            // result.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
                int realSize = Resources.getSystem().getDimensionPixelSize(identifier);
                // If the system value is at least the app's value, the system value wins;
                // otherwise the app's pixel size is rescaled from the app's density to the system
                // density.
                if (realSize >= dimensionPixelSize) {
                    return realSize;
                }
                float density = context.getResources().getDisplayMetrics().density;
                float realSize2 = (Resources.getSystem().getDisplayMetrics().density * dimensionPixelSize) / density;
                // Rounds half away from zero; app size 96, system density 2.0 and app density 3.0
                // give 64.0, returned as 64.
                return (int) (realSize2 >= 0.0f ? realSize2 + 0.5f : realSize2 - 0.5f);
            }
        } catch (Resources.NotFoundException ignored) {
        }
        // Reached when the identifier is missing or a lookup throws NotFoundException.
        return 0;
    }
}
