/*
 * Maps a view's rectangle into the coordinates of an ancestor ViewGroup. computeMatrixToParent
 * walks up from the view and folds each level's offset, parent scroll and transform into one
 * Matrix. mapRectToGroup then applies that matrix and rounds the result back into the caller's
 * Rect. A Matrix and a RectF are cached per thread, so repeated calls reuse them instead of
 * allocating.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewBoundsMapper {

    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    /**
     * Recurses to the top first, so a point gets the child's own transform, then its left/top
     * offset, then minus the parent's scroll, and so on up the tree. The ancestor's own scroll is
     * never subtracted. Example with identity transforms: child at (10,20) in a parent at (100,0)
     * scrolled 30 down maps (0,0) to (10,20), then (10,-10), then (110,-10).
     */
    private static void computeMatrixToParent(ViewParent ancestor, View child, Matrix out) {
        ViewParent parentParent = child.getParent();
        if ((parentParent instanceof View) && parentParent != ancestor) {
            View parentView = (View) parentParent;
            computeMatrixToParent(ancestor, parentView, out);
            out.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        out.preTranslate(child.getLeft(), child.getTop());
        if (!child.getMatrix().isIdentity()) {
            out.preConcat(child.getMatrix());
        }
    }

    static void mapRectToGroup(ViewGroup group, View view, Rect bounds) {
        ThreadLocal<Matrix> threadLocal = matrixCache;
        Matrix matrix = threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // The cached matrix still holds the previous call's result, so it must be reset before
            // composing again.
            matrix.reset();
        }
        computeMatrixToParent(group, view, matrix);
        ThreadLocal<RectF> threadLocal2 = rectFCache;
        RectF rectF = threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(bounds);
        matrix.mapRect(rectF);
        // Adds 0.5 and truncates each edge: 10.4 becomes 10 and 10.6 becomes 11. Because the cast
        // truncates toward zero, -0.6 becomes 0.
        bounds.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Starts from the view's local box (0, 0, width, height), so padding and the view's own scroll
     * are ignored.
     */
    public static void getBoundsInGroup(ViewGroup container, View view, Rect bounds) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToGroup(container, view, bounds);
    }
}
