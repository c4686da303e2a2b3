/*
 * Plain data holder for an app's build, version, platform, device and channel values.
 */
package unnamed;

public class AppBuildInfo {
    public String versionName;
    public String packageName;
    public int versionCode;
    public String buildTime;
    public String buildId;
    public int platform;
    public String deviceId;
    public String channel;
}
