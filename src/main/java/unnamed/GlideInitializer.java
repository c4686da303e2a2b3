package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Builds the image loader once at start (with the app's Glide module), so the first note picture
 * does not pay for it.
 */
public class GlideInitializer {
    public static void init(Context context) {
        Glide.get(context);
    }
}
