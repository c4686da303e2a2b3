/*
 * Declares the contract for an ad SDK wrapper, covering initialization with a context and config,
 * network requests, event reporting and listener registration. It also has getters and setters for
 * user, session, device, channel, token, header and timeout values. The interface holds no state
 * or logic of its own, so callers depend on whichever class implements it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface AdSdkBridge {

  Context getContext();

  String getSdkVersion();

  void init(@NonNull Context context, @NonNull InitConfig initParam);

  void startRequest(
      Context context,
      Map<String, String> deviceParams,
      boolean syncInit,
      RequestType requestType
  );

  void reportEvent(
      @NonNull String category,
      @NonNull String tag,
      String label,
      long duration,
      long clickThreshold,
      JSONObject extras
  );

  void setListener(SdkListener listener);

  String getUserID();

  String getAppId();

  String getSessionId();

  void setDebugMode(boolean enable);

  String getDid();

  void setUserId(String userId);

  void setExtras(HashMap<String, Object> extras);

  void putParam(String key, Object value);

  void setEnabled(boolean enabled, String reason);

  void setChannel(String channel);

  String getToken();

  /**
   * Unlike startRequest, this returns a String directly and takes the target url and whether to
   * use POST.
   */
  String requestSync(Context context, String url, boolean isPost, RequestType requestType);

  void setHeaders(Map<String, String> headers);

  void setTimeout(long offset);

  void onEventV3(@NonNull String tag, @Nullable JSONObject jsonObject);
}
