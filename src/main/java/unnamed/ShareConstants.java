/*
 * Groups fixed sharing data: two unmodifiable package-name lists, the share target kinds, and
 * image formats paired with their file extension.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShareConstants {

    public static final List<String> notesPackages = Collections.unmodifiableList(Arrays.asList(
            "com.mitara.notes",
            "com.draberen.notes"));

    /**
     * Wrapped with unmodifiableList, so add or remove on either list throws
     * UnsupportedOperationException.
     */
    public static final List<String> editorPackages = Collections.unmodifiableList(Arrays.asList(
            "com.android.gallery3d",
                    "com.mitara.notes",
                    "com.draberen.notes"));

    public enum ShareTarget {
        SAVELOCAL,
        SHARE,
        SENDTOWEIBO
    }

    public enum ImageFormat {
        PNG(".png"),
        JPEG(".jpeg");
        /**
         * File extension including the leading dot, e.g. JPEG gives ".jpeg".
         */
        public String value;
        ImageFormat(String value) {
            this.value = value;
        }
    }
}
