/*
 * Fetches an image over HTTP and decodes it into a Bitmap, optionally downsampled. downloadImage
 * calls downloadBitmap, which checks the status and length and then hands the response stream to
 * decodeStreamBitmap. That method wraps the stream so it can rewind and sniffs for WebP. When the
 * request asks for bounds only, it runs a size pass, picks a sample size and decodes again.
 * Failures are printed and turned into a null result rather than thrown to the caller.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader implements ImageDownloader2 {
    /**
     * Sets the sample size to the smaller of the floored height and width ratios, then clears
     * inJustDecodeBounds so the next decode produces pixels. For example, a 3000-wide, 4000-tall
     * image against a 1000x1000 limit gives ratios 4 and 3, so inSampleSize is 3; an image within
     * both limits keeps 1.
     */
    private static void calculateInSampleSize(int maxWidth, int maxHeight, int width,
                                              int height, BitmapFactory.Options decodeOptions) {
        // If both dimensions are equal or less than respective max allowed dimensions, decode
        // at full size.
        int sampleSize = 1;
        // If either dimension is larger than the requested we need to figure out which one is
        // closer in size.
        if (height > maxHeight || width > maxWidth) {
            final int halfHeight = (int) Math.floor((float) height / (float) maxHeight);
            final int halfWidth = (int) Math.floor((float) width / (float) maxWidth);
            // Whichever is closer determines the sample size.
            sampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        decodeOptions.inSampleSize = sampleSize;
        decodeOptions.inJustDecodeBounds = false;
    }

    /**
     * Determines the correct sample size to resize the image during decoding
     */
    private static void computeSampleSize(int maxWidth, int maxHeight,
                                          BitmapFactory.Options decodeOptions) {
        int width = decodeOptions.outWidth;
        int height = decodeOptions.outHeight;
        calculateInSampleSize(maxWidth, maxHeight, width, height, decodeOptions);
    }

    /**
     * Returns null unless the request wants bounds only or names a preferred bitmap config;
     * BitmapFactory accepts null options and then decodes with defaults.
     */
    private static BitmapFactory.Options createDecodeOptions(ImageRequest imageRequest) {
        BitmapFactory.Options decodeOptions = null;
        boolean justBounds = imageRequest.isJustDecodeBounds();
        boolean hasPreferredBitmapConfig = imageRequest.preferredConfig != null;
        if (justBounds || hasPreferredBitmapConfig) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = justBounds;
            if (hasPreferredBitmapConfig) {
                decodeOptions.inPreferredConfig = imageRequest.preferredConfig;
            }
        }
        return decodeOptions;
    }

    private Bitmap decodeStreamBitmap(InputStream inputStream, ImageRequest imageRequest)
            throws IOException {
        MarkableInputStream markStream = new MarkableInputStream(inputStream);
        // Marks 64 KiB ahead so the WebP sniff and the bounds pass can read from the stream and
        // still rewind to its start.
        long markPosition = markStream.advanceMark(1 << 16);
        BitmapFactory.Options decodeOptions = createDecodeOptions(imageRequest);
        boolean calculateSize = isBoundsOnly(decodeOptions);
        boolean isWebp = WebpUtils.isWebp(markStream);
        markStream.resetTo(markPosition);
        if (isWebp) {
            // WebP data is read fully into memory, and both passes decode from the same byte
            // array; this branch returns the decode result as is.
            byte[] bytes = WebpUtils.readAllBytes(markStream);
            if (calculateSize) {
                // once, store size
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                computeSampleSize(imageRequest.width, imageRequest.height, decodeOptions);
            }
            // second, get real bitmap
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
        }
        if (calculateSize) {
            BitmapFactory.decodeStream(markStream, null, decodeOptions);
            computeSampleSize(imageRequest.width, imageRequest.height, decodeOptions);
            // Rewinds after the bounds pass; otherwise the pixel decode would start where the size
            // read stopped.
            markStream.resetTo(markPosition);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(markStream, null, decodeOptions);
        if (bitmap == null) {
            throw new IOException("Failed to decode stream.");
        }
        return bitmap;
    }

    private static boolean isBoundsOnly(BitmapFactory.Options decodeOptions) {
        return decodeOptions != null && decodeOptions.inJustDecodeBounds;
    }

    private Bitmap downloadBitmap(ImageRequest imageRequest)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageRequest.url.toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setUseCaches(true);
        int responseCode = conn.getResponseCode();
        // Any status of 300 or above, redirects included, disconnects and fails with the code and
        // message.
        if (responseCode >= 300) {
            conn.disconnect();
            throw new IOException(
                    responseCode + " " + conn.getResponseMessage());
        }

        InputStream inputStream = conn.getInputStream();
        if (inputStream == null) {
            return null;
        }

        // A missing header yields -1 and decoding goes ahead; only an explicit zero length is
        // rejected.
        long expectedLength = conn.getHeaderFieldInt("Content-Length", -1);
        if (expectedLength == 0) {
            StreamUtils.closeQuietly(inputStream);
            throw new IOException("Received response with 0 content-length header.");
        }

        try {
            return decodeStreamBitmap(inputStream, imageRequest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    @Nullable
    @Override
    public Bitmap downloadImage(ImageRequest imageRequest) {
        try {
            return downloadBitmap(imageRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
