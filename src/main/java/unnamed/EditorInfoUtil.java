/*
 * Assigns a MIME type array to an EditorInfo's contentMimeTypes, replacing any earlier value.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtil {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
