/*
 * Blends two packed ARGB colour ints by turning each colour channel into linear light with a 2.2
 * power curve, interpolating there and encoding back. getInstance hands out one shared instance.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class LinearArgbEvaluator implements TypeEvaluator<Object> {

    private static final LinearArgbEvaluator INSTANCE = new LinearArgbEvaluator();

    @NonNull
    public static LinearArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers, or these casts throw.
        int start = (int) startValue;
        float startA = ((start >> 24) & 0xff) / 255f;
        float startR = ((start >> 16) & 0xff) / 255f;
        float startG = ((start >> 8) & 0xff) / 255f;
        float startB = (start & 0xff) / 255f;

        // Alpha stays linear, and only red, green and blue are gamma-expanded.
        float startR2 = (float) Math.pow(startR, 2.2);
        float startG2 = (float) Math.pow(startG, 2.2);
        float startB2 = (float) Math.pow(startB, 2.2);


        int end = (int) endValue;
        float endA = ((end >> 24) & 0xff) / 255f;
        float endR = ((end >> 16) & 0xff) / 255f;
        float endG = ((end >> 8) & 0xff) / 255f;
        float endB = (end & 0xff) / 255f;

        float endR2 = (float) Math.pow(endR, 2.2);
        float endG2 = (float) Math.pow(endG, 2.2);
        float endB2 = (float) Math.pow(endB, 2.2);

        // interpolate in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR2 + fraction * (endR2 - startR2);
        float g = startG2 + fraction * (endG2 - startG2);
        float b = startB2 + fraction * (endB2 - startB2);

        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        // Example: black to white at fraction 0.5 gives a linear value of 0.5. 0.5^(1/2.2) ≈
        // 0.730, and times 255 that is about 186, so the result is 0xFFBABABA rather than the sRGB
        // midpoint of 0x80 per channel.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Repacks the channels, and an alpha of 255 lands in the sign bit.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
