/*
 * Shows a popup beside an anchor view on the first side where its measured content fits inside a
 * clip rectangle. Sides are tried in a priority order packed two bits per direction into
 * gravityFlags. showInBestPosition reads the anchor's window location and clip area through
 * getAnchorLocation, then computes a sliding offset with computeOffset. It then dispatches to one
 * of the four show methods, each of which calls showAsDropDown. measureContent must run after the
 * content view is set and before showing, since sizes come from the measured content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class AnchorPopupWindow extends PopupWindow {
    /**
     * Read two bits at a time from the low end, 156 gives 0, 3, 1, 2: above, below, left, right.
     */
    private int gravityFlags = 156;
    private Context context;

    public AnchorPopupWindow(Context context) {
        super(context);
        this.context = context;
        // -2 is WRAP_CONTENT for both sizes, so the popup takes the content's measured size.
        this.setWidth(-2);
        this.setHeight(-2);
        // Colour 0 gives a fully transparent background.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * Centres bounds on the target point, then slides it back inside container along each axis
     * that overflows. Returns how far bounds moved. For example, in a container spanning x
     * 0..1080, a 400-wide rect centred at x 1000 spans 800..1200 and is pulled left 120, so x
     * becomes 800 - 120 - bounds.left.
     */
    private Point computeOffset(Rect container, Rect bounds, int targetCenterX, int targetCenterY) {
        Rect targetRect = new Rect(bounds);
        targetRect.offset(targetCenterX - targetRect.centerX(), targetCenterY - targetRect.centerY());
        if (!container.contains(targetRect)) {
            int dx = 0;
            if (targetRect.bottom > container.bottom) {
                dx = container.bottom - targetRect.bottom;
            }
            // Checked after the bottom test, so a rect taller than the container ends up aligned
            // to the top.
            if (targetRect.top < container.top) {
                dx = container.top - targetRect.top;
            }
            int dy = 0;
            if (targetRect.right > container.right) {
                dy = container.right - targetRect.right;
            }
            if (targetRect.left < container.left) {
                dy = container.left - targetRect.left;
            }
            // The names are swapped: dy is the horizontal shift and dx is the vertical one.
            targetRect.offset(dy, dx);
        }
        return new Point(targetRect.left - bounds.left, targetRect.top - bounds.top);
    }

    public void show(View anchorView) {
        this.showInBestPosition(anchorView, null, null);
    }

    public int getContentHeight() {
        return this.getContentView().getMeasuredHeight();
    }

    public int getContentWidth() {
        return this.getContentView().getMeasuredWidth();
    }

    protected Context getContext() {
        return this.context;
    }

    /**
     * Both specs of 0 are UNSPECIFIED, so the content reports its preferred size.
     */
    public void measureContent() {
        if (this.getContentView() != null) {
            this.getContentView().measure(0, 0);
        }
    }

    /**
     * Negative centre coordinates mean unset and are replaced with the anchor's middle. The clip
     * rect is replaced with the visible display frame if it is empty or misses the anchor centre
     * in window coordinates. Both arguments are written in place.
     */
    public int[] getAnchorLocation(View anchorView, Rect inOutClipRect, Point inOutAnchorCenterPoint) {
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        if (inOutAnchorCenterPoint.x < 0 || inOutAnchorCenterPoint.y < 0) {
            inOutAnchorCenterPoint.set(anchorView.getWidth() >> 1, anchorView.getHeight() >> 1);
        }
        if (inOutClipRect.isEmpty() || !inOutClipRect.contains(inOutAnchorCenterPoint.x + anchorLocation[0], inOutAnchorCenterPoint.y + anchorLocation[1])) {
            anchorView.getWindowVisibleDisplayFrame(inOutClipRect);
        }
        return anchorLocation;
    }

    /**
     * Slot i gets bits 2i..2i+1, so (3, 0) yields 3: below first, then above. A code above 3
     * spills into the next slot. An empty array leaves 0, and null keeps the current order.
     */
    public void setDirectionPriority(int... directionFlags) {
        if (directionFlags != null) {
            this.gravityFlags = 0;

            for (int i = 0; i < directionFlags.length; ++i) {
                this.gravityFlags |= directionFlags[i] << (i << 1);
            }
        }
    }

    public void showInBestPosition(View anchorView, Rect inOutClipRect, Point inOutAnchorCenterPoint) {
        if (inOutAnchorCenterPoint == null) {
            inOutAnchorCenterPoint = new Point(-1, -1);
        }
        if (inOutClipRect == null) {
            inOutClipRect = new Rect();
        }
        int[] anchorLocation = getAnchorLocation(anchorView, inOutClipRect, inOutAnchorCenterPoint);
        int x = anchorLocation[0];
        int y = anchorLocation[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int width = this.getContentWidth();
        int height = this.getContentHeight();
        // A candidate rect placed directly below the anchor, used only to get the slide offsets.
        // offset.x is used for above and below, and offset.y for left and right.
        Rect rect = new Rect(x, y + anchorHeight, width + x, height + y + anchorHeight);
        Point offset = computeOffset(inOutClipRect, rect, x + inOutAnchorCenterPoint.x, y + inOutAnchorCenterPoint.y);

        // Each direction takes two bits; try them from the lowest bits upward
        int flags = this.gravityFlags;
        do {
            switch (flags & 3) {
                case 0:
                    // Strict comparisons: content that exactly touches a clip edge counts as not
                    // fitting.
                    if (y - height > inOutClipRect.top) {
                        showAbove(anchorView, inOutAnchorCenterPoint, offset.x, -anchorHeight - height);
                        return;
                    }
                    break;
                case 1:
                    if (x - width > inOutClipRect.left) {
                        showToLeft(anchorView, inOutAnchorCenterPoint, -width, offset.y);
                        return;
                    }
                    break;
                case 2:
                    if (x + anchorWidth + width < inOutClipRect.right) {
                        showToRight(anchorView, inOutAnchorCenterPoint, anchorWidth, offset.y);
                        return;
                    }
                    break;
                case 3:
                    if (y + anchorHeight + height < inOutClipRect.bottom) {
                        showBelow(anchorView, inOutAnchorCenterPoint, offset.x, 0);
                        return;
                    }
                    break;
            }
            // After the last slot, flags becomes 0, so "above" is tested once more before this
            // returns. A negative order returns after its first slot.
            if (flags <= 0) {
                return;
            }
            flags >>= 2;
        } while (flags >= 0);
    }

    public void showBelow(View anchorView, Point anchorCenterPoint, int offsetX, int offsetY) {
        this.showAsDropDown(anchorView, offsetX, offsetY);
    }

    public void showToLeft(View anchorView, Point anchorCenterPoint, int offsetX, int offsetY) {
        this.showAsDropDown(anchorView, offsetX, offsetY);
    }

    public void showAbove(View anchorView, Point anchorCenterPoint, int offsetX, int offsetY) {
        this.showAsDropDown(anchorView, offsetX, offsetY);
    }

    public void showToRight(View anchorView, Point anchorCenterPoint, int offsetX, int offsetY) {
        this.showAsDropDown(anchorView, offsetX, offsetY);
    }
}
