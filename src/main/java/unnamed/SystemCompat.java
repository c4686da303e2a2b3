/*
 * Thin wrappers that forward API 29 platform calls for current thermal status, external MediaStore
 * volume names and a network's transport info, without checks.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.os.PowerManager;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.util.Set;

/**
 * Callers must confirm the device runs API 29 or higher before calling any method here.
 */
@RequiresApi(29)
public final class SystemCompat {

    public static int getThermalStatus(PowerManager powerManager) {
        return powerManager.getCurrentThermalStatus();
    }

    public static Set<String> getExternalVolumeNames(Context context) {
        return MediaStore.getExternalVolumeNames(context);
    }

    public static TransportInfo getTransportInfo(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.getTransportInfo();
    }
}
