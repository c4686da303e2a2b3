/*
 * Paints soft shadows for rounded shapes: drawCorner fills a pie-shaped arc with a radial gradient
 * and drawEdge fills a rectangle with a linear gradient, both through three shades of one color
 * derived in setColor. The gradient stop and color arrays are static, shared by all instances, and
 * are filled just before each shader is built. Each draw saves the canvas, applies the optional
 * matrix and restores it afterwards, and both draw methods modify the RectF passed in.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RadialShadowDrawer {
    private static final float[] linearStops = new float[3];
    private static final float[] radialStops = new float[4];
    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    private final Path path = new Path();
    private final Paint maskPaint = new Paint();
    @NonNull
    private final Paint paint = new Paint();
    @NonNull
    private final Paint arcPaint;
    @NonNull
    private final Paint rectPaint;
    private int outerColor;
    private int innerColor;
    private int midColor;

    static {
        linearStops[0] = 0.0F;
        linearStops[1] = 0.5F;
        // Radial stops 1 and 2 set here are placeholders; drawCorner overwrites them from the
        // corner's radius on every call.
        radialStops[1] = 0.0F;
        radialStops[0] = 0.0F;
        radialStops[2] = 0.5F;
        linearStops[2] = 1.0F;
        radialStops[3] = 1.0F;
    }

    public RadialShadowDrawer() {
        this(Color.BLACK);
    }

    public RadialShadowDrawer(int color) {
        this.setColor(color);
        // Color 0 is fully transparent, so drawing with this paint adds no visible color.
        this.maskPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which reduces banding in the gradients.
        this.arcPaint = new Paint(4);
        this.arcPaint.setStyle(Paint.Style.FILL);
        // Copies arcPaint's flags and fill style; each paint later gets its own shader.
        this.rectPaint = new Paint(this.arcPaint);
    }

    public void drawCorner(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF arcBounds, int offsetEdge, float angle, float sweep) {
        // a negative sweep draws the shadow inside the bounds, without clipping the arc
        boolean mirrored = sweep < 0;
        Path path = this.path;
        if (mirrored) {
            // Negative sweep puts the inner shade nearest the center and the outer shade at the
            // rim.
            radialColors[0] = 0;
            radialColors[1] = this.innerColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.outerColor;
        } else {
            path.rewind();
            path.moveTo(arcBounds.centerX(), arcBounds.centerY());
            path.arcTo(arcBounds, angle, sweep);
            path.close();
            // The wedge path is built on the original bounds; the bounds then grow by offsetEdge
            // on every side so the gradient reaches past the shape.
            arcBounds.inset((float) (-offsetEdge), (float) (-offsetEdge));
            radialColors[0] = 0;
            radialColors[1] = this.outerColor;
            radialColors[2] = this.midColor;
            // Normal sweep puts the outer shade at the shape's edge, fading to the inner shade at
            // the enlarged rim.
            radialColors[3] = this.innerColor;
        }
        float originalRadius = arcBounds.width() / 2.0F;
        // Guards the division below; an empty or inverted rect draws nothing.
        if (originalRadius <= 0.0F) {
            return;
        }

        // Fraction of the radius where the shadow begins; e.g. radius 20 and offsetEdge 4 give
        // 0.8, so stop 1 is 0.8 and stop 2 is 0.9.
        float insetFraction = 1.0F - (float) offsetEdge / originalRadius;
        radialStops[1] = insetFraction;
        radialStops[2] = insetFraction + (1.0F - insetFraction) / 2.0F;
        RadialGradient radialGradient = new RadialGradient(arcBounds.centerX(), arcBounds.centerY(), originalRadius, radialColors, radialStops, Shader.TileMode.CLAMP);
        this.arcPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular, so scaling y by height/width stretches it into an elliptical
        // corner.
        canvas.scale(1.0F, arcBounds.height() / arcBounds.width());
        if (!mirrored) {
            // The DIFFERENCE clip keeps the shadow out of the shape's own wedge.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.maskPaint);
        }

        canvas.drawArc(arcBounds, angle, sweep, true, this.arcPaint);
        canvas.restore();
    }

    public void drawEdge(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int offsetEdge) {
        // Together these move only the top up by offsetEdge; e.g. top 10, bottom 30, offset 5
        // gives top 5, bottom 30.
        bounds.bottom += (float) offsetEdge;
        bounds.offset(0.0F, (float)(-offsetEdge));
        linearColors[0] = this.innerColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.outerColor;
        // Vertical gradient from the inner shade at the top to the outer shade at the bottom.
        LinearGradient linearGradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        this.rectPaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, this.rectPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getPaint() {
        return this.paint;
    }

    public void setColor(int argb) {
        // Three shades of argb from rs0.OooOO0O with 68, 20 and 0; the first also becomes the
        // color of the paint returned by getPaint.
        this.outerColor = rs0.OooOO0O(argb, 68);
        this.midColor = rs0.OooOO0O(argb, 20);
        this.innerColor = rs0.OooOO0O(argb, 0);
        this.paint.setColor(this.outerColor);
    }
}
