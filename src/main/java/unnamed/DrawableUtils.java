/*
 * Decodes an encoded string into a BitmapDrawable scaled for the current screen, and offers thin
 * wrappers for loading a drawable by resource id, reading its intrinsic size and closing streams
 * without throwing. decodeDrawable fixes the source density at xxhigh and defers to
 * decodeDrawableWithDensity. That method turns the string into bytes through KeyDecoder.decode,
 * decodes them with BitmapFactory, and releases the stream through closeQuietly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class DrawableUtils {

    public static Drawable decodeDrawable(String encrypted, Context context) {
        return decodeDrawableWithDensity(encrypted, context, DisplayMetrics.DENSITY_XXHIGH);
    }

    public static Drawable decodeDrawableWithDensity(String encrypted,
                                                     Context context,
                                                     int density) {
        BitmapDrawable drawable = null;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(KeyDecoder.decode(encrypted));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A density of zero or below falls back to high (240 dpi). BitmapFactory scales by
            // inTargetDensity/inDensity, so a 480 dpi source decoded for a 240 dpi screen comes
            // out at half width and height.
            options.inDensity = density <= 0 ? DisplayMetrics.DENSITY_HIGH : density;
            options.inTargetDensity = context.getResources()
                    .getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
            // decoding failed; return what was built so far
        } finally {
            closeQuietly(is);
        }
        // This is null if anything before the BitmapDrawable is built throws, so callers must
        // handle a null result.
        return drawable;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int getDrawableWidth(Drawable drawable) {
        return drawable.getIntrinsicWidth();
    }

    public static int getDrawableHeight(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Null is skipped and any failure on close is swallowed, so this can run in a finally block
     * without replacing the outcome of the try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable thr) {
                // ignore
            }
        }
    }

}
