/*
 * Turns a CornerSize into a concrete length for the given bounds, then forwards it with the start
 * point to addEdge on the same ShapePath.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public class ShapePathBuilder {
    public void addRectEdge(@NonNull ShapePath shapePath, float startX, float startY, @NonNull RectF bounds, @NonNull CornerSize cornerSize) {
        // The size is measured against bounds, so one CornerSize can yield different lengths for
        // different rectangles.
        addEdge(shapePath, startX, startY, cornerSize.getCornerSize(bounds));
    }

    public void addEdge(@NonNull ShapePath shapePath, float startX, float startY, float length) {
        throw null;
    }
}
