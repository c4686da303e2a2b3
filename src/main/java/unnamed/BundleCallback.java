/*
 * Single-method callback delivering a non-null name with a non-null Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface BundleCallback {
    void onResult(@NonNull String name, @NonNull Bundle bundle);
}
