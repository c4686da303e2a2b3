/*
 * Callback that receives a result Intent along with an optional TimestampHolder.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface IntentCallback {
    void onResult(Intent intent, @Nullable TimestampHolder holder);
}
