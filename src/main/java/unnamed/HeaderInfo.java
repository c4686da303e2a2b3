/*
 * Plain mutable holder for device, app-version, session and timing fields, plus three JSON objects
 * for extras and filters. Values go in through setters, most of them package-private, and come
 * back through matching getters without any checks. The JSON setters store the caller's object
 * itself, so changes the caller makes afterwards show through the getters and toString. Unset
 * strings read as null and unset numbers read as 0, except for the three defaults given in the
 * field declarations.
 */
package unnamed;

import org.json.JSONObject;

public class HeaderInfo {
    private int aid; // 应用 id
    private String deviceId; // 设备 id
    private String channel; // 渠道信息
    private String updateVersionCode; // 升级版本号
    private String appVersion; // 应用版本号
    private String manifestVersionCode; // manifest 中指定的版本号
    private String versionCode; // 数字版本号
    private String versionName; // 字符串版本号
    /**
     * Read back through getReleaseBuildName rather than a getter named after the field.
     */
    private String releaseBuild;
    /**
     * The two defaults differ only in letter case, and each stays until its setter replaces it.
     */
    private String os = "Android"; // 操作系统
    private String devicePlatform = "android"; // 设备平台
    private String osVersion; // 操作系统版本
    private int apiVersion; // 接口版本
    private String deviceModel; // 设备型号
    private String deviceBrand; // 设备品牌
    private String deviceManufacturer; // 设备制造商
    private String processName; // 进程名
    private long sid; // session id
    private String romVersion; // ROM版本
    private String packageName; // 包名
    private String monitorVersion; // 监控版本
    /**
     * Neither this nor the timing longs below have a unit or range enforced here, and each stays 0
     * until its setter is called.
     */
    private long uid;
    private long phoneStartTime;
    /**
     * Stored exactly as given and printed in quotes by toString.
     */
    private String verifyInfo;
    /**
     * startTime and phoneBootTime have public accessors, unlike most fields, and neither is
     * printed by toString.
     */
    private long startTime;
    private long phoneBootTime;
    /**
     * Defaults to -1 rather than 0, so getLaunchTime returns -1 until setLaunchTime is called.
     * toString does not print it.
     */
    private long launchTime = -1;

    private JSONObject dynamicExtra; // 动态 extra
    private JSONObject stableExtra; // 静态 extra

    /**
     * Null until setFilters is called, and both of its accessors are package-private.
     */
    private JSONObject filters;

    /**
     * Kept separate from updateVersionCode: each has its own setter and getter, and toString
     * prints both.
     */
    private String currentUpdateVersionCode; // 当前 update 版本号

    /**
     * Returns null until setDynamicExtra has been called, and otherwise returns the same object
     * that was passed in.
     */
    public JSONObject getDynamicExtra() {
        return dynamicExtra;
    }

    public JSONObject getStableExtra() {
        return stableExtra;
    }

    void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    void setChannel(String channel) {
        this.channel = channel;
    }

    void setAid(int aid) {
        this.aid = aid;
    }

    void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    void setCurrentUpdateVersionCode(String currentUpdateVersionCode) {
        this.currentUpdateVersionCode = currentUpdateVersionCode;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    /**
     * The parameter is named manufacturer but is stored in deviceManufacturer.
     */
    void setDeviceManufacturer(String manufacturer) {
        this.deviceManufacturer = manufacturer;
    }

    void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    void setMonitorVersion(String monitorVersion) {
        this.monitorVersion = monitorVersion;
    }

    void setFilters(JSONObject filters) {
        this.filters = filters;
    }

    /**
     * Public, like setStableExtra, so code outside the package can replace the extras, while most
     * identity fields can only be set from inside it.
     */
    public void setDynamicExtra(JSONObject dynamicExtra) {
        this.dynamicExtra = dynamicExtra;
    }

    void setManifestVersionCode(String manifestVersionCode) {
        this.manifestVersionCode = manifestVersionCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setOs(String os) {
        this.os = os;
    }

    void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setPhoneStartTime(long phoneStartTime) {
        this.phoneStartTime = phoneStartTime;
    }

    void setProcessName(String processName) {
        this.processName = processName;
    }

    void setReleaseBuild(String releaseBuild) {
        this.releaseBuild = releaseBuild;
    }

    void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    void setSid(long sid) {
        this.sid = sid;
    }

    public void setStableExtra(JSONObject stableExtra) {
        this.stableExtra = stableExtra;
    }

    void setUid(long uid) {
        this.uid = uid;
    }

    void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    void setUpdateVersionCode(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPhoneBootTime(long phoneBootTime) {
        this.phoneBootTime = phoneBootTime;
    }

    String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    int getAid() {
        return aid;
    }

    int getApiVersion() {
        return apiVersion;
    }

    String getAppVersion() {
        return appVersion;
    }

    String getChannel() {
        return channel;
    }

    String getCurrentUpdateVersionCode() {
        return currentUpdateVersionCode;
    }

    long getLaunchTime() {
        return launchTime;
    }

    String getDeviceBrand() {
        return deviceBrand;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getDeviceModel() {
        return deviceModel;
    }

    String getDevicePlatform() {
        return devicePlatform;
    }

    String getManifestVersionCode() {
        return manifestVersionCode;
    }

    JSONObject getFilters() {
        return filters;
    }

    String getMonitorVersion() {
        return monitorVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    String getOs() {
        return os;
    }

    public long getPhoneBootTime() {
        return phoneBootTime;
    }

    String getOsVersion() {
        return osVersion;
    }

    String getRomVersion() {
        return romVersion;
    }

    long getPhoneStartTime() {
        return phoneStartTime;
    }

    String getPackageName() {
        return packageName;
    }

    String getProcessName() {
        return processName;
    }

    /**
     * Returns the releaseBuild field despite the different name.
     */
    String getReleaseBuildName() {
        return releaseBuild;
    }

    long getSid() {
        return sid;
    }

    long getUid() {
        return uid;
    }

    String getVerifyInfo() {
        return verifyInfo;
    }

    String getUpdateVersionCode() {
        return updateVersionCode;
    }

    String getVersionCode() {
        return versionCode;
    }

    String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        // Joins the current values as they are: strings appear in single quotes, nulls print as
        // null, and JSON objects print through their own toString. launchTime, startTime and
        // phoneBootTime are left out.
        return "HeaderInfo{" +
                "aid=" + aid +
                ", deviceId='" + deviceId + '\'' +
                ", channel='" + channel + '\'' +
                ", updateVersionCode='" + updateVersionCode + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", manifestVersionCode='" + manifestVersionCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", releaseBuild='" + releaseBuild + '\'' +
                ", os='" + os + '\'' +
                ", devicePlatform='" + devicePlatform + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", apiVersion=" + apiVersion +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", processName='" + processName + '\'' +
                ", sid=" + sid +
                ", romVersion='" + romVersion + '\'' +
                ", packageName='" + packageName + '\'' +
                ", monitorVersion='" + monitorVersion + '\'' +
                ", uid=" + uid +
                ", phoneStartTime=" + phoneStartTime +
                ", verifyInfo='" + verifyInfo + '\'' +
                ", dynamicExtra=" + dynamicExtra +
                ", stableExtra=" + stableExtra +
                ", filters=" + filters +
                ", currentUpdateVersionCode='" + currentUpdateVersionCode + '\'' +
                '}';
    }
}
