/*
 * Derives a corner size from another CornerSize plus a fixed offset, clamped at zero. Nested
 * offsets are collapsed at construction, so the wrapped size is never itself an offset. Equality
 * then compares the wrapped size and the combined offset.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {
    private final float delta;
    private final CornerSize wrapped;

    /**
     * Worked: an offset of 2 wrapping an offset of 3 around base becomes a single offset of 5
     * around base, which keeps chains flat and lets equal totals compare equal.
     */
    public OffsetCornerSize(float delta, @NonNull CornerSize other) {
        while (other instanceof OffsetCornerSize) {
            // combine two offset cornerSize to one
            delta += ((OffsetCornerSize) other).delta;
            other = ((OffsetCornerSize) other).wrapped;
        }
        this.wrapped = other;
        this.delta = delta;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Worked: wrapped size 4 with delta -6 gives max(0, -2) = 0, so the result is never
        // negative.
        return Math.max(0f, wrapped.getCornerSize(bounds) + delta);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return wrapped.equals(that.wrapped) && delta == that.delta;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        return Arrays.hashCode(new Object[] {wrapped, Float.valueOf(delta)});
    }
}
