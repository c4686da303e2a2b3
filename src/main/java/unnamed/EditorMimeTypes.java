package unnamed;

import android.view.inputmethod.EditorInfo;

/**
 * An enhancement to {@link EditorInfo} providing support for setting the editor content MIME types.
 *
 * @see #setContentMimeTypes(EditorInfo, String[])
 */
public final class EditorMimeTypes {

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * editorInfo.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

}
