/*
 * Abstract strategy that builds a non-null Path between two given points.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class PathBuilder2 {

    @NonNull
    public abstract Path buildPath(
            float fromX, float fromY, float toX, float toY);
}
