/*
 * Fetches an image with HttpURLConnection and decodes it into a Bitmap, returning null instead of
 * throwing on failure. downloadBitmap checks the status and Content-Length, then hands the stream
 * to decodeStream. decodeStream peeks at the header to detect WebP and rewinds. When a target
 * width is requested, it runs a bounds-only pass with the options from createDecodeOptions, lets
 * calculateInSampleSize pick a sample size and clear inJustDecodeBounds, and then decodes the
 * pixels.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP and decodes it, downsampled to the requested size
 * when one is given.
 */
public class HttpImageDownloader implements ImageDownloader {

    @Override
    @Nullable
    public Bitmap downloadImage(final ImageDownloadRequest request) {
        // Any IOException from a bad status or a zero Content-Length ends up as a logged stack
        // trace and a null result.
        try {
            return downloadBitmap(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private Bitmap downloadBitmap(final ImageDownloadRequest request) throws IOException {
        final URL url = new URL(request.uri.toString());
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The timeouts are in milliseconds: 15 s to connect and 20 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setUseCaches(true);

        final int responseCode = connection.getResponseCode();
        // Any status of 300 or above is a failure, and its message reads like "404 Not Found".
        if (responseCode >= 300) {
            connection.disconnect();
            throw new IOException(responseCode + " " + connection.getResponseMessage());
        }

        final InputStream is = connection.getInputStream();
        if (is == null) {
            return null;
        }

        // A missing header yields -1, so only an explicit zero length is rejected and an unknown
        // length still goes on to decode.
        final int contentLength = connection.getHeaderFieldInt("Content-Length", -1);
        if (contentLength == 0) {
            FileUtil.close(is);
            throw new IOException("Received response with 0 content-length header.");

        } else {
            // A failed decode, including the "Failed to decode stream" IOException, is caught here
            // and turned into null, and the stream is closed in either case.
            try {
                return decodeStream(is, request);

            } catch (Exception e) {
                e.printStackTrace();
                return null;

            } finally {
                FileUtil.close(is);
            }
        }
    }

    private Bitmap decodeStream(final InputStream is,
                                final ImageDownloadRequest request) throws IOException {
        // The wrapper marks the start of the stream so that the WebP check and the bounds pass can
        // be rewound with resetTo.
        ResettableInputStream s = new ResettableInputStream(is);
        long position = s.prepareMark(65536);
        
        final BitmapFactory.Options options = createDecodeOptions(request);
        // This is true only when createDecodeOptions saw a target width, which means a bounds-only
        // pass is needed first.
        final boolean isSampleSize = isJustDecodeBounds(options);
        final boolean isWebpFile = StreamUtils.isWebp(s);
        s.resetTo(position);

        if (isWebpFile) {
            // WebP data is read fully into memory, so both passes decode the same byte array
            // without rewinding.
            final byte[] bytes = StreamUtils.readAllBytes(s);
            if (isSampleSize) {
                // With inJustDecodeBounds set, this call returns no bitmap but fills outWidth and
                // outHeight.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                setSampleSize(request.targetWidth, request.targetHeight, options);
            }
            // Unlike the stream path, a failed WebP decode here returns null rather than throwing.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        } else {
            if (isSampleSize) {
                BitmapFactory.decodeStream(s, null, options);
                setSampleSize(request.targetWidth, request.targetHeight, options);
                // The stream is rewound after the bounds pass so that the pixel decode starts
                // again at the marked position.
                s.resetTo(position); 
            }
            final Bitmap bitmap = BitmapFactory.decodeStream(s, null, options);
            if (bitmap != null) {
                return bitmap;
            } else {
                throw new IOException("Failed to decode stream.");
            }
        }
    }

    private static BitmapFactory.Options createDecodeOptions(final ImageDownloadRequest request) {
        final boolean isSampleSize = request.hasTargetWidth();
        final boolean isBitmapConfig = request.config != null;
        // The options stay null when neither a target width nor a config is given, so
        // BitmapFactory uses its defaults.
        BitmapFactory.Options options = null;
        if (isSampleSize || isBitmapConfig) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = isSampleSize;
            if (isBitmapConfig) {
                options.inPreferredConfig = request.config;
            }
        }
        return options;
    }

    private static void setSampleSize(final int reqWidth, final int reqHeight,
                                      final BitmapFactory.Options options) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options);
    }

    private static void calculateInSampleSize(final int reqWidth, final int reqHeight,
                                              final int width, final int height,
                                              final BitmapFactory.Options options) {
        int inSampleSize = 1;

        // For example, a 4000x3000 image with a 1000x1000 request gives heightRatio 3 and
        // widthRatio 4, so the smaller value, 3, keeps both sides at or above the request.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
            final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
      
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        options.inSampleSize = inSampleSize;
        // Clearing this flag makes the next decode with the same options return pixels.
        options.inJustDecodeBounds = false;
    }

    private static boolean isJustDecodeBounds(final BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }
}
