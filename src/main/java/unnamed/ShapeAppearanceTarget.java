/*
 * Declares a callback for views that accept a Material shape appearance model.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(@NonNull ShapeAppearanceModel model);
}
