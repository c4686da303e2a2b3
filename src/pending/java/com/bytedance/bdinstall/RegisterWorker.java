/*
 * Runs device registration as a BaseWorker job. performWork builds a header from the
 * DeviceRegister, posts it with a fresh request id, hands any response to the same DeviceRegister
 * acting as RegisterResponseHandler, and stores the success time under "register_time". That
 * stored time is read before the base constructor runs and seeds the base worker. It is zeroed
 * whenever the current device info lacks a valid device id or install id. The retry schedule
 * follows the register state reported by the header provider, and the repeat interval follows
 * whether the app is in the foreground.
 */
package com.bytedance.bdinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceRegistrationStore;
import unnamed.DeviceRegister;
import unnamed.DeviceRegisterHelper;
import unnamed.ForegroundMonitor;
import unnamed.InstanceRegistry;
import unnamed.InstallLogFacade;
import unnamed.MonitorManager2;
import unnamed.RegisterResponseHandler;
import unnamed.Request2;
import unnamed.UcLoginEvent;
import unnamed.UuidGenerator;

class RegisterWorker extends BaseWorker {
    // Retry delays, chosen by the register state reported by the header provider
    static final long[] retryDelaysNormal = new long[]{10000L, 30000L, 60000L, 120000L, 120000L, 120000L, 180000L, 180000L};
    /**
     * The slow schedule waits from 3 minutes up to 30 minutes between attempts; it is also the
     * fallback for an unknown state.
     */
    private static final long[] retryDelaysSlow = new long[]{180000L, 360000L, 540000L, 540000L, 900000L, 1800000L};
    /**
     * With the fast schedule the first retry comes after only 100 ms, then 15 s, and the waits
     * climb to 9 minutes.
     */
    private static final long[] retryDelaysFast = new long[]{100L, 15000L, 20000L, 20000L, 60000L, 60000L, 180000L, 180000L, 540000L, 540000L};
    private final InstallConfig host;
    private final DeviceRegister headerProvider;
    private final Request2 requestProvider;
    private final DeviceRegistrationStore registrationStore;
    private final RegisterResponseHandler registerClient;
    private final ForegroundMonitor foregroundChecker;

    RegisterWorker(InstallConfig host, DeviceRegister header, Request2 request, ForegroundMonitor foregroundChecker) {
        super(host.getContext(), host, loadRegisterTime(host.getContext(), host, header, request));
        this.headerProvider = header;
        this.host = host;
        this.foregroundChecker = foregroundChecker;
        this.requestProvider = request;
        // The same DeviceRegister object serves as both header provider and response handler; this
        // assignment compiles only because DeviceRegister is a RegisterResponseHandler.
        this.registerClient = header;
        // The registration store is shared per app and is looked up by the app id as a string.
        this.registrationStore = InstanceRegistry.get(DeviceRegistrationStore.class, String.valueOf(host.getAppId()));
    }

    private void saveRegisterTime(long registerTime) {
        SharedPreferences sp = this.requestProvider.getSharedPreferences2(this.host);
        if (sp != null) {
            sp.edit().putLong("register_time", registerTime).apply();
        }

    }

    /**
     * This method is static because it runs as an argument of the super constructor call, before
     * any instance field is set. It returns 0 when there is no request provider or no preferences.
     */
    private static long loadRegisterTime(Context context, InstallConfig host, DeviceRegister header, Request2 request) {
        if (request == null) {
            return 0L;
        } else {
            SharedPreferences sp = request.getSharedPreferences2(host);
            if (sp == null) {
                return 0L;
            } else {
                long registerTime = sp.getLong("register_time", 0L);
                InstallInfo info = header.buildDeviceInfo();
                // The stored time only counts while both device id and install id are valid
                if ((info == null || !InstallCommonUtils.isValidId(info.getDeviceId()) || !InstallCommonUtils.isValidId(info.getInstallId())) && registerTime != 0L) {
                    // Writing 0 back means later loads also start from 0 until a successful
                    // registration saves a new time.
                    sp.edit().putLong("register_time", 0L).apply();
                    registerTime = 0L;
                }

                return registerTime;
            }
        }
    }

    @Override
    protected long getInterval() {
        // The interval is 21600000 ms (6 hours) in the foreground and 43200000 ms (12 hours) in
        // the background.
        return this.foregroundChecker.isForeground() ? 21600000L : 43200000L;
    }

    @Override
    protected void doWork() {
        UcLoginEvent event = MonitorManager2.getInstance().getLoginEvent(this.host.getAppId());
        SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.host.getContext(), this.host);
        SharedPreferences.Editor edit = sp.edit();
        // The flag is set only when a login event exists, so a run without an event leaves the
        // first-registration mark for a later run.
        if (!sp.getBoolean("is_first_register_for_app", false) && edit != null && event != null) {
            edit.putBoolean("is_first_register_for_app", true);
            edit.apply();
            event.setFirst(true);
        }
        // Registration is marked on every run, whether or not this was the first one.
        MonitorManager2.markRegistered(this.host);
    }

    @Override
    protected boolean performWork() throws JSONException {
        InstallLogFacade.info("Register#doRegister");
        JSONObject response = this.postRegister();
        if (InstallLogFacade.isDebugEnabled()) {
            InstallLogFacade.info("Register#doRegister result = " + response);
        }

        boolean success;
        if (response != null) {
            // Only the handler decides success; a null response counts as failure and the handler
            // is not called.
            success = this.registerClient.handle(response, this.requestProvider, this.registrationStore);
            if (success) {
                // The time is saved only on success, so failed attempts never move the stored
                // register time.
                this.saveRegisterTime(System.currentTimeMillis());
            }
        } else {
            success = false;
        }

        return success;
    }

    @Override
    protected String getName() {
        return "r";
    }

    @Override
    protected long[] getRetryDelays() {
        // State 0 picks the fast schedule, 1 the slow one, and 2 the normal one that starts at 10
        // s; any other value logs an error and falls back to slow.
        switch(this.headerProvider.checkRegisterState()) {
            case 0:
                return retryDelaysFast;
            case 1:
                return retryDelaysSlow;
            case 2:
                return retryDelaysNormal;
            default:
                InstallLogFacade.logError((String)null);
                return retryDelaysSlow;
        }
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    protected boolean isNetworkRequired() {
        return true;
    }

    @Override
    protected void onNetworkStateChanged(boolean available) {
        // Network availability is recorded on the app's login event when one exists.
        UcLoginEvent event = MonitorManager2.getInstance().getLoginEvent(this.host.getAppId());
        if (event != null) {
            event.setResult(available);
        }
    }

    @Override
    protected void onFailed(int retry) {
        // The retry count of a failed attempt is recorded on the login event when one exists.
        UcLoginEvent event = MonitorManager2.getInstance().getLoginEvent(this.config.getAppId());
        if (event != null) {
            event.setRetryCount(retry);
        }

    }

    JSONObject buildHeader() {
        JSONObject info = this.headerProvider.getHeader();
        JSONObject header = new JSONObject();
        // The provider's header is merged into a new object, and updateRegisterInfo then adds the
        // request-provider details to that object.
        InstallCommonUtils.mergeJson(header, info);
        this.headerProvider.updateRegisterInfo(header, this.requestProvider);
        return header;
    }

    protected JSONObject postRegister() throws JSONException {
        JSONObject header = this.buildHeader();
        if (header == null) {
            return null;
        } else {
            JSONObject body = new JSONObject();
            body.put("header", header);
            body.put("magic_tag", "ss_app_log");
            // The generation timestamp is taken when the body is built, so each retry carries its
            // own time.
            body.put("_gen_time", System.currentTimeMillis());
            if (InstallLogFacade.isDebugEnabled()) {
                InstallLogFacade.info("register request header = " + body);
            }

            // Each call appends a new random req_id to the configured register URL, so every retry
            // goes out as a distinct request.
            String url = Uri.parse(this.requestProvider.getConfig().getCustomConfig()).buildUpon().appendQueryParameter("req_id", UuidGenerator.nextUuid()).build().toString();
            this.profile.getNetworkTracker().setEnabled(true);
            // This is true only when the header already carries a non-empty device_id and a
            // non-empty install_id; the value is passed on to the post call.
            boolean hasIds = !TextUtils.isEmpty(header.optString("device_id")) && !TextUtils.isEmpty(header.optString("install_id"));
            JSONObject rc = null;

            try {
                UcLoginEvent event = MonitorManager2.getInstance().getLoginEvent(this.host.getAppId());
                if (event != null) {
                    event.markStart();
                }

                rc = OrientationHelper.post(this.host.getNetworkClient(), url, body, this.host.isDeviceIdEnabled(), this.host.getLogConfig(), hasIds);
                // markEnd is reached only when the post returns; if it throws, the event keeps its
                // start mark without an end.
                if (event != null) {
                    event.markEnd();
                }
            } finally {
                // This block runs even if the post throws: tracking is turned off and the result
                // is logged, with rc still null in that case.
                this.profile.getNetworkTracker().setEnabled(false);
                MonitorManager2.logRegisterResult(this.host, header, rc);
            }

            return rc;
        }
    }
}
