/*
 * A static factory that builds a platform GraphemeClusterSegmentFinder for the given text and
 * paint.
 */
package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class TextSegments {
    public static GraphemeClusterSegmentFinder newGraphemeClusterFinder(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
