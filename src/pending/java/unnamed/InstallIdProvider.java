/*
 * Contract for an install and device-identity component. Configuration and setup methods take
 * params, config, extras and a user id, while start, flush and startWorker drive its lifecycle.
 * Getters return the did, channel, session id and InstallInfo network config, and events are
 * reported synchronously or asynchronously with a callback. The interface fixes no call order;
 * that rests with each implementation.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.InstallInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface InstallIdProvider {
  void setParams(AppLogConfig config);
  
  void configure(Context context, Map<String, String> params, boolean enabled, Level2 level);
  
  void setConfig(AppLogConfig config);
  
  void init(Application application, String name);
  
  void putExtras(HashMap<String, Object> extras);
  
  void setUserId(String userId);
  
  void start();
  
  void flush();
  
  String getDid();
  
  String getChannel();
  
  String getSessionId();
  
  InstallInfo getNetworkConfig();
  
  boolean isValid(JSONObject json);
  
  void reportEvent(Context context, AppLogConfig config, long time, EventCallback callback);
  
  void reportEventAsync(Context context, AppLogConfig config, long time, EventCallback callback);
  
  String buildUrl(Context context, StringBuilder url, boolean enabled, Level2 level);
  
  void addListener(InstallManager.InstallCallback callback);
  
  void startWorker(ConfigManager3 configManager, AppLogConfig config, Looper looper, EventListener5 listener);
  
  @Nullable
  o00O0O getDeviceInfo();
}
