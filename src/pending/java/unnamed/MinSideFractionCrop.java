/*
 * Corner size equal to a fixed fraction of a rectangle's shorter side, with instances compared by
 * that fraction.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

public final class MinSideFractionCrop implements CornerSize {
    private final float fraction;

    public MinSideFractionCrop(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        this.fraction = f;
    }

    private static float minSide(@NonNull RectF rectF) {
        return Math.min(rectF.width(), rectF.height());
    }

    @Override
    public float computeSize(@NonNull RectF rectF) {
        // For a 200 x 80 rect and fraction 0.25, the shorter side is 80, so the size is 20.
        return this.fraction * minSide(rectF);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinSideFractionCrop)) {
            return false;
        }
        // Two instances are equal only when their fractions match exactly under primitive ==.
        return this.fraction == ((MinSideFractionCrop) obj).fraction;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }
}
