/*
 * Maps a view's bounds, or any rect in a view's coordinates, into the coordinates of an ancestor
 * ViewGroup. transformRectToGroup builds one matrix by recursing from the ancestor down to the
 * child, adding each level's scroll, position and transform. It then maps the rect through that
 * matrix and rounds the result. Each thread reuses its own Matrix and RectF across calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * This class has helper methods related to a View's boundaries and the Matrix class. It allows for
 * reusing Matrix and RectF instances so there is no allocation or GC.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewRectUtils {

    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    public static void getDescendantRect(
            @NonNull ViewGroup parent, @NonNull View descendant, @NonNull Rect out) {
        // Starts from the descendant's local bounds (0, 0, width, height).
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        transformRectToGroup(parent, descendant, out);
    }

    /**
     * The recursion handles the outer levels first, so the pre-multiplications apply the child's
     * own transform to points first and the outermost offset last. It stops at current or at a
     * parent that is not a View.
     */
    private static void transformMatrixToAncestor(
            ViewParent current, @NonNull View descendant, @NonNull Matrix m) {
        ViewParent parent = descendant.getParent();
        if (parent instanceof View && parent != current) {
            transformMatrixToAncestor(current, (View) parent, m);
            // The parent's scroll is subtracted because a child's left and top are measured in the
            // parent's unscrolled content space.
            m.preTranslate(-((View) parent).getScrollX(), -((View) parent).getScrollY());
        }
        m.preTranslate(descendant.getLeft(), descendant.getTop());
        final Matrix matrix = descendant.getMatrix();
        if (!matrix.isIdentity()) {
            m.preConcat(descendant.getMatrix());
        }
    }

    public static void transformRectToGroup(
            @NonNull ViewGroup parent, @NonNull View child, @NonNull Rect rect) {
        // A reused matrix must be reset, or the previous call's transform would build up in this
        // one.
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            matrix.reset();
        }
        transformMatrixToAncestor(parent, child, matrix);
        RectF rectF = rectFCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFCache.set(rectF);
        }
        // set overwrites every coordinate of the reused RectF, so it needs no reset.
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the cast rounds non-negative values to the nearest integer, so 10.6
        // becomes 11. The cast truncates toward zero, so -10.6 becomes -10.
        rect.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f));
    }

}
