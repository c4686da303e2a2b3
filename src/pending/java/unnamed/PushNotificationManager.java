/*
 * Installs a dynamic proxy over the process-wide NotificationManager service, so channel creation
 * and notification posting pass through proxyMethodInvoke before reaching the real service. init
 * records both SDK levels, hooks right away on API 33 or higher, and registers for foreground
 * updates. It also posts a task that reads online and local switches and hooks when any is set;
 * hookInstalled lets only the first hook attempt take effect. On API 33 with a target below 33,
 * channel creation can be held back and the channels cached in local settings. Foreground updates
 * can trigger a runtime notification permission request.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.push.notification.NotificationShowMonitor;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.ss.android.message.AnrOptManager;
import com.ss.android.message.util.ToolUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushNotificationManager implements PushInitializer, ProxyCallback, Observer {
    private boolean localSettingFlag;
    private boolean onlineMonitorEnabled;
    private boolean pushSwitchEnabled;
    /**
     * True when the device runs API 33 or higher; set in init before any hooking.
     */
    private boolean runtimeSdkAtLeast33;
    private boolean shouldHook;
    private boolean channelHookEnabled;
    /**
     * True when the app's targetSdkVersion is 33 or higher; it chooses between holding back
     * channels and requesting the permission.
     */
    private boolean targetSdkAtLeast33;
    private final String TAG = "PushNotificationManager";
    private final int sdkTiramisu = 33;
    /**
     * Loaded lazily from local settings on the first held-back channel creation and written back
     * after each merge; accessed only under channelLock.
     */
    private Map<String, NotificationChannelSerializer> channelCache;
    private final int defaultZero = 0;
    private final int defaultOne = 1;
    private final int minOne = 1;
    private final int minThree = 3;
    private Context context;
    private int state = defaultZero;
    private List<Object> pendingChannels;
    private final Object channelLock = new Object();
    /**
     * getAndSet(true) lets only the first caller of hookNotificationManager proceed, even if that
     * attempt then fails or hits the old-SDK branch.
     */
    private final AtomicBoolean hookInstalled = new AtomicBoolean(false);

    private void refreshSettings() {
        this.channelHookEnabled = SettingsFactoryHolder.get(this.context, PushOnlineSettings.class).Oooo00o();
        this.onlineMonitorEnabled = SettingsFactoryHolder.get(this.context, PushOnlineSettings.class).o00Oo0().OooO00o;
        this.localSettingFlag = getLocalSettings().OooO0o0();
        this.pushSwitchEnabled = PushConfig.getInstance().enablePush;
        // Because runtimeSdkAtLeast33 is part of the condition, the posted task always hooks on
        // API 33 or higher; the install itself is skipped after the first attempt.
        this.shouldHook = this.runtimeSdkAtLeast33 || this.channelHookEnabled || this.pushSwitchEnabled || this.onlineMonitorEnabled;
    }

    /**
     * Returns true only when a request was actually issued. It does nothing when the permission is
     * already granted (0 is PERMISSION_GRANTED), when the app is in the background, or when no
     * current activity is known. Callers use the result to set or clear a flag in local settings
     * through Ooooo00.
     */
    private boolean requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0) {
            Logger8.logDebugWithTag(TAG, "dynamicRequestNotificationPermission:cur has permission, do nothing");
            return false;
        } else if (ActivityLifecycleObserver.getInstance().isInBackground()) {
            Logger8.logDebugWithTag(TAG, "dynamicRequestNotificationPermission:cur is in background,do nothing");
            return false;
        } else {
            Activity currentActivity = ActivityLifecycleObserver.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                Logger8.logDebugWithTag(TAG, "dynamicRequestNotificationPermission:cur not has permission, start request permission");
                ActivityCompat.requestPermissions(currentActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 61519);
                return true;
            }
            Logger8.logDebugWithTag(TAG, "dynamicRequestNotificationPermission:topActivity is null,do nothing");
            return false;
        }
    }

    /**
     * Same hook dispatch as elsewhere, but checked reflection exceptions propagate to the proxy
     * handler.
     */
    private static Object invokeMethod(Method method, Object obj, Object[] objectArr) throws InvocationTargetException, IllegalAccessException {
        // The dispatcher sees the call first; when its result is flagged, that value replaces the
        // real reflective invocation on obj.
        FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objectArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (hookResult.isFlag()) {
            return hookResult.getValue();
        }
        return method.invoke(obj, objectArr);
    }

    /**
     * Handler attached to the proxy; it passes each call to the callback together with the
     * captured real service, not the proxy.
     */
    static class NotificationProxyHandler implements InvocationHandler {
        private ProxyCallback delegate;
        private Object target;

        public NotificationProxyHandler(Object obj, ProxyCallback proxyCallback) {
            this.target = obj;
            this.delegate = proxyCallback;
        }

        @Override
        public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
            try {
                return this.delegate.proxyMethodInvoke(this.target, method, objArr);
            } catch (InvocationTargetException e) {
                // Unwrapping makes callers of the proxy see the service's own exception; a wrapper
                // with no cause is rethrown as is.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
    }

    private LocalSettings getLocalSettings() {
        return SettingsFactoryHolder.get(this.context, LocalSettings.class);
    }

    private void hookNotificationManager() {
        try {
            if (this.hookInstalled.getAndSet(true)) {
                return;
            }
            Class<?> cls = Class.forName("android.app.NotificationManager");
            // The static sService field caches the service interface shared by NotificationManager
            // instances in the process, so replacing it redirects later calls.
            Field declaredField = cls.getDeclaredField("sService");
            declaredField.setAccessible(true);
            if (Build.VERSION.SDK_INT >= 24) {
                // Calling getService first populates sService, so the field read next holds the
                // real service rather than null.
                cls.getDeclaredMethod("getService").invoke(null);
                Object obj = declaredField.get(null);
                // The proxy implements INotificationManager and keeps the original service, which
                // proxyMethodInvoke finally invokes.
                declaredField.set(null, Proxy.newProxyInstance(
                        Thread.currentThread().getContextClassLoader(),
                        new Class[]{Class.forName("android.app.INotificationManager")},
                        new NotificationProxyHandler(obj, this)
                ));
                Logger8.logDebugWithTag(this.TAG, "success hook NotificationManager");
                return;
            }
            // Below API 24 no proxy is installed, but hookInstalled stays true, so later calls do
            // not retry.
            Logger8.logDebugWithTag(this.TAG, "hook notification manager failed because Build.VERSION.SDK_INT<Build.VERSION_CODES.N");
        } catch (Throwable th) {
            Logger8.logErrorWithTag(this.TAG, "error when hook NotificationManager:" + th.getMessage());
            SafeCrashReporter.report(th, "error when hook NotificationManager");
        }
    }

    @Override
    public Object proxyMethodInvoke(Object obj, Method method, Object[] objArr) throws InvocationTargetException, IllegalAccessException {
        Logger8.logDebugWithTag(this.TAG, "proxyMethodInvoke:" + method.getName());
        // Interception applies only on API 26 or higher; all other calls go straight to the real
        // service.
        if (Build.VERSION.SDK_INT >= 26) {
            if (TextUtils.equals(method.getName(), "createNotificationChannels")) {
                if (this.channelHookEnabled) {
                    try {
                        // Argument 1 of createNotificationChannels is the list wrapper; its
                        // channels are read through getList by reflection.
                        Object obj2 = objArr[this.defaultOne];
                        List<NotificationChannel> list = (List) obj2.getClass().getDeclaredMethod("getList").invoke(obj2);
                        for (NotificationChannel notificationChannel : list) {
                            Logger8.logDebugWithTag(this.TAG, "create channel:" + notificationChannel.getId() + " " + notificationChannel.getName());
                            // Each new channel is reported to the monitor; a parsing failure is
                            // logged, and the real call still proceeds.
                            PushSdk.getInstance().getMonitor().onChannelCreated(notificationChannel);
                        }
                    } catch (Throwable th) {
                        Logger8.logErrorWithThrowable(this.TAG, "error when parse notification channel ", th);
                    }
                }
                if (this.runtimeSdkAtLeast33) {
                    boolean autoRequestNotificationPermission = PushRuntime3.getInstance().getPolicy().getScheduler().notificationConfig.autoRequestNotificationPermission();
                    // Holding back applies only to apps targeting below 33 on an API 33 device.
                    // Apps targeting 33 instead try a runtime request on the branch below.
                    if (!this.targetSdkAtLeast33) {
                        if (autoRequestNotificationPermission) {
                            Logger8.logDebugWithTag(this.TAG, "app allow request notification permission automatically, do nothing");
                        } else if (ToolUtils.areNotificationsEnabled(this.context) != this.defaultOne && !ToolUtils.hasCreatedNotificationChannel(this.context) && !this.localSettingFlag) {
                            Logger8.logDebugWithTag(this.TAG, "app not has popped notification permission popup,so block channel create until app allow popup permission request");
                            try {
                                Object obj3 = objArr[this.defaultOne];
                                List<NotificationChannel> list = (List) obj3.getClass().getDeclaredMethod("getList").invoke(obj3);
                                synchronized (this.channelLock) {
                                    if (this.channelCache == null) {
                                        this.channelCache = getLocalSettings().OooOoO0();
                                    }
                                    for (NotificationChannel notificationChannel : list) {
                                        Logger8.logDebugWithTag(this.TAG, "add <" + notificationChannel.getId() + "," + notificationChannel.getName() + "> to cache after app allow pop permission request window");
                                        // An ID already cached keeps its first version, so
                                        // creating the same channel again does not overwrite it.
                                        if (!this.channelCache.containsKey(notificationChannel.getId())) {
                                            this.channelCache.put(notificationChannel.getId(), new NotificationChannelSerializer(notificationChannel));
                                        }
                                    }
                                    // The merged map is persisted while the lock is still held, so
                                    // the in-memory cache and the saved settings change together
                                    // across concurrent calls.
                                    getLocalSettings().OooOOo(this.channelCache);
                                }
                            } catch (Throwable th2) {
                                Logger8.logErrorWithThrowable(this.TAG, "error when parse notification channel ", th2);
                            }
                            // Returning null skips the real service, so the channels are not
                            // created now and exist only in the cached map.
                            return null;
                        }
                    } else if (autoRequestNotificationPermission && !requestNotificationPermission()) {
                        getLocalSettings().Ooooo00(true);
                    }
                }
            } else if (TextUtils.equals(method.getName(), "enqueueNotificationWithTag")) {
                if (this.pushSwitchEnabled || this.onlineMonitorEnabled) {
                    try {
                        // Arguments 2, 3 and 4 are read as the tag, the ID and the Notification.
                        // If the monitor returns false, the notification is dropped by returning
                        // null; cast failures are logged and the call proceeds.
                        String str = (String) objArr[2];
                        int intValue = ((Integer) objArr[3]).intValue();
                        Notification notification = (Notification) objArr[4];
                        if (!NotificationShowMonitor.inst().onNotificationShow(str, intValue, notification)) {
                            return null;
                        }
                    } catch (Throwable e) {
                        Logger8.logErrorWithThrowable(this.TAG, "try  call monitor empty method in proxy error: ", e);
                    }
                }
            }
        }
        // Every path that did not return earlier reaches the real service through invokeMethod,
        // with obj being the service captured by the handler.
        return invokeMethod(method, obj, objArr);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Both SDK flags must be set before hooking, because proxyMethodInvoke reads them on every
        // intercepted call.
        this.targetSdkAtLeast33 = context.getApplicationInfo().targetSdkVersion >= sdkTiramisu;
        this.runtimeSdkAtLeast33 = Build.VERSION.SDK_INT >= sdkTiramisu;
        this.pendingChannels = new ArrayList();
        if (this.runtimeSdkAtLeast33) {
            // On API 33 or higher the hook is installed synchronously, so channels created right
            // after init are already intercepted. channelHookEnabled, pushSwitchEnabled and
            // onlineMonitorEnabled stay false until the posted task runs refreshSettings.
            this.localSettingFlag = getLocalSettings().OooO0o0();
            Logger8.logDebugWithTag(this.TAG, "start hook NotificationManager");
            hookNotificationManager();
            ForegroundMonitor.getInstance().addObserver(this);
        }
        // The posted task rereads all switches; if any is set, it hooks (at most once) and
        // initializes the show monitor.
        AnrOptManager.postRunnable(new Runnable() {
            @Override
            public void run() {
                PushNotificationManager.this.refreshSettings();
                if (PushNotificationManager.this.shouldHook) {
                    Logger8.logDebugWithTag(PushNotificationManager.this.TAG, "start hook NotificationManager");
                    PushNotificationManager.this.hookNotificationManager();
                    NotificationShowMonitor.inst().init();
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object obj) {
        // The argument is cast to Boolean, so a null or non-Boolean value throws. Only a false
        // value on API 33 with a target of 33 or higher leads on; then, if the OooOOOO check
        // passes, a request is issued and a successful request clears the flag.
        if (!((Boolean) obj).booleanValue() && this.runtimeSdkAtLeast33 && this.targetSdkAtLeast33) {
            if (getLocalSettings().OooOOOO()) {
                if (requestNotificationPermission()) {
                    getLocalSettings().Ooooo00(false);
                }
            }
        }
    }
}
