/*
 * Declares the operations of a device-registration component: start it, update request headers,
 * handle a JSON response (reporting success as a boolean), send and dispatch events, and read or
 * set the device id and install info. Any ordering or shared state belongs to implementations.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;

import java.util.Map;

import org.json.JSONObject;

public interface DeviceRegistrar {

    void start();

    void updateHeader(Context context, Map<String, Object> map);

    boolean handleResponse(JSONObject response);

    void sendEvent(Context context, AppLogConfig appLogConfig, long time, EventCallback callback);

    void dispatchEvent(o00O0O config, AppLogConfig appLogConfig);

    String getDid();

    com.bytedance.bdinstall.InstallInfo getConfigHolder();

    void setConfig(com.bytedance.bdinstall.InstallInfo info);

    void initialize(Context applicationContext, Map<String, String> customParams, boolean primaryFlag, boolean secondaryFlag);

    void setListener(AppLogConfig appLogConfig);
}
