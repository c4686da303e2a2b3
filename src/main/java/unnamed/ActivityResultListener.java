/*
 * Callback taking an Intent and a nullable TimestampHolder.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface ActivityResultListener {
    void onResult(Intent resultCode, @Nullable TimestampHolder map);
}
