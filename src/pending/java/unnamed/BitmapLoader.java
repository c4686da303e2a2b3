/*
 * Contract for loading a Bitmap from a URL string with a pluggable AsyncImageDownloader.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bytedance.android.service.manager.push.notification.AsyncImageDownloader;

public interface BitmapLoader {
    void setAsyncImageDownloader(AsyncImageDownloader loader);
    Bitmap loadBitmap(String url);
}
