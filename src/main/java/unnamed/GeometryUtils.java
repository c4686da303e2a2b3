/*
 * Static float helpers for the distance between points, the farthest corner of a rectangle from a
 * point, a one-sided threshold test and linear interpolation.
 */
package unnamed;

public final class GeometryUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The farthest of the four corners is the radius of a circle centred at (cx, cy) that covers
     * the whole rectangle.
     */
    public static float maxCornerDistance(float cx, float cy,
            float left, float top, float right, float bottom) {
        float d1 = distance(cx, cy, left, top);
        float d2 = distance(cx, cy, right, top);
        float d3 = distance(cx, cy, right, bottom);
        float d4 = distance(cx, cy, left, bottom);
        return maxOfFour(d1, d2, d3, d4);
    }

    public static boolean isWithinRange(float value, float target, float threshold) {
        // Checks only the lower side: value 5, target 7, threshold 2 gives 7 >= 7, true; any value
        // above the target also passes.
        return value + threshold >= target;
    }

    public static float lerp(float from, float to, float progress) {
        // Progress 0 gives from and 1 gives to; progress 0.25 between 0 and 8 gives 2.
        return (1f - progress) * from + progress * to;
    }

    private static float maxOfFour(float a, float b, float c, float d) {
        if (a > b && a > c && a > d) return a;
        if (b > c && b > d) return b;
        if (c > d) return c;
        return d;
    }
}
