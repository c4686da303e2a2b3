/*
 * Assembles the Runnable that starts Apm by giving Apm.OooO0OO an anonymous OooO00o subclass. Its
 * overrides supply device info, merged params, the log payload, locale, process name, URL
 * formatting, encryption, HTTP, monitor, config and identity values. Most overrides look up
 * AppRuntime.getLogParams() each time they are called rather than capturing values, so answers
 * follow whatever log params exist at that moment. Status reports come back through the
 * StatusMonitor override. In the main process they are posted to AsyncEventManager and then
 * delivered to every listener in the static list kept by addListener and removeListener.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm6.hub.Apm;
import com.bytedance.apm6.hub.OooO00o;
import com.bytedance.frameworks.core.encrypt.RequestEncryptUtils;
import com.bytedance.services.apm.api.IHttpService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Apm init task and fans status updates out to registered listeners.
 */
public class ApmBootstrap {
    /**
     * Created on the first add. Copy-on-write lets notifyListeners iterate while listeners are
     * added or removed.
     */
    private static List<ApmEventListener> listeners;

    /**
     * Iterates the copy-on-write snapshot, so a listener that removes itself inside onEvent does
     * not disturb the loop. An exception thrown by one listener propagates out and skips the
     * listeners after it.
     */
    public static void notifyListeners(JSONObject jSONObject) {
        if (listeners != null) {
            for (ApmEventListener listener : listeners) {
                listener.onEvent(jSONObject);
            }
        }
    }

    /**
     * Most values below are read from AppRuntime.getLogParams() on every call. They fall back to 0
     * or null while it is absent.
     */
    public static Runnable createApmInitTask(final Context context) {
        // The returned Runnable comes straight from Apm.OooO0OO. This method only builds the
        // provider object passed to it, capturing context for getContext.
        return Apm.OooO0OO(new OooO00o() {
            @Override
            protected DeviceInfoProvider OooO() {
                return new DeviceInfoProvider() {
                    @Override
                    public JSONObject getDeviceInfo() {
                        // Each call yields a new object, so no two callers share device info
                        // instances.
                        JSONObject jSONObject = new JSONObject();
                        // Whatever appendTo adds is the whole device info; nothing else is put
                        // here.
                        ExtraInfoCollector.getInstance().appendTo(jSONObject);
                        return jSONObject;
                    }
                };
            }

            @Override
            public Map<String, String> OooO00o() {
                return AppRuntime.getMergedParams();
            }

            @Override
            public JSONObject OooO0O0() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                return logParams != null ? logParams.getPayload() : null;
            }

            @Override
            public JSONObject OooO0OO() {
                // Returns an object holding only max_size_mb_today, which is -1 when the payload
                // lacks it. Without log params the result is null.
                ApmLogParams logParams = AppRuntime.getLogParams();
                JSONObject jSONObject = logParams != null ? logParams.getPayload() : null;
                // Missing log params and a missing payload both end in null, not in an empty
                // object.
                if (jSONObject != null) {
                    try {
                        JSONObject jSONObject2 = new JSONObject();
                        // optInt also accepts a numeric string. A payload with max_size_mb_today
                        // 50 gives {"max_size_mb_today":50}, and one without the key gives
                        // {"max_size_mb_today":-1}.
                        jSONObject2.put("max_size_mb_today", jSONObject.optInt("max_size_mb_today", -1));
                        return jSONObject2;
                    } catch (JSONException e) {
                    }
                }
                return null;
            }

            @Override
            public JSONObject OooO0Oo() {
                // Keeps the inherited behaviour unchanged; the override only delegates to super.
                return super.OooO0Oo();
            }

            @Override
            public String OooO0o() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                return logParams != null ? logParams.getLocale() : null;
            }

            @Override
            public String OooO0o0() {
                return AppRuntime.getProcessName();
            }

            @Override
            protected ParamFormatter OooOO0() {
                return new ParamFormatter() {
                    @Override
                    public String formatWithParams(String url, List<Pair<String, String>> params) {
                        // The query parameters are handed to RequestEncryptUtils together with the
                        // url.
                        return RequestEncryptUtils.tryEncryptRequest(url, params);
                    }
                };
            }

            @Override
            protected Encryptor OooOO0O() {
                // Reuses the encryptor that ApmDelegate.OooOO0O() exposes rather than building one
                // here.
                return ApmDelegate.OooOO0O().OooOO0();
            }

            @Override
            protected IHttpService OooOOO0() {
                return AppRuntime.getHttpService();
            }

            @Override
            protected IMonitor OooOOOO() {
                // A new DefaultMonitor is created each time this method is called.
                return new DefaultMonitor();
            }

            @Override
            protected ConfigProvider OooOOOo() {
                // Likewise a new DefaultConfigProvider on each call, so no provider state is
                // shared between calls.
                return new DefaultConfigProvider();
            }

            @Override
            protected StatusMonitor OooOOo() {
                return new StatusMonitor() {
                    @Override
                    public void onStatus(final JSONObject jSONObject) {
                        // Status reaches listeners only in the main process. It is delivered
                        // through AsyncEventManager rather than on the reporting thread.
                        if (!AppRuntime.isMainProcess()) {
                            return;
                        }
                        // jSONObject is final so the posted Runnable can capture it. Every
                        // listener receives the same object, so changes one listener makes to it
                        // are seen by the listeners after it.
                        AsyncEventManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ApmBootstrap.notifyListeners(jSONObject);
                            }
                        });
                    }
                };
            }

            @Override
            public int getAid() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getStatus();
                }
                // Zero is the fallback for all int and long getters below when log params are
                // absent. The String getters return null instead.
                return 0;
            }

            @Override
            public String getAppVersion() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getAppKey();
                }
                return null;
            }

            @Override
            public String getChannel() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getUrl();
                }
                return null;
            }

            @Override
            public Context getContext() {
                // Returns the exact context passed to createApmInitTask, fixed when the task was
                // built.
                return context;
            }

            @Override
            public String getDeviceId() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getMessage();
                }
                return null;
            }

            @Override
            public int getManifestVersionCode() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getTotal();
                }
                return 0;
            }

            @Override
            public String getSessionId() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getSessionId2();
                }
                return null;
            }

            @Override
            public long getUid() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getUid2();
                }
                return 0;
            }

            @Override
            public int getUpdateVersionCode() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getPage();
                }
                return 0;
            }

            @Override
            public int getVersionCode() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getPage();
                }
                return 0;
            }

            @Override
            public String getVersionName() {
                ApmLogParams logParams = AppRuntime.getLogParams();
                if (logParams != null) {
                    return logParams.getSign();
                }
                return null;
            }
        });
    }

    /**
     * Null and already registered listeners are ignored, so each listener is called once per
     * event.
     */
    public static void addListener(ApmEventListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }
            // contains relies on the listener's equals, so two distinct listener objects that
            // compare equal are kept as one entry.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Does nothing before any listener has been added.
     */
    public static void removeListener(ApmEventListener listener) {
        if (listener != null && listeners != null) {
            // remove deletes the first entry equal to listener. addListener keeps no duplicates,
            // so that is the only one, and an unregistered listener leaves the list unchanged.
            listeners.remove(listener);
        }
    }
}
