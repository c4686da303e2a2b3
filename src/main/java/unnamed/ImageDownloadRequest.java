/*
 * Immutable holder for an image URI, a target width and height, and a Bitmap.Config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageDownloadRequest {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final Bitmap.Config config;

    public ImageDownloadRequest(Uri uri, int targetWidth, int targetHeight, Bitmap.Config config) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
    }

    /**
     * Zero means no target width; any other value, even a negative one, counts as set.
     */
    public boolean hasTargetWidth() {
        return this.targetWidth != 0;
    }
}
