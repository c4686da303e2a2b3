/*
 * Holds logging endpoint settings. buildLogUrl joins baseUrl with servicePath or a default path
 * and caches the result in cachedUrl. resolveUrls rewrites a list of URLs with optional host and
 * path overrides and caches them in resolvedUrls. The disabled flag, set through setDisabled,
 * makes resolveUrls return null. Both caches are filled once and never cleared here, so later
 * field changes do not reach already cached results.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogUrlConfig
{
    String baseUrl;
    ConfigSnapshot config;
    int appId;
    int appVersion;
    int retryCount;
    int pollInterval;
    Map<String, List<Set<String>>> stringSetMap;
    Map<String, List<Map<String, Object>>> eventMap;
    long lastTimestamp;
    String servicePath;
    String hostOverride;
    String pathOverride;
    String[] resolvedUrls;
    boolean disabled;
    int urlMode;
    String cachedUrl;
    
    /**
     * With urlMode 0, buildLogUrl returns null until urlMode is changed.
     */
    public LogUrlConfig() {
        this.resolvedUrls = null;
        this.disabled = false;
        this.urlMode = 0;
    }
    
    public void setDisabled(final int n) {
        this.disabled = FlagUtils.isDisabled(n);
    }
    
    public ConfigSnapshot getConfig() {
        return this.config;
    }
    
    public long getLastTimestamp() {
        return this.lastTimestamp;
    }
    
    public String buildLogUrl() {
        if (this.urlMode != 0 && !TextUtils.isEmpty(this.baseUrl)) {
            if (TextUtils.isEmpty(this.cachedUrl)) {
                String base = null;
                // The base URL is only used when it is https and has no trailing slash
                resolveBase: {
                    if (this.baseUrl.startsWith("https://")) {
                        base = this.baseUrl;
                        if (!this.baseUrl.endsWith("/")) {
                            break resolveBase;
                        }
                    }
                    // Reached when baseUrl is not https or ends in a slash, so base is cleared.
                    base = null;
                }
                if (TextUtils.isEmpty(base)) {
                    this.cachedUrl = null;
                    return null;
                }
                // servicePath is used only if it both starts and ends with "/"; otherwise the
                // default path is appended.
                final String s = base + ((!TextUtils.isEmpty(this.servicePath) && this.servicePath.startsWith("/") && this.servicePath.endsWith("/")) ? this.servicePath : "/service/2/app_log/");
                this.cachedUrl = s;
            }
            return this.cachedUrl;
        }
        return null;
    }
    
    public int getAppId() {
        return this.appId;
    }
    
    public int getAppVersion() {
        return this.appVersion;
    }
    
    /**
     * Returns null when neither override is set. resolvedUrls is built on the first call only, so
     * later calls return it whatever urls and marker they pass.
     */
    public String[] resolveUrls(final String[] urls, final String s) {
        if (!TextUtils.isEmpty(this.hostOverride) || !TextUtils.isEmpty(this.pathOverride)) {
            if (this.resolvedUrls == null) {
                this.resolvedUrls = new String[urls.length];
                for (int i = 0; i < urls.length; ++i) {
                    final int index = urls[i].indexOf(s);
                    if (index > 0) {
                        // Split each URL at the marker and replace host and path where overrides are valid
                        String prefix = urls[i].substring(0, index);
                        String suffix = urls[i].substring(index);
                        if (!TextUtils.isEmpty(this.hostOverride) && this.hostOverride.startsWith("https://") && !this.hostOverride.endsWith("/")) {
                            prefix = this.hostOverride;
                        }
                        if (!TextUtils.isEmpty(this.pathOverride) && this.pathOverride.startsWith("/") && this.pathOverride.endsWith("/")) {
                            suffix = this.pathOverride;
                        }
                        this.resolvedUrls[i] = prefix + suffix;
                    }
                    else {
                        this.resolvedUrls[i] = urls[i];
                    }
                }
            }
            // Checked after the cache is built, so a disabled config still fills resolvedUrls.
            if (this.disabled) {
                return null;
            }
            // An empty input array leads to an empty cache and a null result.
            if (this.resolvedUrls != null && this.resolvedUrls.length > 0) {
                return this.resolvedUrls;
            }
        }
        return null;
    }
    
    public int getRetryCount() {
        return this.retryCount;
    }
}
