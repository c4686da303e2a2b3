/*
 * Decodes images for Universal Image Loader at full resolution, then scales, mirrors and rotates
 * them with one matrix. decode reads the bounds in a first pass over the stream and works out
 * rotation and flip from the file path: EXIF for .jpg and .jpeg, MediaPathUtils for other files.
 * It then resets the stream and decodes again with inSampleSize forced to 1.
 * considerExactScaleAndOrientatiton applies the matrix, and computeImageScale supplies a
 * shrink-only factor for the exact scale types.
 */
package com.mitara.notes.widget.notespic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.ExifHelper;
import com.mitara.notes.utils.DebugLog;
import com.mitara.notes.utils.MediaPathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.FileUriConverter;

public class ImageLoaderDecoder extends BaseImageDecoder {

    public ImageLoaderDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    /**
     * Returns the factor that fits the source inside the target while keeping the aspect ratio,
     * and never enlarges. For a source of 4000x3000 and a target of 1000x1000, the width gives
     * 0.25 and the height about 0.333, so the result is 0.25 and the image becomes 1000x750. A
     * source of 800x600 in the same target returns 1.
     */
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();

        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        float scale = 1;

        if (targetWidth < srcWidth || targetHeight < srcHeight) {
            final float widthScale = (float) targetWidth / srcWidth;
            final float heightScale = (float) targetHeight / srcHeight;
            if (widthScale <= heightScale) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }
        }
        return scale;
    }

    /**
     * Maps the EXIF orientation tag to an angle of 0, 90, 180 or 270 plus a horizontal-flip flag;
     * FLIP_HORIZONTAL gives a flip with angle 0. Any exception while opening or reading the file
     * leaves angle 0 and no flip, so decoding carries on without rotation.
     */
    private ExifHelper.OrientationInfo getExifOrientation(String path) {
        boolean flip = false;
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(ImageDownloader.Scheme.FILE.crop(path));
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped orientations fall through to the rotation they share
            switch (rotation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flip = true;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.log("Can't read EXIF tags from file [" + path + "]");
        }

        return new ExifHelper.OrientationInfo(angle, flip);
    }

    @Override
    protected Bitmap considerExactScaleAndOrientatiton(Bitmap bitmap,
            ImageDecodingInfo imageDecodingInfo, int rotation,
            boolean flipHorizontal) {
        Matrix m = new Matrix();
        // Scale to exact size if need
        ImageScaleType scaleType = imageDecodingInfo.getImageScaleType();
        // Only the two exact scale types are scaled here. Since computeImageScale never exceeds 1,
        // EXACTLY_STRETCHED does not enlarge the bitmap in this decoder.
        if (scaleType == ImageScaleType.EXACTLY
                || scaleType == ImageScaleType.EXACTLY_STRETCHED) {
            ImageSize srcSize = new ImageSize(bitmap.getWidth(),
                    bitmap.getHeight(), rotation);
            float scale = computeImageScale(srcSize,
                    imageDecodingInfo.getTargetSize());
            // The exact comparison skips setScale when the bitmap already fits, which leaves the
            // matrix with no scale.
            if (Float.compare(scale, 1f) != 0) {
                m.setScale(scale, scale);

                if (loggingEnabled) {
                    L.d("Scale subsampled image (%1$s) to %2$s (scale = %3$.5f) [%4$s]", srcSize,
                            srcSize.scale(scale), scale, imageDecodingInfo.getImageKey());
                }
            }
        }

        // Flip bitmap if need
        if (flipHorizontal) {
            // postScale and postRotate come after the scale, so the image is scaled, then
            // mirrored, then rotated.
            m.postScale(-1, 1);

            if (loggingEnabled) {
                L.d("Flip image horizontally [%s]", imageDecodingInfo.getImageKey());
            }
        }

        // Rotate bitmap if need
        if (rotation != 0) {
            m.postRotate(rotation);

            if (loggingEnabled) {
                L.d("Rotate image on %1$d\u00b0 [%2$s]", rotation, imageDecodingInfo.getImageKey());
            }
        }
        // With an identity matrix over the whole bitmap, createBitmap may return the source
        // itself, so the source is recycled only when a different object comes back.
        Bitmap t = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);

        if (t != bitmap) {
            // Bitmap was changed in decoder
            bitmap.recycle();
        }
        return t;
    }

    /**
     * @see BaseImageDecoder
     */
    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        Bitmap decodedBitmap;

        InputStream imageStream = getImageStream(imageDecodingInfo);
        if (imageStream == null) {
            L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
            return null;
        }
        boolean flipHorizontal = false;
        int imageRotation = 0;
        try {
            ImageSize imageSize;
            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            decodingOptions.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight, but it still consumes the stream, which
            // is why resetStream runs before the real decode.
            BitmapFactory.decodeStream(imageStream, null, decodingOptions);
            String imageUri = imageDecodingInfo.getImageUri();
            // Without EXIF consideration, the image keeps rotation 0 and no flip.
            if (imageDecodingInfo.shouldConsiderExifParams()) {
                String path = MediaPathUtils.getPath(Uri.parse(imageUri));
                DebugLog.log("getExifInfo: " + path);
                path = Uri.decode(path);
                DebugLog.log("getExifInfo: " + path);
                if (!TextUtils.isEmpty(path)) {
                    // The text after the last dot picks the branch. For example,
                    // /sdcard/a/photo.jpg yields jpg and goes to EXIF, while a path with no dot
                    // yields the whole path and goes to getFileRotation. Matching is
                    // case-sensitive, so JPG also takes the second branch.
                    String[] pathSplit = path.split("\\.");
                    if (pathSplit != null && pathSplit.length > 0) {
                        String mimeType = pathSplit[pathSplit.length-1];
                        if (mimeType == null || mimeType.equals("jpeg") || mimeType.equals("jpg")) {
                            // The file is turned into a URI through FileUriConverter, and that URI
                            // is decoded back to text before the EXIF read.
                            String noteFilePath = Uri.decode(FileUriConverter.toUri(NotesApplication.getContext(),
                                new File(path)).toString());
                            ExifHelper.OrientationInfo orientationInfo = getExifOrientation(noteFilePath);
                            imageRotation = orientationInfo.rotation;
                            flipHorizontal = orientationInfo.flipped;
                        } else {
                            imageRotation = MediaPathUtils.getFileRotation(path);
                        }
                    }
                }
            }
            imageSize = new ImageSize(decodingOptions.outWidth, decodingOptions.outHeight, imageRotation);

            imageStream = resetStream(imageStream, imageDecodingInfo);

            // prepareDecodingOptions builds new options from the size. The next line overrides its
            // sample size, so the bitmap is decoded at full size and only shrunk later by the
            // matrix.
            decodingOptions = prepareDecodingOptions(imageSize, imageDecodingInfo);
            decodingOptions.inSampleSize = 1; // decode at full resolution
            decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        } finally {
            // The stream is closed even when decoding throws, and the exception still reaches the
            // caller.
            IoUtils.closeSilently(imageStream);
        }

        // A null bitmap is logged and returned as null, skipping the scale and orientation step.
        if (decodedBitmap == null) {
            L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
        } else {
            decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, imageDecodingInfo, imageRotation, flipHorizontal);
        }
        return decodedBitmap;
    }

}
