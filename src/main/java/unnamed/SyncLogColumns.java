/*
 * Pairs the standard BaseColumns names with two content URIs for the sync log: one for the log and
 * one for its directory form, which differs only by a trailing slash.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SyncLogColumns implements BaseColumns {

    public static final Uri LOG_URI = Uri.parse("content://com.draberen.common.sync/log");
    public static final Uri LOG_DIR_URI = Uri.parse("content://com.draberen.common.sync/log/");
}
