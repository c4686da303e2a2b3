/*
 * Keeps a JSON settings object that starts from built-in defaults, is refreshed by repeated
 * network pulls and is persisted through ConfigStore. init wraps the provider, creates a Handler
 * on the provider's looper, loads any stored copy and schedules the first pull. Each pull sends a
 * SettingsRequest whose reply arrives in onResponse, which stores a successful body, notifies
 * listeners and queued callers, then schedules the next pull. The other public methods read
 * service sections and region-keyed endpoints, falling back to the defaults. init must run first,
 * because getServiceConfig uses the lateinit configProvider.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

object SettingsManager : SettingsRequest.ResponseCallback {
    private const val TAG = "SettingsMager"

    private var initialized: Boolean = false
    private var flagEnabled: Boolean = false
    private var nativeReportEnabled: Boolean = false
    private var jsbRequestEnabled: Boolean = false

    /**
     * Told about every pull result, before the queued callers in pendingCallbacks.
     */
    private val listeners = mutableListOf<SettingsRequest.ResponseCallback>()
    /**
     * Callers waiting for the next pull; each is called once and then removed in onResponse.
     */
    private val pendingCallbacks = mutableListOf<SettingsRequest.ResponseCallback>()
    /**
     * Replaced as a whole on each successful parse; failed parses keep the previous object.
     */
    private var settings: JSONObject = DefaultSettings.getSettings()
    /**
     * Counts failed pulls retried since the last success; only a successful pull resets it.
     */
    private var retryAttempts = 0

    private var handler: Handler? = null
    private lateinit var configProvider: ConfigProvider

    /**
     * Stored inside the settings object itself; optLong yields 0 when absent, which makes
     * isAvailable false.
     */
    private val availableTime: Long
        get() = settings.optLong("available_time")

    private val isAvailable: Boolean
        get() = availableTime > System.currentTimeMillis()

    private val period: Long
        get() = getServiceConfig("common").optLong("period", 5 * 60 * 1000L)

    private val retryCount: Int
        get() = getServiceConfig("common").optInt("retry_count", 0)

    private val retryInterval: Long
        get() = getServiceConfig("common").optLong("retry_interval", 30 * 1000L)

    private val skipLaunch: Boolean
        get() = getServiceConfig("common").optInt("skip_launch", 0) == 1

    // Failed pulls are retried a limited number of times; otherwise wait until the settings expire.
    private fun computeNextDelay(isSuccess: Boolean): Long {
        // Example: retry_count 2 and interval 30000 give 30000 after the first and second
        // failures, then the third failure falls through to the normal delay below.
        if (!isSuccess && retryAttempts < retryCount && retryInterval != 0L) {
            retryAttempts++
            return retryInterval
        }
        // The time left is capped by period and floored at five minutes. Example: period 600000
        // and 120000 ms left gives min 120000, then max 300000. Expired settings give a negative
        // value, so the result is also 300000.
        return max(min(availableTime - System.currentTimeMillis(), period), 5 * 60 * 1000L)
    }

    private fun saveAvailableTime(value: Long) {
        settings.put("available_time", value)
    }

    /**
     * One shared Runnable lets scheduleFetch cancel an earlier post before posting again.
     */
    private val refreshTask = Runnable { pullSettings() }

    private fun pullSettings() {
        val params = HashMap<String, String>()

        with(EntryFactory.create("aid", configProvider.getAppId())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("lang", configProvider.getLanguage())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("app_name", configProvider.getAppName())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("channel", configProvider.getChannel())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("region", configProvider.getRegion())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("os_type", "0")) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("datetime", System.currentTimeMillis().toString())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("sdk_version", configProvider.getSDKVersion())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("iid", configProvider.getInstallId())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("app_version", configProvider.getAppVersion())) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("os_name", "Android")) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("os_version", "${Build.VERSION.SDK_INT}")) {
            params[this.first] = this.second
        }

        with(EntryFactory.create("did", configProvider.getDeviceId())) {
            params[this.first] = this.second
        }

        // If encoding fails, the raw brand is sent.
        var deviceBrand = Build.BRAND
        try {
            deviceBrand = URLEncoder.encode(deviceBrand, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            Logger.printException(e)
        }

        with(EntryFactory.create("device_brand", deviceBrand)) {
            params[this.first] = this.second
        }

        val host = getHost("common")
        val url = host?.joinPath("vc/setting")
        Logger.debug(TAG, url)
        // With no resolvable host, this throws only when Logger.isLogDisabled() returns true;
        // otherwise the request goes out with an empty URL.
        if (url == null && Logger.isLogDisabled()) {
            throw RuntimeException("url should not empty")
        }

        SettingsRequest(url.orEmpty(), params, this, configProvider.getHttpClient()).send()
    }

    private fun scheduleFetch(delay: Long) {
        // Removing first leaves at most one pending pull on the handler.
        handler?.removeCallbacks(refreshTask)
        handler?.postDelayed(refreshTask, delay)
    }

    private fun updateSettings(content: String) {
        try {
            // available_time is written after parsing so it lands in the new object. ConfigStore
            // gets the raw content without it, so a reload in init stamps a fresh now plus period.
            settings = JSONObject(content)
            saveAvailableTime(System.currentTimeMillis() + period)
            ConfigStore.save(content)
        } catch (e: JSONException) {
            Logger.printException(e)
        }
    }

    fun getUrl(service: String): String? {
        return resolveEndpoint(service, "url")
    }

    fun getHost(service: String): String? {
        return resolveEndpoint(service, "host")
    }

    /**
     * Example: "a.com/" and "a.com" both become "a.com/vc/setting".
     */
    private fun String.joinPath(fragment: String): String {
        return if (this.endsWith("/")) "$this$fragment" else "$this/$fragment"
    }

    override fun onResponse(statusCode: Int, body: String?, elapsedMillis: Long) {
        // Only an exact 200 with a non-empty body is stored. Other replies still reach every
        // callback with their status and count as failures for retries.
        val success = statusCode == 200
        if (success && !body.isNullOrEmpty()) {
            Logger.info(TAG, "pull settings success,$body")
            updateSettings(body)
            retryAttempts = 0
        } else {
            Logger.info(TAG, "pull settings fail,code:$statusCode,content:$body")
        }

        listeners.forEach { it.onResponse(statusCode, body, elapsedMillis) }

        // The copy and clear happen under the lock, so callbacks run outside it. Callers added
        // while they run wait for the next pull.
        var pending: List<SettingsRequest.ResponseCallback> = emptyList()
        synchronized(this) {
            pending = mutableListOf<SettingsRequest.ResponseCallback>().apply { addAll(pendingCallbacks) }
            pendingCallbacks.clear()
        }

        pending.forEach { it.onResponse(statusCode, body, elapsedMillis) }
        scheduleFetch(computeNextDelay(success))
    }

    fun addListener(callback: SettingsRequest.ResponseCallback): Boolean {
        synchronized(listeners) {
            return listeners.add(callback)
        }
    }

    @Synchronized
    fun init(context: Context, provider: ConfigProvider) {
        // Calls after the first are ignored.
        if (!initialized) {
            configProvider = DelegatingAppInfo(provider)
            handler = Handler(configProvider.getLooper())
            configProvider.refresh()

            ConfigStore.init(context)
            val stored = ConfigStore.load()
            if (stored != null) {
                updateSettings(stored)
            }

            AppIdHolder.setAppId(configProvider.getAppId())
            // skip_launch comes from the stored or default settings. Passing true skips the retry
            // branch, so the first pull waits for the normal delay.
            if (skipLaunch) {
                scheduleFetch(computeNextDelay(true))
            } else {
                scheduleFetch(0L)
            }

            initialized = true
        }
    }

    /**
     * Falls back from the current settings to the defaults, then to an empty object. It also calls
     * configProvider.refresh() on every read, so each property getter above triggers it.
     */
    fun getServiceConfig(service: String): JSONObject {
        var serviceSettings = settings.optJSONObject(service)
        if (serviceSettings == null) {
            serviceSettings = DefaultSettings.getSettings().optJSONObject(service)
        }
        if (serviceSettings == null) {
            serviceSettings = JSONObject()
        }
        configProvider.refresh()
        return serviceSettings
    }

    @JvmOverloads
    fun requestSettings(force: Boolean = false, callback: SettingsRequest.ResponseCallback) {
        // Fresh settings are answered at once with 200 and a null body, without a network call.
        if (!force && isAvailable) {
            callback.onResponse(200, null, 0L)
        } else {
            synchronized(this) {
                // Only the first queued caller schedules a pull; later callers share its response.
                val shouldSchedule = pendingCallbacks.isEmpty()
                pendingCallbacks.add(callback)
                if (shouldSchedule) {
                    scheduleFetch(0L)
                }
            }
        }
    }

    /**
     * Endpoints are keyed by the provider's region inside the service's "url" or "host" object.
     */
    fun resolveEndpoint(service: String, type: String): String? {
        val endpoints = getServiceConfig(service).optJSONObject(type)
        var endpoint: String? = null
        if (endpoints != null) {
            endpoint = endpoints.optString(configProvider.getRegion())
        }

        // optString returns "" for a missing key, so an empty entry also falls through to the
        // defaults.
        if (!TextUtils.isEmpty(endpoint)) {
            return endpoint
        }

        var defaultEndpoint: String? = null
        // Reads the defaults directly rather than through getServiceConfig. The result can be null
        // when the section is missing, or "" when the region key is absent.
        val defaultService = DefaultSettings.getSettings().optJSONObject(service)
        if (defaultService != null) {
            val defaultScope = defaultService.optJSONObject(type)
            if (defaultScope != null) {
                defaultEndpoint = defaultScope.optString(configProvider.getRegion())
            }
        }
        return defaultEndpoint
    }

    fun useNativeReport(): Boolean {
        // True when the local flag is set or the common section has use_native_report equal to 1;
        // jsb requests below follow the same rule.
        return nativeReportEnabled || getServiceConfig("common").optInt("use_native_report", 0) == 1
    }

    fun useJsbRequest(): Boolean {
        return jsbRequestEnabled || getServiceConfig("common").optInt("use_jsb_request", 0) == 1
    }

    fun isFlagEnabled(): Boolean {
        return flagEnabled
    }

    fun dialogSizeVersion(): Int {
        // Returns the raw value, 0 when absent, so callers compare against specific numbers.
        return getServiceConfig("common").optInt("use_dialog_size_v2", 0)
    }
}
