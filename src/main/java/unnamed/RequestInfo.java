/*
 * Plain mutable holder of public request fields. extra starts as an empty string and flag as true,
 * while every other field keeps its Java default.
 */
package unnamed;

public class RequestInfo {
    public long timestamp;
    public String text;
    public String url;
    public boolean enabled;
    public String source;
    public String version;
    public String appId;
    public String token;
    public String channel;
    public String deviceId;

    public int type;
    public String extra = "";
    public String packageName;
    public boolean flag = true;
}
