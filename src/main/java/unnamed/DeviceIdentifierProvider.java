/*
 * Declares the lookups a device identifier source must offer: Android ID, IMEIs, ICC ID, SIM
 * details and UDID, several taking an o00O0O argument. getImei and getMeid take an int index and
 * need API level 26.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RequiresApi;

import com.bytedance.bdinstall.o00O0O;

import org.json.JSONArray;

public interface DeviceIdentifierProvider {
    String getAndroidId(Context context, o00O0O installConfig);

    String getDeviceId2(Context context, o00O0O installConfig);

    String getIccId(Context context, int i);

    String[] getImeis(Context context, o00O0O installConfig);

    @RequiresApi(api = 26)
    String getImei(Context context, int i, o00O0O installConfig);

    @RequiresApi(api = 26)
    String getMeid(Context context, int i, o00O0O installConfig);

    JSONArray getSimInfos(Context context);

    String getUdid(Context context, o00O0O installConfig);
}
