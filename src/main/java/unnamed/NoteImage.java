/*
 * Wraps an image loaded from a URI. create decodes a bitmap capped to a size taken from the GL
 * texture limit, then settles the MIME type from the caller's value, the URI's extension or a
 * helper lookup. Callers read the bitmap and type through getters and free the pixels with
 * recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.mitara.notes.utils.NotesUtil;

public class NoteImage {
    private static int maxWidth, maxHeight;
    static {
        // The GL limit is read once, when the class loads, and values below 4096 are raised to
        // 4096: a report of 2048 gives 4096, while 8192 stays 8192.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxWidth = maxHeight = maxSize[0] > 4096 ? maxSize[0] : 4096;
    }
    private String uri;
    private Bitmap bitmap;
    private String mimeType;

    public static NoteImage create(Uri uri, String mimeType) {
        NoteImage noteImage = new NoteImage();
        if (uri == null) {
            NotesLog.logVerbose("Fail to create note image, uri is null");
            return null;
        }

        Bitmap bitmap = BitmapLoadTask.decodeSampledBitmap(uri, false, maxWidth, maxHeight);
        if (bitmap != null) {
            noteImage.setUri(uri.toString());
            noteImage.setBitmap(bitmap);
        } else {
            NotesLog.logMessage("Fail to get image, uri:" + uri.toString());
        }

        // Only an empty or wildcard type is replaced. For a path ending in b.png, the text after
        // the last dot gives png when the URL parse finds no extension.
        if (TextUtils.isEmpty(mimeType) || "*/*".equals(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (TextUtils.isEmpty(extension)) {
                int index = uri.getPath().lastIndexOf('.');
                if (index >= 0) {
                    extension = uri.getPath().substring(index + 1);
                }
            }
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = NotesUtil.getMimeType(uri);
            }
        }
        noteImage.setMimeType(mimeType);
        return noteImage;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void recycle() {
        // The field is cleared only when this call does the recycling; a bitmap recycled elsewhere
        // stays referenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
