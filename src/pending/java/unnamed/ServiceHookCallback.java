/*
 * Installs itself by reflection as the callback of the ActivityThread main handler, stores a
 * ServiceFollowBean for each message that MessageFilter tracks, and passes every message on to the
 * callback it replaced. It also looks up a service token's class name in ActivityThread's
 * mServices map, which it reads once and caches.
 */
package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.Map;

public class ServiceHookCallback implements Handler.Callback {
  private static ServiceHookCallback instance = new ServiceHookCallback();

  private static Map<IBinder, Service> services;
  private Handler.Callback originalCallback;

  private static ServiceFollowBean lastRecord = null;

  public static void clearLastRecord(){
    lastRecord=null;
  }
  public static ServiceFollowBean getLastRecord(){
    return lastRecord;
  }
  private ServiceHookCallback(){}
  public static ServiceHookCallback getInstance() {
    return instance;
  }

  public synchronized String getServiceClassName(IBinder token){
    if (services == null) {
      try {
        Object activityThread = ActivityThreadHelper.getCurrentActivityThread();
        Field servicesField = FieldAccessUtils.findField(activityThread.getClass(), "mServices");
        // Cached after the first success; a failure leaves it null, so the next call tries again.
        services = (Map) servicesField.get(activityThread);
      } catch (Throwable ignore) {
      }
    }
    if (services != null && services.get(token) != null) {
      return services.get(token).getClass().getName();
    }
    return null;
  }
  public void installHook() {
    try {
      Handler handler = (Handler) ActivityThreadHelper.getActivityThreadHandler();
      Field mCallbackField = FieldAccessUtils.findField(Handler.class, "mCallback");
      originalCallback = (Handler.Callback)mCallbackField.get(handler);
      mCallbackField.set(handler, this);
    } catch (Throwable ignore) {
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      if (MessageFilter.isTrackedMessage(msg)) {
        // Only the latest tracked message is kept; each new one replaces it until clearLastRecord
        // runs.
        lastRecord = ServiceFollowBean.fromMessage(msg);
      }
    } catch (Throwable ignore) {
    }

    // Returning false when there is no earlier callback lets the Handler run its own
    // handleMessage, so installing the hook does not swallow messages.
    return originalCallback != null && originalCallback.handleMessage(msg);
  }
}
