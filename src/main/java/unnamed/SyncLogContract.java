/*
 * Holds the sync log content URI with and without a trailing slash, and inherits the BaseColumns
 * column names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SyncLogContract implements BaseColumns {
    public static final Uri CONTENT_URI;
    public static final Uri CONTENT_URI_SLASH;

    static {
        CONTENT_URI = Uri.parse("content://com.draberen.common.sync/log");
        CONTENT_URI_SLASH = Uri.parse("content://com.draberen.common.sync/log/");
    }
}
