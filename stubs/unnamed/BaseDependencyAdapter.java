// Stand-in for the network library's app-dependency adapter (what the native network stack asks the app for: identity, versions, ids, debug switch, monitor events). The native stack is not part of this build, so nothing beyond the app's own subclass is here.
package unnamed;

public abstract class BaseDependencyAdapter {
    public abstract boolean loggerDebug();

    public abstract String getChannel();

    public abstract String getDeviceId();

    public abstract String getUpdateVersionCode();

    public abstract String getManifestVersionCode();

    public abstract String getVersionName();

    public abstract String getVersionCode();

    public abstract String getUserId();

    public abstract String getAppName();

    public abstract String getAppId();

    public abstract void sendAppMonitorEvent(String category, String jsonStr);

    public abstract String getBypassBOEJSON();
}
