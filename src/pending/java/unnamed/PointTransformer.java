/*
 * Maps a normalized pointer position to a point in local coordinates, using scale, translation,
 * rotation and tilt fields. The setters fill these fields from evaluate on ViewEffect or
 * FloatAnimation objects at a given pos. Callers set the fields first, then pass the base point in
 * outPoint, which transformPoint overwrites with the result.
 */
package unnamed;

public class PointTransformer {

    float scaleY;
    /** Translation of the whole matrix, in local coords */
    float translationX;
    float translationY;
    float rotation;
    float tilt;

    float scaleX;

    public void transformPoint(float pointerX, float pointerY,
            int width, int height, float[] outPoint) {
        float localx = outPoint[0];
        float localy = outPoint[1];

        // Pointer coordinates in 0..1 become offsets in -1..1, e.g. 0.75 gives 0.5 and 0.5 gives
        // 0.
        float nx = (pointerX - .5f) * 2;
        float ny = (pointerY - .5f) * 2;

        float mr = localx + translationX;
        float mb = localy + translationY;

        // With translation 0, scale 4 and pointer (0.75, 0.5), a base point (10, 20) becomes (12,
        // 20) before tilt is applied.
        float rx = mr + scaleX * nx;
        float ry = mb + scaleY * ny;

        float rad = (float) Math.toRadians(rotation);
        float radTilt = (float) Math.toRadians(tilt);
        double angle = rad;
        double dx = -width * nx * Math.sin(angle);
        double dy = height * ny;

        // Tilt is converted from degrees to radians and scales an offset built from width, height
        // and the rotated pointer offsets, so a tilt of 0 adds nothing.
        rx += (float) (dx - Math.cos(angle) * dy) * radTilt;
        ry += radTilt * (float) (width * nx * Math.cos(angle) - dy * Math.sin(angle));

        outPoint[0] = rx;
        outPoint[1] = ry;
    }

    /**
     * rotation is not cleared, so it keeps its last value until setRotationAndTilt changes it.
     */
    public void reset() {
        scaleX = 0;
        scaleY = 0;

        translationX = 0;
        translationY = 0;

        tilt = 0;
    }

    public void setTilt(ViewEffect tiltRotation, float pos) {
        // A null argument leaves the field as it was; each setter below follows the same rule for
        // each of its fields.
        if (tiltRotation != null) {
            tilt = tiltRotation.evaluate(pos);
        }
    }

    public void setRotationAndTilt(FloatAnimation tiltRotation, float pos) {
        if (tiltRotation != null) {
            tilt = tiltRotation.evaluate(pos);
            rotation = tiltRotation.evaluateRotation(pos);
        }
    }

    public void setScaleAnimated(FloatAnimation scaleX, FloatAnimation scaleY, float pos) {
        if (scaleX != null) {
            this.scaleX = scaleX.evaluate(pos);
        }
        if (scaleY != null) {
            this.scaleY = scaleY.evaluate(pos);
        }
    }

    public void setScale(ViewEffect scaleX, ViewEffect scaleY, float pos) {
        if (scaleX != null) {
            this.scaleX = scaleX.evaluate(pos);
        }
        if (scaleY != null) {
            this.scaleY = scaleY.evaluate(pos);
        }
    }

    public void setTranslation(ViewEffect translationX, ViewEffect translationY, float pos) {
        if (translationX != null) {
            this.translationX = translationX.evaluate(pos);
        }
        if (translationY != null) {
            this.translationY = translationY.evaluate(pos);
        }
    }

    public void setTranslationAnimated(FloatAnimation translationX, FloatAnimation translationY, float pos) {
        if (translationX != null) {
            this.translationX = translationX.evaluate(pos);
        }
        if (translationY != null) {
            this.translationY = translationY.evaluate(pos);
        }
    }
}
