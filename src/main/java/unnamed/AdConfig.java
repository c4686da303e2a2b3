/*
 * Holds the identity and settings that FeelGoodManager sends with survey requests: app id,
 * channel, secret, origin, version, name and a device id. The constructor generates the device id
 * and fixes the platform to mobile. The device id is the only value a setter can change
 * afterwards.
 */
package unnamed;

import java.util.Map;

public class AdConfig {
    private String deviceId;
    private String appId;
    private String channel;
    private String platform;
    private String secret;
    private String origin;
    private Map<String, String> extraParams;
    private String version;
    private String name;
    private boolean debugMode = false;

    public AdConfig(String appId, String channel, String secret, String origin, String version, String name) {
        this.deviceId = DeviceIdGenerator.generate();
        this.platform = "mobile";
        this.appId = appId;
        this.channel = channel;
        this.secret = secret;
        this.origin = origin;
        this.version = version;
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }

    public String getSecret() {
        return secret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOrigin() {
        return origin;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }


    /**
     * FeelGoodManager calls this to replace the id when it finds the id empty before a request or
     * before showing a dialog.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
