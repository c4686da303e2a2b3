/*
 * Works out how an image file must be rotated or mirrored to show upright, then applies that to a
 * bitmap. readOrientation chooses a source by file extension. Only the lowercase extensions "jpeg"
 * and "jpg" go through the EXIF orientation tag, read via readExifInt; other extensions take a
 * rotation from NotesUtil.getImageOrientation. rotateBitmap consumes the resulting OrientationInfo
 * with a rotate-then-mirror Matrix. readExifInt first offers the getAttributeInt call to
 * HeliosHookDispatcher and uses the dispatcher's value only when its flag is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.mitara.notes.utils.NotesUtil;

public class ImageOrientationHelper {

    /**
     * Orientation information for image
     */
    public static class OrientationInfo {
        public int rotation = 0;
        public boolean flipHorizontal = false;
        /**
         * True when a quarter turn swaps width and height. rotateBitmap never reads it; it reads
         * only rotation and flipHorizontal.
         */
        public boolean transposed = false;
    }

    /**
     * Read orientation information for image
     *
     * @param filePath the image file path
     * @return the orientation information
     */
    public static OrientationInfo readOrientation(String filePath) {
        OrientationInfo info = new OrientationInfo();
        if (TextUtils.isEmpty(filePath)) {
            return info;
        }
        // The extension is the text after the last dot, compared case-sensitively. For example,
        // "a/b.jpg" gives "jpg" and takes the EXIF path, while "a/b.JPG" goes to NotesUtil. A path
        // of only dots splits to an empty array, and the default info is returned.
        String[] split = filePath.split("\\.");
        if (split != null && split.length > 0) {
            String end = split[split.length - 1];
            if (end != null && !end.equals("jpeg") && !end.equals("jpg")) {
                int imageOrientation = NotesUtil.getImageOrientation(filePath);
                info.rotation = imageOrientation;
                if (imageOrientation == 90 || imageOrientation == 270) {
                    info.transposed = true;
                }
            } else {
                return readExifOrientation(filePath, info);
            }
        }
        return info;
    }

    private static OrientationInfo readExifOrientation(String filePath, OrientationInfo info) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag reads as ORIENTATION_NORMAL, which gives rotation 0.
            int orientation = readExifInt(exif, ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    info.rotation = 0;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    info.rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    info.rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    info.rotation = 270;
                    break;

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    info.flipHorizontal = true;
                    info.rotation = 0;
                    break;

                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Rotating 90 and then mirroring x maps a point (x, y) to (-y, x) and then to
                    // (y, x), which is the transpose.
                    info.flipHorizontal = true;
                    info.transposed = true;
                    info.rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_TRANSVERSE:
                    info.flipHorizontal = true;
                    info.transposed = true;
                    info.rotation = 270;
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    info.flipHorizontal = true;
                    info.rotation = 180;
                    break;
                // Other orientations leave the info unchanged
                default:
            }
        } catch (Exception e) {
        }
        // Any failure to open or parse the file is swallowed. The info is returned as it stood,
        // which by default is no rotation and no flip.
        return info;
    }

    /**
     * Rotate bitmap according to the orientation information
     *
     * @param source the source bitmap
     * @param info   the orientation information
     * @return the rotated bitmap, may be the source bitmap if no transformation needed
     */
    public static Bitmap rotateBitmap(Bitmap source, OrientationInfo info) {
        if (source == null || info == null) {
            return source;
        }

        // Check if transformation is needed
        if (info.rotation <= 0 && !info.flipHorizontal) {
            return source;
        }

        // Rotation is added before the mirror. Reversing the order would mix up the two transpose
        // cases: flip then 90 maps (x, y) to (-y, -x), the transverse.
        Matrix matrix = new Matrix();

        // Apply rotation
        if (info.rotation > 0) {
            matrix.postRotate(info.rotation);
        }

        // Apply horizontal flip
        if (info.flipHorizontal) {
            // For horizontal flip, scale x by -1
            matrix.postScale(-1, 1);
        }

        // The final true requests filtered sampling when the matrix is applied.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);

        // Recycle the source bitmap if a new one was created
        if (rotated != source) {
            // After this the caller must use only the returned bitmap, because the source it
            // passed in is recycled.
            source.recycle();
        }

        return rotated;
    }

    private static int readExifInt(ExifInterface exif, String tag, int defaultValue) {
        // When the dispatcher's flag is set, its value is unboxed as an Integer and the tag is
        // never read from exif.
        FlaggedValue invoke = new HeliosHookDispatcher().dispatchPreInvoke(100022, "android/media/ExifInterface",
                "getAttributeInt", exif, new Object[]{tag, defaultValue}, "int", new OptionItem(false, "(Ljava/lang/String;I)I"));
        return invoke.isFlag() ? ((Integer) invoke.getValue()).intValue() : exif.getAttributeInt(tag, defaultValue);
    }
}
