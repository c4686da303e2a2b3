/*
 * Gathers device and network details for a BizContext: the active network, a token from the
 * security SDK, two device ids and the Wi-Fi connection info. Each public method resolves an
 * application Context, then hands TaskExecutor.runWithTimeout a Callable that does the actual
 * read, along with a Validator that accepts only the expected type or null. The methods share no
 * state. getApdid and getUtdid report failures through StatTracker under the "third" category, and
 * the Wi-Fi read first offers the call to HeliosHookDispatcher.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class DeviceInfoFetcher {

  /**
   * Returns what ConnectivityManager.getActiveNetworkInfo gives, which is null when no network is
   * active, so the Validator accepts null as a valid result.
   */
  public static NetworkInfo getNetworkInfo(
      final BizContext bizContext,
      Context context
  ) {
    final Context appContext = TaskExecutor.getAppContext(context);
    return TaskExecutor.runWithTimeout(2, 10L, TimeUnit.SECONDS,
        new TaskExecutor.Validator<Object, Boolean>() {
          public Boolean accept(Object object) {
            return object instanceof NetworkInfo || object == null;
          }
        },
        new Callable<NetworkInfo>() {
          public NetworkInfo call() {
            ConnectivityManager connMgr = (ConnectivityManager) appContext
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            return connMgr.getActiveNetworkInfo();
          }
        },
        false, 10L, TimeUnit.SECONDS, bizContext, false
    );
  }

  /**
   * Starts the security SDK's token initialisation with the given tid and utdid, then waits for
   * its callback; the result stays "" unless the callback supplies a token.
   */
  public static String getApdid(
      final BizContext bizContext,
      Context context,
      final String tid,
      final String utdid
  ) {
    final Context appContext = TaskExecutor.getAppContext(context);
    return TaskExecutor.runWithTimeout(4, 10L, TimeUnit.SECONDS,
        new TaskExecutor.Validator<Object, Boolean>() {
          public Boolean accept(Object object) {
            return object instanceof String || object == null;
          }
        },
        new Callable<String>() {
          public String call() {
            HashMap<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("tid", tid);
            paraMap.put("utdid", utdid);
            // A one-element array lets the callback, which can only capture effectively final
            // variables, write the token back to this thread.
            final String[] ret = {""};
            try {
              APSecuritySdk secSdk = APSecuritySdk.getInstance(appContext);
              final ConditionVariable cv = new ConditionVariable();
              // If the callback never fires, the 3-second block below just times out and ret[0]
              // keeps its starting value.
              secSdk.initToken(
                  0,
                  paraMap,
                  new APSecuritySdk.InitResultListener() {
                    @Override
                    public void onResult(
                        APSecuritySdk.TokenResult tokenResult) {
                      try {
                        if (tokenResult != null) {
                          ret[0] = tokenResult.apdidToken;
                        }
                      } finally {
                        // Opening the condition in finally releases the waiting block even when
                        // reading the result throws.
                        cv.open();
                      }
                    }
                  }
              );
              // Wait up to 3 seconds for the token callback
              cv.block(3000L);
            } catch (Throwable t) {
              // Any Throwable from the SDK is logged and counted as GetApdidEx with its class
              // name, after which execution falls through to the empty check.
              LogUtils.printThrowable(t);
              StatTracker.record(bizContext, "third", "GetApdidEx",
                  t.getClass().getName());
            }
            // TextUtils.isEmpty matches both the untouched "" and a null token, so a timeout and a
            // null token are both counted as GetApdidNull.
            if (TextUtils.isEmpty(ret[0])) {
              StatTracker.record(bizContext, "third", "GetApdidNull",
                  "missing token");
            }
            return ret[0];
          }
        },
        true, 3L, TimeUnit.SECONDS, bizContext, true
    );
  }

  public static String getDeviceProperty(
      final BizContext bizContext,
      Context context
  ) {
    // When dynamic config disables this lookup, "" is returned at once and TaskExecutor is never
    // called.
    boolean isGetOaId = DynamicConfig.getInstance().isGetOaId();
    if (!isGetOaId) {
      return "";
    }

    final Context appContext = TaskExecutor.getAppContext(context);
    return TaskExecutor.runWithTimeout(1, 1L, TimeUnit.DAYS,
        new TaskExecutor.Validator<Object, Boolean>() {

          @Override
          public Boolean accept(Object obj) {
            return obj instanceof String || obj == null;
          }
        },
        new Callable<String>() {

          @Override
          public String call() {
            String deviceId = DeviceIdHelper.getDeviceId(appContext);
            return deviceId;
          }
        },
        true, 200L, TimeUnit.MILLISECONDS, bizContext, true);
  }

  public static String getUtdid(
      final BizContext bizContext,
      Context context
  ) {
    final Context appContext = TaskExecutor.getAppContext(context);
    return TaskExecutor.runWithTimeout(3, 1L, TimeUnit.DAYS,
        new TaskExecutor.Validator<Object, Boolean>() {
          public Boolean accept(Object object) {
            return object instanceof String || object == null;
          }
        },
        new Callable<String>() {
          public String call() {
            try {
              // Any Throwable from the id provider is recorded as GetUtdidEx and turned into "",
              // so the exception never leaves this callable.
              return DeviceIdProvider2.getUniqueId(appContext);
            } catch (Throwable t) {
              StatTracker.record(bizContext, "third", "GetUtdidEx",
                  t.getClass().getName());
              return "";
            }
          }
        },
        true, 3L, TimeUnit.SECONDS, bizContext, false
    );
  }

  /**
   * Reads the current Wi-Fi connection info through the WIFI_SERVICE manager of the application
   * context; a null result still passes the Validator.
   */
  public static WifiInfo getWifiInfo(
      final BizContext bizContext,
      Context context
  ) {
    final Context appContext = TaskExecutor.getAppContext(context);
    return TaskExecutor.runWithTimeout(5, 10L, TimeUnit.SECONDS,
        new TaskExecutor.Validator<Object, Boolean>() {
          public Boolean accept(Object object) {
            return object instanceof WifiInfo || object == null;
          }
        },
        new Callable<WifiInfo>() {

          // Tries the hooked call first, falls back to the direct system call
          private static WifiInfo readConnectionInfo(
              WifiManager wifiManager
          ) {
            // The class name, method name, JVM descriptor and return type together identify
            // WifiManager.getConnectionInfo to the dispatcher.
            final String className = "android/net/wifi/WifiManager";
            final String returnType = "android.net.wifi.WifiInfo";
            final Object obj = wifiManager;
            final String methodName = "getConnectionInfo";
            final OptionItem methodSignature = new OptionItem(
                false, "()Landroid/net/wifi/WifiInfo;");
            final Object[] args = {};
            HeliosHookDispatcher builder = new HeliosHookDispatcher();
            final CallResult result = builder
                .dispatchPreInvoke(102301, className, methodName, obj, args, returnType,
                    methodSignature);

            // A successful dispatch supplies the WifiInfo directly and the real system call is
            // skipped; otherwise getConnectionInfo is called on the manager.
            if (result.isSuccess()) {
              return (WifiInfo) result.getResult();
            }

            return wifiManager.getConnectionInfo();
          }

          public WifiInfo call() {
            WifiManager wifiManager = (WifiManager) appContext
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
            return readConnectionInfo(wifiManager);
          }
        },
        false, 10L, TimeUnit.SECONDS, bizContext, false
    );
  }
}
