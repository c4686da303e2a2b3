/*
 * Loads an image from a Uri on a background thread and hands the decoded Bitmap to an ImageView
 * and an optional listener. The static decodeSampledBitmap works in two passes. It first reads
 * only the image bounds, from a file descriptor on the resolved file path or, failing that, from a
 * content stream. It then picks a sample size, decodes the pixels as RGB_565 through the same
 * route, and rotates them by the image's orientation. doInBackground calls it with the size from
 * setRequestSize, or 720 by 1080 when none was set, and onPostExecute delivers the result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.NotesUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {

    /**
     * Receives the result from onPostExecute, which is null when decoding failed.
     */
    public static interface OnCreateBitmapListener {
        void onCreateBitmap(Bitmap bitmap);
    }

    /**
     * Picks the smallest power-of-two sample size whose decoded RGB_565 size fits
     * MAX_BITMAP_BYTES, ignoring any target dimensions. For an 8000 by 6000 image, a size of 1
     * gives 96,000,000 bytes, which is over the 31,457,280 limit. A size of 2 gives 4000 times
     * 3000 times 2 = 24,000,000, so 2 is returned.
     */
    private static int calculateInSampleSizeByArea(BitmapFactory.Options options) {
        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Double the sample size until an RGB_565 bitmap (2 bytes per pixel) fits the byte budget
        while (width / sampleSize * (height / sampleSize) * 2 > MAX_BITMAP_BYTES) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Returns the rounded larger of the two dimension ratios, or 1 when the image already fits
     * both limits; unlike the area rule, the result need not be a power of two. For a 4000 by 3000
     * image with 720 by 1080 requested, the ratios are 3000/1080 ≈ 2.78 and 4000/720 ≈ 5.56, so 6
     * is returned. outWidth and outHeight must already be filled by a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        NotesLog.logVerbose("scale bitmap w: Org: " + width + "   h:" + height);
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final float heightRatio = (float)height / reqHeight;
            final float widthRatio = (float)width / reqWidth;

            // Use the larger of the two ratios as inSampleSize value.
            inSampleSize = heightRatio > widthRatio ? Math.round(heightRatio) : Math.round(widthRatio);
        }
        return inSampleSize;
    }

    /**
     * Returns null when uri is null or nothing could be decoded. With orientation true, the sample
     * size follows reqWidth and reqHeight, swapped when the orientation info marks the image as
     * transposed; with false, it follows only the byte budget. The same Options object carries the
     * bounds from the first pass into the sample-size step and then into the pixel decode.
     */
    public static Bitmap decodeSampledBitmap(Uri uri, boolean orientation, int reqWidth,
            int reqHeight) {
        if (uri == null) {
            NotesLog.logVerbose("Fail decode bitmap, uri is null");
            return null;
        }
        Uri fileUri = uri;
        String realPath = NotesUtil.getRealPath(uri);
        // The real path is URI-decoded only when non-empty; a null path skips the direct file
        // attempt below.
        String path = !TextUtils.isEmpty(realPath) ? Uri.decode(realPath) : realPath;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect padding = new Rect();
        // Try to decode directly from file
        boolean tryDecodeFromFileSuccess = false;
        // Any failure here, including an empty or unreadable path, is caught and leaves
        // tryDecodeFromFileSuccess false, so the content route is tried next.
        if (path != null) {
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                        new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    BitmapFactory.decodeFileDescriptor(fd, padding, options);
                    // This flag later decides both that the orientation is read and that the pixel
                    // decode goes through the file path.
                    tryDecodeFromFileSuccess = true;
                } finally {
                    pfd.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final ContentResolver resolver = NotesApplication.getAppContext().getContentResolver();
        // The stream fallback is taken only for content Uris; for other schemes the bounds are not
        // read on this path.
        if (!tryDecodeFromFileSuccess && uri.toString().startsWith(SCHEMEC)) {
            InputStream imageInputStream = null;
            try {
                imageInputStream = resolver.openInputStream(uri);
                BitmapFactory.decodeStream(imageInputStream, padding, options);
            } catch (FileNotFoundException e) {
                // If the provider cannot open the Uri, the bounds are read from the resolved file
                // instead. That uses the original path when the resolved Uri is a file Uri, and
                // otherwise the resolved Uri's string.
                realPath = NotesUtil.getRealPath(uri);
                if (!TextUtils.isEmpty(realPath)) {
                    fileUri = FileUriResolver.getFileUri(NotesApplication.getAppContext(), new File(Uri.decode(realPath)));
                    if (fileUri.toString().startsWith(SCHEME)) {
                        NotesErrorLog.error(TAG , "decodeSampledBitmapFromFileWith:File:" + fileUri.toString());
                        BitmapFactory.decodeFile(path, options);
                    } else {
                        NotesErrorLog.error(TAG , "decodeSampledBitmapFromFileWith:Content:" + fileUri.toString());
                        BitmapFactory.decodeFile(fileUri.toString(), options);
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                if (imageInputStream != null) {
                    IoUtils.close(imageInputStream);
                }
            }
        }
        // Orientation is read only when the file route worked; otherwise info stays null and is
        // passed as null to rotateBitmap.
        ImageOrientationHelper.OrientationInfo info = null;
        if (tryDecodeFromFileSuccess && !TextUtils.isEmpty(path)) {
            path = Uri.decode(path);
            info = ImageOrientationHelper.readOrientation(path);
        }
        if (orientation) {
            // Calculate inSampleSize
            if (info != null && info.transposed) {
                options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
            } else {
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            }
        } else {
            options.inSampleSize = calculateInSampleSizeByArea(options);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Two bytes per pixel, the same figure calculateInSampleSizeByArea budgets for.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        // Pixels are decoded through the same route that produced the bounds, so the sample size
        // matches the image actually read.
        if (tryDecodeFromFileSuccess) {
            NotesErrorLog.error(TAG,
                    "decodeSampledBitmapFromFile:tryDecodeFromFileSuccess"+ fileUri.toString());
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            // fileUri is still the original uri here unless the bounds pass replaced it after a
            // FileNotFoundException.
            if (fileUri.toString().startsWith(SCHEMEC)) {
                InputStream imageInputStream = null;
                try {
                    imageInputStream = resolver.openInputStream(fileUri);
                    bitmap = BitmapFactory.decodeStream(imageInputStream, padding, options);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (imageInputStream != null) {
                        IoUtils.close(imageInputStream);
                    }
                }
            } else if (fileUri.toString().startsWith(SCHEME)) {
                NotesErrorLog.error(TAG,
                        "decodeSampledBitmapFromFile:"+ fileUri.toString());
                bitmap = BitmapFactory.decodeFile(path, options);
            } else {
                bitmap = BitmapFactory.decodeFile(fileUri.toString(), options);
            }
        }
        if (bitmap == null) {
            return null;
        }
        return ImageOrientationHelper.rotateBitmap(bitmap, info);
    }

    /**
     * Byte budget of 30 MiB for the decoded pixels, used by calculateInSampleSizeByArea.
     */
    private static final int MAX_BITMAP_BYTES = 30 * 1024 * 1024;
    private static final String TAG = "BitmapWorkerTask";
    /**
     * Prefixes compared with Uri strings to choose between the content resolver and direct file
     * decoding.
     */
    private static final String SCHEMEC = "content";
    private static final String SCHEME = "file";

    private ImageView imageView;
    private Context context;
    private OnCreateBitmapListener listener;
    /**
     * -1 means unset; the request applies only if both values are set, otherwise doInBackground
     * uses 720 by 1080.
     */
    private int requestWidth = -1;
    private int requestHeight = -1;
    private Uri uri = null;

    /**
     * Stores the application context rather than the one passed in.
     */
    public BitmapLoadTask(ImageView view, Context context) {
        this.imageView = view;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        // Only the first Uri is used; an empty parameter array throws.
        uri = params[0];
        Bitmap bitmap = null;
        if (requestWidth != -1 && requestHeight != -1) {
            bitmap = decodeSampledBitmap(uri, true, requestWidth,
                    requestHeight);
        } else {
            bitmap = decodeSampledBitmap(uri, true,
                    720,
                    1080);
        }
        return bitmap;
    }

    /**
     * Takes effect only if called before execute, since doInBackground reads these fields when it
     * runs.
     */
    public void setRequestSize(int requestWidth, int requestHeight) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The ImageView is updated only with a non-null bitmap, while the listener is called in
        // every case and so sees null on failure.
        if (imageView != null && bitmap != null) {
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        if (listener != null) {
            listener.onCreateBitmap(bitmap);
        }
    }

    public void setOnCreateBitmapListener(OnCreateBitmapListener l) {
        listener = l;
    }

}
