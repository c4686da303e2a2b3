/*
 * Exposes static entry points for device registration and keeps the registration controller behind
 * a single lazily built instance. init stores the application context, marks the manager as
 * initialised and builds that instance; building it passes the activity flag to the config, hands
 * the controller to the header helper and starts it. The id getters read through the instance and
 * return empty strings until it exists, while getSSIDs can instead read ids from shared
 * preferences. Most setters just forward settings to the header helper, config or controller.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.deviceregister.base.AppLogConstants;
import com.ss.android.deviceregister.base.ICustomMonitor;
import com.ss.android.deviceregister.base.ILogDepend;
import com.ss.android.deviceregister.base.RegistrationHeaderHelper;
import com.ss.android.deviceregister.core.DeviceRegisterConfig;
import com.ss.android.deviceregister.core.DeviceRegisterContextAdapter;
import com.ss.android.deviceregister.core.RegisterServiceController;
import com.ss.android.deviceregister.core.cache.IDeviceRegisterParameter;

import java.util.Map;

public class DeviceRegisterManager {
    private static final String TAG = "DeviceRegisterManager";
    /**
     * Set only by init, and always before the instance is built, because the mRegisterService
     * field initializer reads it during construction.
     */
    private static Context sContext;
    /**
     * Becomes true as soon as init gets a non-null context, even before the instance exists;
     * clearDidAndIid checks it.
     */
    private static volatile boolean sInitGuard;
    /**
     * Volatile so the double-checked locking in init publishes a fully built instance, and so
     * callers can copy it into a local and read it once.
     */
    private static volatile DeviceRegisterManager sInstance;
    /**
     * Read once by the constructor, so changes after the first init no longer reach
     * DeviceRegisterConfig.
     */
    private static boolean sInitWithActivity;
    private static boolean sUseGaid;
    /**
     * 设备注册服务控制器
     */
    private final RegisterServiceController mRegisterService = new RegisterServiceController(sContext);

    /**
     * Runs only from init, with sContext already set by then.
     */
    private DeviceRegisterManager() {
        // The flag is copied into the config before the controller is started, so init() below can
        // already see it.
        DeviceRegisterConfig.setInitWithActivity(sInitWithActivity);
        RegistrationHeaderHelper.setRegisterController(mRegisterService);
        mRegisterService.init();
    }

    /**
     * 添加header参数到网络请求
     * @param header, 调用方提供的参数
     */
    public static void addCustomerHeaser(Bundle header) {
        // A null or empty Bundle is dropped here and never reaches the controller.
        if (header == null || header.size() <= 0) {
            return;
        }
        RegisterServiceController.addCustomHeader(header);
    }

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        RegisterServiceController.addOnDeviceRegisterConfigUpdateListener(listener);
    }

    /**
     * 清除did/iid, 需要先调用init
     */
    public static void clearDidAndIid(Context context, String apiUrl) {
        // Fails fast with IllegalStateException if init has not run.
        if (!sInitGuard) {
            throw new IllegalStateException("please init first");
        }
        IDeviceRegisterParameter param = DeviceRegisterParameterFactory.getProvider(context);
        // Clearing only happens when the factory returns a DeviceParamsProvider; any other
        // provider type makes this call do nothing.
        if (param instanceof DeviceParamsProvider) {
            ((DeviceParamsProvider) param).clear(context, apiUrl);
        }
    }

    /**
     * get client udid of current app
     */
    public static String getClientUDID() {
        String clientUDID = "";
        // Copying the volatile field into a local gives one consistent read for the null check and
        // the call; the same pattern is used by the other getters.
        DeviceRegisterManager deviceRegister = sInstance;
        if (deviceRegister != null) {
            clientUDID = deviceRegister.mRegisterService.getClientUDID();
        }
        if (Logger.debug()) {
            Logger.d(TAG, "getClientUDID() called,return value : " + clientUDID);
        }
        return clientUDID;
    }

    /**
     * @return device_id
     */
    public static String getDeviceId() {
        String deviceId = "";
        DeviceRegisterManager deviceRegister = sInstance;
        if (deviceRegister != null) {
            // Before init the caller gets "" rather than null.
            deviceId = deviceRegister.mRegisterService.getDeviceId();
        }
        if (Logger.debug()) {
            Logger.d(TAG, "getDeviceId() called,return value : " + deviceId);
        }
        return deviceId;
    }

    /**
     * @return install_id
     **/
    public static String getInstallId() {
        // Unlike the other getters, this one logs only when an instance exists.
        String installId = "";
        DeviceRegisterManager deviceRegister = sInstance;
        if (deviceRegister != null) {
            installId = deviceRegister.mRegisterService.getInstallId();
            if (Logger.debug()) {
                Logger.d(TAG, "getInstallId() called,return value : " + installId);
            }
        }
        return installId;
    }

    /**
     * get openudid which ss used.
     */
    public static String getOpenUdId() {
        String openUdId = "";
        DeviceRegisterManager deviceRegister = sInstance;
        if (deviceRegister != null) {
            openUdId = deviceRegister.mRegisterService.getOpenUdid();
        }
        if (Logger.debug()) {
            Logger.d(TAG, "getOpenUdId() called,return value : " + openUdId);
        }
        return openUdId;
    }

    /**
     * 取 ss 相关的一些 id; 未初始化时从本地缓存读取
     */
    public static void getSSIDs(Map<String, String> ssIds) {
        DeviceRegisterManager deviceRegister = sInstance;
        // With an instance, values come from the getters and only nulls are skipped, so an empty
        // string such as the "" returned before registration is still put into the map.
        if (ssIds != null && deviceRegister != null) {
            String openUdid = getOpenUdId();
            if (openUdid != null) {
                ssIds.put("openudid", openUdid);
            }
            String clientUdid = getClientUDID();
            if (clientUdid != null) {
                ssIds.put("clientudid", clientUdid);
            }
            String install_id = getInstallId();
            if (install_id != null) {
                ssIds.put("install_id", install_id);
            }
            String device_id = getDeviceId();
            if (device_id != null) {
                ssIds.put("device_id", device_id);
            }
        } else if (deviceRegister == null && sContext != null) {
            SharedPreferences sp =
                    sContext.getSharedPreferences(AppLogConstants.getSPName(),
                            Context.MODE_PRIVATE);

            // Here, unlike the branch above, empty values are skipped, so a missing key leaves the
            // map without that entry.
            String device_id = sp.getString("device_id", "");
            if (!TextUtils.isEmpty(device_id)) {
                ssIds.put("device_id", device_id);
            }

            String install_id = sp.getString("install_id", "");
            if (!TextUtils.isEmpty(install_id)) {
                ssIds.put("install_id", install_id);
            }

            // The openudid lives in a different preferences file from device_id and install_id.
            sp = sContext.getSharedPreferences(AppLogConstants.getDeviceParamsSpName(),
                    Context.MODE_PRIVATE);
            String sOpenUdid = sp.getString("openudid", null);
            if (!TextUtils.isEmpty(sOpenUdid)) {
                ssIds.put("openudid", sOpenUdid);
            }
        }
    }

    /**
     * 获取sigHash
     */
    public static String getSigHash(Context context) {
        return RegistrationHeaderHelper.getSigHash(context);
    }

    /**
     * 是否已初始化
     */
    public static boolean hasInit() {
        return sInitGuard;
    }

    public static void init(Context context) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }

        // The guard is set before the instance is built, so hasInit reports true from here on.
        sInitGuard = true;
        // Only ever sets the flag to true; passing a non-Activity context in a later call does not
        // clear it.
        if (context instanceof Activity) {
            sInitWithActivity = true;
        }
        /**
         * 以ApplicationContext保有
         */
        sContext = context.getApplicationContext();
        // Double-checked locking: repeated init calls refresh sContext but never replace the
        // existing instance or its controller.
        if (sInstance == null) {
            synchronized (DeviceRegisterManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceRegisterManager();
                }
            }
        }
        if (Logger.debug()) {
            Logger.d(TAG, "DeviceRegister init, DeviceRegister : " + sInstance.toString() + ", process : " + android.os.Process.myPid());
        }
    }

    /**
     * 是否为新用户
     */
    public static boolean isNewUserMode(Context context) {
        // Delegates to the parameter factory, which owns the stored flag; setNewUserMode writes it
        // there too.
        return DeviceRegisterParameterFactory.isNewUserMode(context);
    }

    /**
     * 更新活跃时间
     */
    public static void onPause() {
        // onPause and onResume make the same call, so both only refresh the activity time.
        RegisterServiceController.onUpdateActivityTime();
    }

    /**
     * 更新活跃时间
     */
    public static void onResume() {
        RegisterServiceController.onUpdateActivityTime();
    }

    /**
     * 保存app_track信息
     */
    public static void saveAppTrack(Context context, String json) {
        DeviceRegisterManager deviceRegister = sInstance;
        // Before init this does nothing, and the track json is not saved.
        if (sInstance != null) {
            deviceRegister.mRegisterService.saveAppTrack(context, json);
        }
    }

    public static void setAccount(Context context, Account account) {
        DeviceRegisterParameterFactory.setAccount(context, account);
    }

    public static void setAnonymous(boolean anonymous) {
        AppLogConstants.setAnonymous(anonymous);
    }

    public static void setAntiCheatingSwitch(boolean antiCheatingSwitch) {
        DeviceRegisterConfig.setAntiCheatingSwitch(antiCheatingSwitch);
    }

    public static void setAppContext(AppContext appContext) {
        RegistrationHeaderHelper.setAppContext(appContext);
        NetUtil.setAppContext(appContext);
    }

    public static void setAppContext(DeviceRegisterContext appContext) {
        // Wraps the callback in an adapter and reuses the overload above, so both the header
        // helper and NetUtil get the same context.
        setAppContext(new DeviceRegisterContextAdapter(appContext));
    }

    public static void setAppId(int appId) {
        RegistrationHeaderHelper.setAppId(appId);
    }

    public static void setChannel(String channel) {
        RegistrationHeaderHelper.setChannel(channel);
    }

    /**
     * 设置自定义监控点
     */
    public static void setCustomMonitor(ICustomMonitor customMonitor) {
        RegisterServiceController.setCustomMonitor(customMonitor);
    }

    public static void setCustomVersion(String version) {
        RegistrationHeaderHelper.setCustomVersion(version);
    }

    public static void setDeviceRegisterURL(String[] urls) {
        DeviceRegisterConfig.setDeviceRegisterURL(urls);
    }

    /**
     * 设置是否屏蔽其他的信息
     */
    public static void setForbidReportPhoneDetailInfo(boolean forbidReportPhoneDetailInfo) {
        RegistrationHeaderHelper.setForbidReportPhoneDetailInfo(forbidReportPhoneDetailInfo);
    }

    public static void setILogDepend(ILogDepend logDepend) {
        RegisterServiceController.setILogDepend(logDepend);
    }

    public static void setInitWithActivity(boolean initWithActivity) {
        // Has effect only if called before the first init, since the constructor reads the flag
        // just once; init can still set it to true afterward.
        sInitWithActivity = initWithActivity;
    }

    public static void setNewUserMode(Context context, boolean value) {
        DeviceRegisterParameterFactory.setNewUserMode(context, value);
    }

    public static void setSDKVersion(String version) {
        RegistrationHeaderHelper.setSDKVersion(version);
    }

    /**
     * 设置是否使用gaid
     *
     * @param useGaid 是否使用gaid，true表示使用，false表示弃用
     */
    public static void setUseGoogleAdId(boolean useGaid) {
        // Only stored here; the value is read back through useGaid().
        sUseGaid = useGaid;
    }

    public static void tryWaitDeviceIdInit() {
        // Passes the stored application context, which is null until init has run.
        RegisterServiceController.tryWaitDeviceInit(sContext);
    }

    public static void updateDeviceInfo() {
        DeviceRegisterManager deviceRegister = sInstance;
        if (deviceRegister != null) {
            // Before init this does nothing; the debug log is also written only when the call is
            // made.
            deviceRegister.mRegisterService.updateDeviceInfo();
            if (Logger.debug()) {
                Logger.d(TAG, "updateDeviceInfo call " + " device_register");
            }
        }
    }

    /**
     * 是否使用gaid
     */
    public static boolean useGaid() {
        return sUseGaid;
    }

    public void stop() {
        // Stops the controller this instance holds; the static state set by init stays as it is.
        mRegisterService.stop();
    }

    /**
     * 设备注册配置改变回调
     */
    public interface OnDeviceConfigUpdateListener {
        /**
         * 本地设备id(did / iid)变更回调
         */
        void onDeviceRegistrationInfoChanged(String k, String v);

        /**
         * 远端设备注册配置更新回调
         */
        void onRemoteConfigUpdate(boolean success, boolean updateDisk);

        /**
         * 本地设备注册信息读取回调
         */
        void onDidLoadLocally(boolean success);
    }
}
