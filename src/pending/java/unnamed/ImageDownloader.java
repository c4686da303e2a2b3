/*
 * Fetches a bitmap for a URL string by parsing it into a Uri and passing an ImageRequest to an
 * AsyncImageDownloader that is injected later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bytedance.android.service.manager.push.notification.AsyncImageDownloader;

public class ImageDownloader implements ImageDownloaderApi{
    private String serviceTag = "ImageDownloadService";
    private AsyncImageDownloader imageDownloader;

    @Override
    public Bitmap downloadBitmap(String url){
        // setAsyncImageDownloader must be called first; otherwise imageDownloader is null and this
        // call throws.
        return imageDownloader.downloadImage(new ImageRequest(Uri.parse(url), 0, 0, null));
    }

    @Override
    public void setAsyncImageDownloader(AsyncImageDownloader asyncImageDownloader) {
        imageDownloader = asyncImageDownloader;
    }
}
