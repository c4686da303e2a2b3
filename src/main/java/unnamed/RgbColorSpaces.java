/*
 * A thin factory that forwards its arguments unchanged to the ColorSpace.Rgb constructor, which
 * takes a name, primaries, white point, transfer functions and value range.
 */
package unnamed;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class RgbColorSpaces {

    /**
     * Validation is left to ColorSpace.Rgb, which throws IllegalArgumentException on invalid
     * input. oetf maps linear values to encoded ones, and eotf maps them back.
     */
    public static ColorSpace.Rgb createRgbColorSpace(String name,
                                                     float[] primaries,
                                                     float[] whitePoint,
                                                     DoubleUnaryOperator oetf,
                                                     DoubleUnaryOperator eotf,
                                                     float min,
                                                     float max) {
        return new ColorSpace.Rgb(
                name,
                primaries,
                whitePoint,
                oetf,
                eotf,
                min,
                max
        );
    }
}
