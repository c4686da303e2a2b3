/*
 * Holds the common parameters attached to monitoring logs, with the session id and uid looked up
 * from the registered params provider on each call. The twelve fields are each written by two
 * setters: one generic, such as setUrl or setSign, and one app-identity setter, such as setChannel
 * or setVersionName. Whichever of the pair runs last decides the stored value that the shared
 * getter returns.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class ApmLogParams {
    private String appKey;
    private int status;
    private String message;
    private String token;
    private String url;
    private String sign;
    private int total;
    private int page;
    private int pageSize;
    private String locale;
    private JSONObject payload;
    private Map<String, String> headers;

    public JSONObject getPayload() {
        return payload;
    }

    public int getStatus() {
        return status;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the page field, which setPage and setManifestVersionCode write; for example after
     * setManifestVersionCode(42) this returns 42.
     */
    public int getTotal() {
        return page;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Queried from the provider on every call and never cached here; with no provider registered
     * the result is null.
     */
    public String getSessionId2() {
        if (ParamsProviderRegistry.getParamsProvider() != null) {
            return ParamsProviderRegistry.getParamsProvider().getSessionId();
        }
        return null;
    }

    /**
     * Same lookup as getSessionId2, with 0 returned when no provider is registered.
     */
    public long getUid2() {
        if (ParamsProviderRegistry.getParamsProvider() != null) {
            return ParamsProviderRegistry.getParamsProvider().getUid();
        }
        return 0L;
    }

    /**
     * Returns the total field, which setTotal and setUpdateVersionCode write; for example
     * setUpdateVersionCode(7) makes this return 7.
     */
    public int getPage() {
        return total;
    }

    public String getSign() {
        return sign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // The monitoring start-up (AppRuntime) fills these log params; ApmBootstrap reads them back
    // through the getters above under their other names.
    public Map<String, String> getCommonParams() {
        return headers;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.headers = commonParams;
    }

    /**
     * Shares the status field with setStatus, so after this call getStatus returns the aid.
     */
    public void setAid(int aid) {
        this.status = aid;
    }

    public void setAppVersion(String appVersion) {
        this.appKey = appVersion;
    }

    public void setChannel(String channel) {
        this.url = channel;
    }

    public void setDeviceId(String deviceId) {
        this.message = deviceId;
    }

    public void setManifestVersionCode(int manifestVersionCode) {
        this.page = manifestVersionCode;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.total = updateVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.pageSize = versionCode;
    }

    public void setVersionName(String versionName) {
        this.sign = versionName;
    }

    public void setProcessName(String processName) {
        this.locale = processName;
    }

    public void setReleaseBuild(String releaseBuild) {
        this.token = releaseBuild;
    }

    public void setConfigJson(JSONObject configJson) {
        this.payload = configJson;
    }
}
