/*
 * Holds shared constant values: image file extensions with their leading dot, the actions a saved
 * image can go to, and two fixed package-name lists.
 */
package com.mitara.notes.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Constants {

    /**
     * Image format;
     */
    public static enum IMAGE {
        PNG(".png"), JPEG(".jpeg");

        public String value;

        IMAGE(String expendName){
            value = expendName;
        }
    }

    public static enum SaveImageAction {
        SAVELOCAL, SHARE, SENDTOWEIBO
    };

    /**
     * Both lists are wrapped unmodifiable, so add or remove calls on them throw
     * UnsupportedOperationException.
     */
    public static final List<String> TRUSTED_PACKAGES = Collections.unmodifiableList(Arrays.asList(
            "com.android.gallery3d",
            "com.mitara.notes",
            "com.draberen.notes"
            ));

    public static final List<String> NOTES_PACKAGES = Collections.unmodifiableList(Arrays.asList(
            "com.mitara.notes",
            "com.draberen.notes"
            ));
}
