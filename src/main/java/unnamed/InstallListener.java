/*
 * Callback that receives an InstallInfo through onInstall.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.InstallInfo;

public interface InstallListener {
    void onInstall(@NonNull InstallInfo info);
}
