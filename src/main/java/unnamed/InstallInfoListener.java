/*
 * Callback interface that receives a non-null install info object when it is delivered.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface InstallInfoListener {
    void onInstallInfo(@NonNull com.bytedance.bdinstall.InstallInfo info);
}
