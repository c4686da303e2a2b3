/*
 * Looks up the storage volume holding a Uri and returns its root directory, using StorageManager
 * and StorageVolume.getDirectory, which need API level 30.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.RequiresApi;

import java.io.File;

@RequiresApi(api = Build.VERSION_CODES.R)
public final class StorageUtils {

    public static File getVolumeDirectory(StorageManager storageManager, Uri uri) {
        StorageVolume storageVolume = storageManager.getStorageVolume(uri);
        return storageVolume.getDirectory();
    }
}
