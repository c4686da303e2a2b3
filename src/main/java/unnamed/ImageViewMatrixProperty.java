/*
 * Exposes an ImageView's image matrix as a Property, so animators can read it with get and apply a
 * new one with set.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageViewMatrixProperty extends Property<ImageView, Matrix> {

  private final Matrix matrix = new Matrix();

  public ImageViewMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
  }

  @NonNull
  @Override
  public Matrix get(@NonNull ImageView view) {
    // The matrix is copied into one shared instance, so each get call overwrites the matrix that
    // an earlier call returned.
    matrix.set(view.getImageMatrix());

    return matrix;
  }

  @Override
  public void set(@NonNull ImageView view, @NonNull Matrix matrix) {
    view.setImageMatrix(matrix);
  }
}
