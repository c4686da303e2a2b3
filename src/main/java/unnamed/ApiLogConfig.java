/*
 * Filters and enriches network API events before logging them, driven by settings JSON. onRefresh
 * reads block, allow and header lists and upload switches from the network_image_modules section.
 * For each event, beforeProcess stamps it, shouldProcess drops it if it has no URL, and dispatch
 * runs processEvent. processEvent skips URLs on imageAllowList, and skips everything when offline
 * unless forceUpload is set. It then merges the event JSON with extraInfo, decides a hit flag from
 * the log type and the lists, adds extras and filtered headers, and hands the body to handleLog.
 * One shared instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiLogConfig extends BaseDataPipeline<ApiEvent> {
    /**
     * Starts true and nothing in this class changes it; when false, isApiAllUploadEnabled returns
     * false and processEvent skips addLogExtras.
     */
    private boolean baseEnabled = true;
    private boolean traceLogEnabled = true;
    private int apiAllUploadMode;
    private volatile int apiErrorUpload;
    private volatile List<String> blockList;
    private List<Pattern> blockPatterns;
    private List<String> allowList;
    private List<String> imageAllowList;
    private List<Pattern> allowPatterns;

    private List<String> requestAllowHeaders;
    private List<String> responseAllowHeaders;
    private static boolean globalEnabled;
    private boolean cancelErrorReport = false; // cronet 取消导致的 errorcode report 是 false
    /**
     * Milliseconds after the earliest event time during which isSampleTime returns true; static,
     * so it is shared by every caller and replaced through setSampleInterval.
     */
    private static long sampleInterval = 30000L;
    private boolean forceUpload;
    private double baseApiAllRatio;
    private JsonCallback3 uploadListener;

    private static final class InstanceHolder {
        /**
         * Created when getInstance first touches InstanceHolder, so JVM class initialisation
         * builds the single instance lazily and only once.
         */
        private static final ApiLogConfig INSTANCE = new ApiLogConfig();
    }

    public static ApiLogConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onRefresh(JSONObject root, boolean configChanged) {
        JSONObject networkImageModules = ApmSettingsJsonUtils.optJsonObject(root, "network_image_modules");
        if (networkImageModules != null) {
            JSONObject network = ApmSettingsJsonUtils.optJsonObject(networkImageModules, "network");
            if (network != null) {
                this.blockList = ApmSettingsJsonUtils.parseBlockList(network, "api_block_list");
                this.blockPatterns = ApmSettingsJsonUtils.parseBlockPatterns(network, "api_block_list");
                this.allowList = ApmSettingsJsonUtils.parseStringList(network, "api_allow_list");
                this.allowPatterns = ApmSettingsJsonUtils.parseAllowPatterns(network, "api_allow_list");
                this.apiAllUploadMode = network.optInt("enable_api_all_upload", 0);
                this.traceLogEnabled = network.optBoolean("enable_trace_log", true);
                this.apiErrorUpload = network.optInt("enable_api_error_upload", 1);
                this.cancelErrorReport = network.optInt("enable_cancel_error_report") == 1;
                this.requestAllowHeaders = ApmSettingsJsonUtils.parseStringList(network, "request_allow_header");
                this.responseAllowHeaders = ApmSettingsJsonUtils.parseStringList(network, "response_allow_header");
                this.baseApiAllRatio = network.optDouble("enable_base_api_all", 0);
            }

            JSONObject imageObj = ApmSettingsJsonUtils.optJsonObject(networkImageModules, "image");
            if (imageObj != null) {
                this.imageAllowList = ApmSettingsJsonUtils.parseStringList(imageObj, "image_allow_list");
            }
        }
    }

    @Override
    protected void beforeProcess(ApiEvent rawEvent) {
        // A JSONException from any setter skips the remaining steps, so an event can end up
        // without the sample mark or the source.
        try {
            rawEvent.setForeground(!BaseDataPipeline.isAppBackground());
            if (isSampleTime()) {
                rawEvent.markSampleTime();
            }
            rawEvent.setSource("melveren");
        } catch (JSONException e) {
            // ignore
        }
    }

    @Override
    protected boolean shouldProcess(ApiEvent api_all) {
        // Returns false for a null event or an empty url.
        return api_all != null && !TextUtils.isEmpty(api_all.url);
    }

    /**
     * api_all and api_error bodies get their v2 log type; other types get no type tag.
     * inject_tracelog is "01" when base api-all upload is on, else "02" when upload mode is 1, and
     * it is omitted unless trace logging is on. The ratio is copied only when it is nonzero.
     */
    private void addLogExtras(JSONObject input, String apiType) {
        if (input == null) {
            return;
        }
        try {
            if (TextUtils.equals(apiType, "api_all")) {
                input.put("net_log_type", "api_all_v2");
            } else if (TextUtils.equals(apiType, "api_error")) {
                input.put("net_log_type", "api_error_v2");
            }
            if (isApiAllUploadEnabled() && isTraceLogEnabled()) {
                input.put("inject_tracelog", "01");
            } else if (getApiAllUploadMode() == 1 && isTraceLogEnabled()) {
                input.put("inject_tracelog", "02");
            }
            if (baseApiAllRatio != 0) {
                input.put("enable_base_api_all", baseApiAllRatio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHeaders(JSONObject input) {
        filterHeader(this.requestAllowHeaders, input, "requestHeader");
        filterHeader(this.responseAllowHeaders, input, "responseHeader");
    }

    /**
     * Replaces the JSON string under key with one that holds only allowed header names; for
     * example {"a":1,"b":2} with allow list [a] becomes {"a":1}. A null allow list or a missing or
     * empty value leaves the body untouched, and an empty allow list yields "{}". A value that
     * isn't a JSON object makes the constructor throw, so it is left as is.
     */
    private void filterHeader(List<String> allowHeader, JSONObject input, String key) {
        try {
            if (allowHeader == null) {
                return;
            }
            if (input == null) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            try {
                String requestHeader = input.optString(key);
                if (TextUtils.isEmpty(requestHeader)) {
                    return;
                }
                JSONObject headerObj = new JSONObject(requestHeader);
                JSONObject resultObj = new JSONObject();
                Iterator<String> it = headerObj.keys();
                while (it.hasNext()) {
                    String next = it.next();
                    if (allowHeader.contains(next)) {
                        Object value = headerObj.opt(next);
                        resultObj.put(next, value);
                    }
                }
                // Written back as a string, not a nested object, so the field keeps the form it
                // was read in.
                input.put(key, resultObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getApiAllUploadMode() {
        return apiAllUploadMode;
    }

    @Override
    protected void dispatch(ApiEvent data) {
        processEvent(data);
    }

    /**
     * True only when cronet_error_code is "11" and cronet_internal_error_code is "-999"; a null
     * body gives false.
     */
    private boolean isCronetCancelError(JSONObject body) {
        if (body != null) {
            try {
                String cronetInternalErrorCode = body.optString("cronet_internal_error_code");
                String cronetErrorCode = body.optString("cronet_error_code");
                if ("11".equals(cronetErrorCode) && "-999".equals(cronetInternalErrorCode)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    private void processEvent(ApiEvent event) {
        boolean uploadErrorEnabled = true;
        String url = event.url;
        // Work goes on only when the URL does not match imageAllowList and either the network is
        // available or forceUpload is set.
        if (!isImageAllowed(url) && (com.bytedance.common.utility.NetworkUtils2.isNetworkAvailable(AppRuntime.getContext()) || this.forceUpload)) {
            // Matching cancel errors are dropped unless enable_cancel_error_report was 1.
            if (isCronetCancelError(event.extraInfo) && !cancelErrorReport) {
                return;
            }
            String apiType = event.logType;
            JSONObject body = event.toJson();
            MonitorJsonUtils.merge(body, event.extraInfo);
            // A null body ends processing without logging.
            if (body == null) {
                return;
            }
            boolean isHit = false;
            //命中api_all上报
            if (TextUtils.equals(apiType, "api_all")) {
                if (isApiAllUploadEnabled()) {
                    putHitRules(url, body);
                    isHit = true;
                } else if (!isInBlockList(url)) {
                    isHit = putHitRules(url, body);
                }
            } else if (TextUtils.equals(apiType, "api_error")) { //api_error 上报
                // api_error events count as hits only when enable_api_error_upload is 1; other log
                // types stay unhit.
                if (apiErrorUpload == 1) {
                    isHit = uploadErrorEnabled;
                }
            }
            if (baseEnabled) {
                addLogExtras(body, event.logType);
            }
            addHeaders(body);
            if (uploadListener != null) {
                if ("api_all".equals(apiType)) {
                    // The listener sees api_all events except downloads; extraInfo is read
                    // directly here, so it must be non-null whenever a listener is set.
                    if (!event.extraInfo.optBoolean("download", false)) {
                        uploadListener.onResult(url, event.extraInfo);
                    }
                }
            }
            // The hit flag decided above travels with the body to handleLog.
            handleLog(apiType, apiType, body, isHit, true);
        }
    }

    /**
     * Bit 1 is set when api-all upload is on, when upload mode is nonzero, or when the URL is on
     * the allow list; bit 4 is set when smart_traffic is enabled. Example: mode 0, an unlisted URL
     * and smart traffic on give hit_rules 4 and true; with smart traffic off they give 0 and
     * false. The value is put into the body before returning.
     */
    private boolean putHitRules(String url, JSONObject body) {
        int hitRules = 0;
        if (isApiAllUploadEnabled()) {
            hitRules |= 1;
        } else if (apiAllUploadMode == 0 && !isInAllowList(url)) {
        } else {
            hitRules |= 1;
        }
        boolean smartTraffic = LogSwitch.isServiceEnabled("smart_traffic");
        if (smartTraffic) {
            hitRules |= 4;
        }
        try {
            body.put("hit_rules", hitRules);
        } catch (JSONException e) {
        }
        if (0 != hitRules || smartTraffic) {
            return true;
        }
        return false;
    }

    private boolean isInAllowList(String url) {
        return ApmSettingsJsonUtils.matchesAny(url, this.allowList, this.allowPatterns);
    }

    private boolean isInBlockList(String url) {
        return ApmSettingsJsonUtils.matchesAny(url, this.blockList, this.blockPatterns);
    }

    /**
     * False when globalEnabled is off or no earliest event time is recorded (0); otherwise true
     * while no more than sampleInterval ms have passed since it. With the default 30000, an
     * earliest time 10 s ago gives true and 31 s ago gives false.
     */
    public static boolean isSampleTime() {
        boolean sampleTime = true;
        if (!globalEnabled) {
            return false;
        }
        if (AppRuntime.getMinEventTime() == 0) {
            return false;
        }
        return System.currentTimeMillis() - AppRuntime.getMinEventTime() > sampleInterval ? !sampleTime : sampleTime;
    }

    public static void setSampleInterval(long sampleInterval) {
        ApiLogConfig.sampleInterval = sampleInterval;
    }

    private boolean isImageAllowed(String url) {
        return ApmSettingsJsonUtils.matchesList(url, this.imageAllowList);
    }

    public static void setGlobalEnabled(boolean enabled) {
        globalEnabled = enabled;
    }

    /**
     * True only when baseEnabled holds and enable_base_api_all was nonzero; apiAllUploadMode plays
     * no part here.
     */
    public boolean isApiAllUploadEnabled() {
        if (!baseEnabled) {
            return false;
        }

        if (baseApiAllRatio != 0) {
            return true;
        }
        return false;
    }

    public boolean isTraceLogEnabled() {
        return traceLogEnabled;
    }

    public boolean isBaseEnabled() {
        return baseEnabled;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public void setUploadListener(JsonCallback3 uploadListener) {
        this.uploadListener = uploadListener;
    }

    private ApiLogConfig() {
    }
}
