/*
 * An ImageView that loads its picture from a local path or a URL passed to setURL and shows a
 * placeholder until the bitmap arrives. Each URL is keyed by the MD5 hex of its text. A static
 * LruCache shared by all instances holds decoded bitmaps, and remote images are downloaded into a
 * cache directory under that key. ImageLoadTask does the lookup off the UI thread in this order:
 * local path, cached file, download, then decode, optionally scaled to reqWidth/reqHeight and
 * rounded after setCorners. When it finishes, the bitmap is cached and shown only if the view's
 * url still matches, so a view pointed at another URL ignores an earlier load.
 */
package com.mitara.notes.share;

import com.mitara.notes.base.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceModelInfo;
import unnamed.StringByteCodec;

public class BImageView extends ImageView {

    public interface OnImageBitmapListener
    {
    }

    private String url = null;
    /**
     * When true, a bitmap that finishes loading is recycled instead of being cached or shown.
     */
    private boolean recycled;
    private boolean roundCorners;
    private int    cornerRadius;
    /**
     * Sampled decoding is used only when both values are above zero; otherwise the whole image is
     * decoded.
     */
    private int reqHeight, reqWidth;
    public static Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Capacity is 1280*1024 = 1,310,720, measured by sizeOf in bytes (row bytes times height). A
     * 200x200 ARGB_8888 bitmap costs 800*200 = 160,000, so about eight such bitmaps fit before
     * eviction.
     */
    private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            1280 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

    };

    /**
     * Returns 1 unless either side exceeds its request. Otherwise it divides the shorter side by
     * its requested counterpart and rounds. Example: 4000x3000 with request 1000x1000 takes the
     * width > height branch, and 3000/1000 gives 3.
     */
    private static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * The first bitmap stored under a key is kept, and a later one for the same key is not stored.
     */
    private void putMemoryCache(String key, Bitmap btp) {
        Bitmap mem = getMemoryCache(key);
        if (mem == null) {
            memoryCache.put(key, btp);
        }
    }

    /**
     * Wraps both streams in 8192-byte buffers and copies through copy. Neither stream is closed
     * here, so the caller must close them.
     */
    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        final int buffer_size = 8192;
        BufferedInputStream _is = new BufferedInputStream(is, buffer_size);
        BufferedOutputStream _os = new BufferedOutputStream(os, buffer_size);
        copy(_is, _os);
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas the size of the source,
     * then paints the source with SRC_IN. Only pixels inside the rounded shape keep their color,
     * and the corners stay transparent. The paint color only supplies coverage, and the source
     * bitmap is left as is.
     */
    public static final Bitmap toRoundBitmap(Bitmap bitmap, int radius) {

        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundedBitmap;
    }

    /**
     * An inner task, so it reads this view's reqWidth, reqHeight, roundCorners, cornerRadius and
     * recycled. url and fileName are set in doInBackground and read again in onPostExecute on the
     * UI thread.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private Context appContext;
        private String url;
        private String fileName;

        public ImageLoadTask(Context ctx) {
            this.appContext = ctx.getApplicationContext();
        }

        private Bitmap decodeImage(String file) throws FileNotFoundException {
            System.currentTimeMillis();
            Bitmap bitmap = null;
            // The full-decode branch opens a read-only descriptor and closes it in finally, even
            // if decoding throws.
            if (reqHeight > 0 && reqWidth > 0) {
                bitmap = decodeSampledFile(file, reqWidth, reqHeight);
            } else {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(file),
                        ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                } finally {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Rounding returns a new bitmap; the plain decode is returned only when roundCorners
            // is off or decoding gave null.
            if (bitmap != null && roundCorners) {
                return toRoundBitmap(bitmap, cornerRadius);
            }

            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];
            fileName = md5(url);
            Bitmap bitmap = null;
            FileOutputStream fos = null;
            File cacheFile = null;
            try {
                //find local images.
                if (url.startsWith(File.separator)) {
                    return decodeImage(url);
                }

                cacheFile = new File(DeviceModelInfo.externalCacheDir(appContext.getApplicationContext()), fileName);
                // A cached file that decodes to null falls through to a fresh download, which
                // overwrites it.
                if (cacheFile.exists()) {
                    bitmap = decodeImage(cacheFile.getAbsolutePath());
                    if (bitmap != null) {
                        return bitmap;
                    }
                }

                URL ul = new URL(url);
                // The cache file is created before the content is read. If an Exception follows,
                // the catch closes and deletes the file so the later decode step finds nothing.
                fos = new FileOutputStream(cacheFile);
                InputStream is = (InputStream) ul.getContent();
                copyStream(is, fos);
            } catch (Exception e) {
                System.out.println(e);
                if (fos != null) {
                    closeQuietly(null, fos);
                    fos = null;
                    cacheFile.delete();
                }
            } catch (OutOfMemoryError oe) {
                System.out.println(oe);
            } finally {
                // closeQuietly accepts the null left by the catch, so the output is closed once on
                // either path.
                closeQuietly(null, fos);
            }

            // Reached after a download or after a failure. Decode errors here give null instead of
            // propagating.
            try {
                if (cacheFile != null && cacheFile.exists()) {
                    bitmap = decodeImage(cacheFile.getAbsolutePath());
                }
            } catch (OutOfMemoryError eo) {
            } catch (Exception jie) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread. The bitmap is cached even if the view has moved on to another
            // URL, so a later setURL with this URL hits the memory cache.
            if (bitmap != null) {
                if (recycled) {
                    bitmap.recycle();
                } else {
                    putMemoryCache(fileName, bitmap);
                    if (url.equals(BImageView.this.url)) {
                        setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    public BImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BImageView(Context context) {
        super(context);
    }

    public static final FileDescriptor getFileDescriptor2(String fname) throws FileNotFoundException {
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(fname),
                ParcelFileDescriptor.MODE_READ_ONLY);
        FileDescriptor fd = pfd.getFileDescriptor();
        return fd;
    }

    private static Bitmap decodeSampledFile(String fname, int w, int h) throws FileNotFoundException {
        // First decode with inJustDecodeBounds=true to check dimensions

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass only fills in the dimensions in options, which calculateInSampleSize
        // then reads. The second pass decodes from a read-only descriptor with the sample size
        // applied; for example, sample 2 turns 4000x3000 into 2000x1500.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fname, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(fname),
                ParcelFileDescriptor.MODE_READ_ONLY);
        Bitmap b = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);

        try {
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Hex-encodes the MD5 digest as two lowercase characters per byte. b & 0xFF maps each byte to
     * 0..255, and single-digit values get a leading zero, so byte 0x0A gives 0a. Any exception
     * yields null.
     */
    public static String md5(String string) {

        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(StringByteCodec.toBytes(string));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                String b16 = Integer.toHexString(b & 0xFF);
                if (b16.length() == 1) {
                    hex.append("0" + b16);
                } else {
                    hex.append(b16);
                }
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnImageBitmapListener(OnImageBitmapListener listener)
    {
        // Listen to nothing
    }

    /**
     * Rounding is applied in decodeImage, so it affects decodes that run after this call.
     * Memory-cache entries are keyed by URL alone, so a bitmap cached earlier is reused as it is.
     */
    public void setCorners(int cornerPixels) {
        roundCorners = true;
        cornerRadius = cornerPixels;
    }

    @Override
    public void setImageBitmap(Bitmap bm) { super.setImageBitmap(bm); }

    private Bitmap getMemoryCache(String fileName) {
        return memoryCache.get(fileName);
    }

    /**
     * Closes the output before the input, each in its own try, so a failure on one does not stop
     * the other. Null arguments are skipped.
     */
    public static void closeQuietly(InputStream is, OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception t) {
        }

        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception t) {
        }
    }

    public static void copy(InputStream from, OutputStream to)
            throws IOException {
        byte[] buf = new byte[81920]; // 80K

        int r;
        // Writes only the r bytes read on each pass, then flushes so buffered bytes reach the
        // wrapped stream.
        while ((r = from.read(buf)) != -1) {
            to.write(buf, 0, r);
        }
        to.flush();
    }

    public void setURL(String url) {
        // An empty or null url clears the stored url, so no pending task's result matches in
        // onPostExecute, and the placeholder is shown.
        if (TextUtils.isEmpty(url)) {
            this.url = "";
            setImageResource(R.drawable.sinaweibo_avatar);
            return;
        }

        this.url = url;
        String file_name = md5(url);
        Bitmap bitmap = null;

        // A memory-cache hit is shown at once. On a miss the placeholder is shown and each call
        // starts its own task; the url check in onPostExecute decides which result is displayed.
        bitmap = getMemoryCache(file_name);

        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageResource(R.drawable.sinaweibo_avatar);
            ImageLoadTask task = new ImageLoadTask(getContext());
            task.execute(url);
        }

    }
}
