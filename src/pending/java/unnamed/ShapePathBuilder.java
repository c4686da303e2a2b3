package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.OooOOO;

public class ShapePathBuilder {
    public void addRectEdge(@NonNull OooOOO shapePath, float startX, float startY, @NonNull RectF bounds, @NonNull CornerSize cornerSize) {
        // The edge length is the corner size resolved against the given bounds.
        addEdge(shapePath, startX, startY, cornerSize.getCornerSize(bounds));
    }

    public void addEdge(@NonNull OooOOO shapePath, float startX, float startY, float length) {
        throw null;
    }
}
