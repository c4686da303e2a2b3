/*
 * Decides whether to reuse a locally stored frontier setting or fetch a fresh one over HTTP, then
 * hands the result to the ResourceConfig. A stored setting is reused only while it is valid and
 * younger than the online request period. Otherwise a POST is sent and its JSON parsed. A valid
 * reply is stored with a timestamp and delivered. Any failure is reported to the monitor service
 * with a code and elapsed time, and the saved setting is delivered instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.bytedance.push.frontier.setting.FrontierLocalSetting;
import com.bytedance.push.settings.PushOnlineSettings;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.MessageConstants;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FrontierSettingFetcher {
   /**
    * Codes used here: 301 exception, 302 message not "success", 303 missing or invalid setting,
    * 304 empty response.
    */
   private void reportFetchError(Context context, int code, String response, long requestTime) {
      // Logs the failure, then passes the code, response text and milliseconds since the request
      // began to the monitor service.
      PushLogFacade.logError("request frontier setting failed, errorCode: " + code + " response: " + response);
      FrontierMonitorService service = ServiceHolder3.getInstance().getDataStore();
      service.onRequestFailed(code, response, ToolUtils.currentTimeMillis() - requestTime);
   }

   private void reportFetchDuration(long requestTime) {
      FrontierMonitorService service = ServiceHolder3.getInstance().getDataStore();
      service.onRequestSuccess(ToolUtils.currentTimeMillis() - requestTime);
   }

   /**
    * Returns true only when a valid setting was stored and delivered; on false the caller delivers
    * the saved setting.
    */
   private boolean parseSettingResponse(String response, Context context, long requestTime, FrontierLocalSetting frontierLocalSetting, ResourceConfig resourceConfig) throws JSONException {
      if (TextUtils.isEmpty(response)) {
         this.reportFetchError(context, 304, response, requestTime);
         return false;
      } else {
         // Malformed JSON throws JSONException here, which the caller's Throwable catch reports as
         // code 301.
         JSONObject jsonObject = new JSONObject(response);
         if (!TextUtils.equals("success", jsonObject.optString("message"))) {
            this.reportFetchError(context, 302, response, requestTime);
            return false;
         } else {
            WsConfig setting = WsConfig.fromJson(jsonObject.optJSONObject("frontier_setting"));
            if (setting != null && setting.isValid()) {
               // The request time is stored only on success, so after a failed fetch the next call
               // sends a request again.
               frontierLocalSetting.setLastRequestSettingTime(ToolUtils.currentTimeMillis());
               frontierLocalSetting.setFrontierSetting(setting);
               this.reportFetchDuration(requestTime);
               resourceConfig.onSettingReady(setting);
               return true;
            } else {
               this.reportFetchError(context, 303, response, requestTime);
               return false;
            }
         }
      }
   }

   @WorkerThread
   public synchronized void fetchFrontierSetting(Context context, ResourceConfig resourceConfig) {
      FrontierLocalSetting frontierSetting = SettingsFactory2.obtain(context, FrontierLocalSetting.class);
      PushOnlineSettings pushSetting = SettingsFactory2.obtain(context, PushOnlineSettings.class);
      long now = ToolUtils.currentTimeMillis();
      long lastRequestTime = frontierSetting.getLastRequestSettingTime();
      long requestPeriod = pushSetting.getFrontierSettingRequestPeriod();
      // true while the last request is younger than the period (in minutes)
      boolean needRefreshSetting = Math.abs(now - lastRequestTime) / 60000L < requestPeriod;
      WsConfig savedSetting = frontierSetting.getFrontierSetting();
      // The network is used when no valid setting is saved or the period has passed.
      if (savedSetting == null || !savedSetting.isValid() || !needRefreshSetting) {
         Map<String, String> commonParam = PushClient.getConfiguration().getCommonParams();
         String requestUrl = ToolUtils.addUrlParam(MessageConstants.getUpdateFrontierSettingUrl(), commonParam);
         SharedHttpClient.HttpCallback callback = new SharedHttpClient.HttpCallback();
         callback.enabled = false;
         // The body parameter list stays empty; the common parameters are sent in the URL instead.
         ArrayList<Pair<String, String>> params = new ArrayList<>();

         try {
            String response = SharedHttpClient.getDefault().post(requestUrl, params, ToolUtils.addNetworkTagToHeader(null), callback);
            // now is passed as the request start, so reported durations cover both the network
            // call and the parsing.
            if (this.parseSettingResponse(response, context, now, frontierSetting, resourceConfig)) {
               return;
            }
         } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable, including a JSON parse failure, is reported as 301 with the exception
            // message in place of the response.
            this.reportFetchError(context, 301, e.getLocalizedMessage(), now);
         }
      }

      // Reached when no request was needed or the request failed; savedSetting may be null or
      // invalid here.
      resourceConfig.onSettingReady(savedSetting);
   }
}
