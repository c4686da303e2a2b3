/*
 * Holds the settings for one named service: app id, name, versions, host list, port, black and
 * white lists, token and an interceptor array. The constructor sets everything, and only whitelist
 * and modules can change afterwards through their setters. Equality and hashing use only appId and
 * name, so configs that differ only in hosts, port, token or lists are equal and share a slot in
 * hash-based sets and maps.
 */
package unnamed;

import java.util.Objects;

public class ServiceConfig {
    private static final InvokeInterceptor[] EMPTY_MODULES = new InvokeInterceptor[0];
    private int appId;
    private String[] blacklist;
    private final String name;

    private final String token;

    private InvokeInterceptor[] modules;

    private String[] whitelist;

    private final String sdkVersion;

    private final String version;
    private String[] hosts;
    private int port;

    public ServiceConfig(int appId, String serviceName, String serviceVersion, String sdk, String[] serviceImpl, int servicePort, String[] blackList, String[] whiteList, String token) {
        // Modules start as one shared zero-length array, so getModules returns an empty array
        // rather than null until setModules replaces it.
        InvokeInterceptor[] emptyModules = EMPTY_MODULES;
        this.modules = emptyModules;
        this.appId = appId;
        this.name = serviceName;
        this.version = serviceVersion;
        this.sdkVersion = sdk;
        // The serviceImpl argument is what getHosts later returns.
        this.hosts = serviceImpl;
        this.port = servicePort;
        this.blacklist = blackList;
        this.whitelist = whiteList;
        this.token = token;
    }

    public String getVersion() {
        return this.version;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Array getters hand back the stored arrays themselves, so a caller that changes an element
     * changes this config too.
     */
    public String[] getWhitelist() {
        return this.whitelist;
    }

    public InvokeInterceptor[] getModules() {
        return this.modules;
    }

    public String[] getBlacklist() {
        return this.blacklist;
    }

    public String getToken() {
        return this.token;
    }

    public int getAppId() {
        return this.appId;
    }

    public int getPort() {
        return this.port;
    }

    public String[] getHosts() {
        return this.hosts;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setWhitelist(String[] whiteList) {
        this.whitelist = whiteList;
    }

    public void setModules(InvokeInterceptor[] modules) {
        this.modules = modules;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a ServiceConfig;
        // Objects.equals lets two null names match.
        if (obj != null && getClass() == obj.getClass()) {
            ServiceConfig other = (ServiceConfig) obj;
            return this.appId == other.appId && Objects.equals(this.name, other.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal configs always get equal hash
        // codes.
        return Objects.hash(this.appId, this.name);
    }
}
