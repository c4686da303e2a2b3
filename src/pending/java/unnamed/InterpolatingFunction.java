/*
 * Parses a parenthesised comma list into values spaced evenly over 0 to 1 and evaluates them
 * through a LinearSpline, whose position and slope back get and getDerivative. buildSpline adds
 * shifted copies of the points on both sides, so the spline extends past the interval.
 */
package unnamed;

import java.util.Arrays;

/**
 * A function that interpolates between a set of points. It is represented by a comma-separated list
 * of values between parentheses, for example
 * &lt;pre&gt;
 * (0.0,0.0,1.0,0.5,0.7,0.0)
 * &lt;/pre&gt;
 * Spaces can be inserted to improve readability.
 */
public class InterpolatingFunction extends CurveFunction {
    LinearSpline spline;

    InterpolatingFunction(String configString) {
        String str = configString;
        description = configString;
        // length / 2 bounds the number of values, since each value and its separator take at least
        // two characters; copyOf later trims the array to curve + 1 entries.
        double[] p = new double[str.length() / 2];
        int start = str.indexOf('(') + 1;
        int off = str.indexOf(',', start);
        int curve = 0;
        while (off != -1) {
            p[curve] = Double.parseDouble(str.substring(start, off).trim());
            start = off + 1;
            off = str.indexOf(',', start);
            curve++;
        }
        // The last value runs from after the final comma to the closing parenthesis.
        p[curve] = Double.parseDouble(str.substring(start, str.indexOf(')', start)).trim());
        spline = buildSpline(Arrays.copyOf(p, curve + 1));
    }

    private static LinearSpline buildSpline(double[] p) {
        double ty;

        // For count points the arrays hold 3(count-1)+1 knots: the original points in the middle,
        // count-1 copies shifted left before them and count-1 copies shifted right after them. For
        // (0,1,0), t is 0.5, the x values are -1, -0.5, 0, 0.5, 1, 1.5, 2 and the y values are
        // -0.5, -1.5, 0, 1, 0, 2, 1.
        double[][] y = new double[(p.length - 1) * 3 + 1][1];
        double[] ys = new double[(p.length - 1) * 3 + 1];
        int count = p.length;
        double t = 1.0d / (count - 1);

        for (int i = 0; i < count; i++) {
            ty = p[i];
            y[i + count - 1][0] = ty;
            double v = i * t;
            ys[i + count - 1] = v;
            if (i > 0) {
                y[(i + (count * 2)) - 2][0] = ty + 1.0d;
                ys[(i + (2 * count)) - 2] = v + 1.0d;
                y[i - 1][0] = (ty - 1.0d) - t;
                ys[i - 1] = (v + -1.0d) - t;
            }
        }
        LinearSpline spline = new LinearSpline(ys, y);
        // Prints the spline's values at 0 and 1 to standard output every time a function is built.
        System.out.println(" 0 " + spline.getPos(0.0d, 0));
        System.out.println(" 1 " + spline.getPos(1.0d, 0));

        return spline;
    }

    @Override
    public double get(double x) {
        return spline.getPos(x, 0);
    }

    @Override
    public double getDerivative(double x) {
        return spline.getSlope(x, 0);
    }
}
