/*
 * Builds an Android RGB color space from a name, primaries, a white point, a pair of transfer
 * functions and a value range, passing each argument unchanged to the platform constructor.
 */
package unnamed;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class ColorSpaceFactory {
    public static ColorSpace.Rgb createRgb(String name, float[] primaries, float[] whitePoint,
                                               DoubleUnaryOperator oetf,
                                               DoubleUnaryOperator eotf,
                                               float min, float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
